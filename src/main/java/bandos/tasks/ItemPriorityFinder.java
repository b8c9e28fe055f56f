/*
 * Picks the matched inventory item with the lowest value from itemValues.
 */
package bandos.tasks;

import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

public class ItemPriorityFinder {

    public final HashMap<String, Integer> itemValues = new ItemPriceMap(this);

    public Item findLowestValueItem() {
        // Health is checked inside the filter, so at full health nothing matches and null is
        // returned.
        return Inventory.getAll(item -> itemValues.containsKey(item.getName()) && Combat.getMissingHealth() > 0)
                .stream()
                .min(Comparator.comparingInt(item -> itemValues.get(item.getName())))
                .orElse(null);
    }


}
