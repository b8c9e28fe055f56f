// Stand-in for the bot API: the worn items.
package net.unethicalite.api.items;

import java.util.List;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Equipment {
	public static List<Item> getAll() {
		return Static.getClient().getEquipment();
	}
}
