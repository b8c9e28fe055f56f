/*
 * Clicks Wear on the first inventory item whose id was equipped when the task was built and that
 * offers Wear, one item per tick.
 */
package gg.normetro.bandos.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.Set;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Equipping gear")
public class EquipGearTask extends Task {
	/**
	 * Read once as the task is built, so gear equipped later is left out.
	 */
	private final Set<Integer> gearIds = Equipment.getAll().stream().map(Item::getId).collect(Collectors.toSet());

	@Override
	public boolean run() {
		Item item = Inventory.getFirst(i -> gearIds.contains(i.getId()) && i.hasAction("Wear"::equals));
		if (item == null) {
			return false;
		}
		item.interact("Wear");
		return true;
	}
}
