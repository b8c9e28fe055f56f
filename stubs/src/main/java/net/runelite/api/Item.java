// Stand-in for the client: an item in the inventory or worn.
package net.runelite.api;

import java.util.List;
import java.util.function.Predicate;

import lombok.Getter;

import net.unethicalite.client.Static;

public class Item extends Interactable {
	@Getter
	private final int quantity;
	private final List<String> actions;

	public Item(String name, int id, int quantity, String... actions) {
		super(name, id);
		this.quantity = quantity;
		this.actions = List.of(actions);
	}

	/**
	 * Uses the inventory index, so worn items give -1; real items store their slot.
	 */
	public int getSlot() {
		return Static.getClient().getInventory().indexOf(this);
	}

	public boolean hasAction(Predicate<String> filter) {
		return actions.stream().anyMatch(filter);
	}

	public void interact(int identifier, int opcode, int param0, int param1) {
		interact(identifier + " " + opcode + " " + param0 + " " + param1);
	}
}
