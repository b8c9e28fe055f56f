// Stand-in for the bot API: queries on the inventory.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class Inventory {
	public static List<Item> getAll(Predicate<Item> filter) {
		return Static.getClient().getInventory().stream().filter(filter).collect(Collectors.toList());
	}

	public static Item getFirst(Predicate<Item> filter) {
		return Static.getClient().getInventory().stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids) {
		return getFirst(item -> item.hasId(ids));
	}

	public static Item getFirst(String... names) {
		return getFirst(item -> item.hasName(names));
	}

	public static boolean contains(Predicate<Item> filter) {
		return getFirst(filter) != null;
	}

	public static boolean contains(int... ids) {
		return getFirst(ids) != null;
	}

	public static boolean contains(String... names) {
		return getFirst(names) != null;
	}

	public static boolean isFull() {
		// Counts list entries, so the list must hold only occupied slots; the real check counts
		// free slots.
		return Static.getClient().getInventory().size() >= 28;
	}
}
