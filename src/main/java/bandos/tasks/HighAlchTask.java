package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "High alching", priority = 5, blocking = true)
public class HighAlchTask extends Task {

    private final NpcTracker context;
    private final SquireBandosConfig config;

    @Override
    public boolean run() {
        if (!config.alch()) {
            return false;
        }

        if (context.isPlayerInArea() && !context.hasLiveTarget() && !context.isLiveNpcNearby()) {
            Item item = Inventory.getFirst(i -> LootPicker.keptItems.contains(i.getName()));

            if (item == null) {
                return false;
            }

            SpellBook.Standard spell = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;

            if (!spell.canCast()) {
                return false;
            } else {
                Magic.cast(spell);
            }

            item.interact(0, MenuAction.WIDGET_TARGET_ON_WIDGET.getId(), item.getSlot(), WidgetInfo.INVENTORY.getId());
            return true;
        }

        return false;
    }

    @Inject
    public HighAlchTask(NpcTracker context, SquireBandosConfig config) {
        this.context = context;
        this.config = config;
    }
}
