package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
name = "Looting Items",
priority = 5,
blocking = true
)
public class LootItemsTask extends Task {
    private final NpcTracker state;
    private final LootPicker source;
    private final ItemPriorityFinder itemSource;
    private final SquireBandosConfig config;
    private static int[] intConstants;
    private static String[] strings;

    private static String decryptCipher(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(LootItemsTask.intConstants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Inject
    public LootItemsTask(final NpcTracker state, final LootPicker source, final ItemPriorityFinder itemSource, final SquireBandosConfig config) {
        this.state = state;
        this.source = source;
        this.itemSource = itemSource;
        this.config = config;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static void initIntConstants() {
        (LootItemsTask.intConstants = new int[9])[0] = (0x39 ^ 0x6F) & ~(0x2C ^ 0x7A);
        LootItemsTask.intConstants[1] = ~0 & 0x7FFFFFFF;
        LootItemsTask.intConstants[2] = " ".length();
        LootItemsTask.intConstants[3] = 72 + 1 - 1 + 104 ^ 116 + 60 - 161 + 149;
        LootItemsTask.intConstants[4] = "  ".length();
        LootItemsTask.intConstants[5] = "   ".length();
        LootItemsTask.intConstants[6] = 0xA4 ^ 0xBB ^ (0x50 ^ 0x47);
        LootItemsTask.intConstants[7] = 0x13 ^ 0x17;
        LootItemsTask.intConstants[8] = 0x81 ^ 0xAD ^ (0x18 ^ 0x31);
    }

    private TileItem findLootItem() {
        TileItem item = this.source.mostValuableAlchableTileItem().orElse(null);
        if (isNull(item)) {
            return null;
        }
        if (isEqual(this.source.getValue(item), LootItemsTask.intConstants[1])) {
            return item;
        }
        // Stackable items already held in the inventory that lie on the player's tile
        final List<TileItem> all = TileItems.getAll(tileItem -> {
            if (isTrue(tileItem.isStackable() ? 1 : 0)) {
                final int[] ids = new int[LootItemsTask.intConstants[2]];
                ids[LootItemsTask.intConstants[0]] = tileItem.getId();
                if (isTrue(Inventory.contains(ids) ? 1 : 0) && isTrue(tileItem.getWorldLocation().equals(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
                    return LootItemsTask.intConstants[2] != 0;
                }
            }
            return LootItemsTask.intConstants[0] != 0;
        });
        if (isZero(all.isEmpty() ? 1 : 0)) {
            return all.get(LootItemsTask.intConstants[0]);
        }
        if (isTrue(Inventory.isFull() ? 1 : 0)) {
            item = this.source.mostValuableTileItem().orElse(item);
        }
        else {
            final TileItem nearest = TileItems.getNearest(tileItem -> tileItem.getName().toLowerCase().contains(LootItemsTask.strings[LootItemsTask.intConstants[7]]));
            if (nonNull(nearest) && greaterThan(Combat.getMissingHealth(), LootItemsTask.intConstants[6])) {
                item = nearest;
            }
        }
        return item;
    }

    public boolean run() {
        if (isTrue(this.state.isPlayerInArea() ? 1 : 0) && !isTrue(this.state.hasLiveTarget() ? 1 : 0)) {
            final TileItem lootItem = this.findLootItem();
            if (isNull(lootItem)) {
                return LootItemsTask.intConstants[0] != 0;
            }
            boolean isMaxValue = LootItemsTask.intConstants[0] != 0;
            if (isEqual(this.source.getValue(lootItem), LootItemsTask.intConstants[1])) {
                isMaxValue = (LootItemsTask.intConstants[2] != 0);
            }
            if (isTrue(this.state.isLiveNpcNearby() ? 1 : 0) && !isMaxValue) {
                return LootItemsTask.intConstants[0] != 0;
            }
            if (lessOrEqual(this.state.getRespawnTicksLeft(), LootItemsTask.intConstants[3]) && !isMaxValue) {
                return LootItemsTask.intConstants[0] != 0;
            }
            if (isTrue(Movement.isRunEnabled() ? 1 : 0) && isTrue(this.config.turnOffRun() ? 1 : 0)) {
                Movement.toggleRun();
            }
            if (isTrue(Inventory.isFull() ? 1 : 0)) {
                final int[] ids = new int[LootItemsTask.intConstants[2]];
                ids[LootItemsTask.intConstants[0]] = lootItem.getId();
                // Make room unless the item stacks onto one already held
                if (!isTrue(Inventory.contains(ids) ? 1 : 0) || isZero(lootItem.isStackable() ? 1 : 0)) {
                    final Item lowestValueItem = this.itemSource.findLowestValueItem();
                    if (nonNull(lowestValueItem)) {
                        if (isTrue(lowestValueItem.hasAction(action -> LootItemsTask.strings[LootItemsTask.intConstants[0]].equals(action)) ? 1 : 0)) {
                            return LootItemsTask.intConstants[0] != 0;
                        }
                        lowestValueItem.interact(LootItemsTask.strings[LootItemsTask.intConstants[2]]);
                        return LootItemsTask.intConstants[2] != 0;
                    }
                    else {
                        final Item cheapestItem = this.source.cheapestInventoryItem().orElse(null);
                        if (isNull(cheapestItem)) {
                            return LootItemsTask.intConstants[0] != 0;
                        }
                        if (isZero((this.source.isCheaperThan(cheapestItem, lootItem) ? 1 : 0))) {
                            return LootItemsTask.intConstants[0] != 0;
                        }
                        cheapestItem.interact(LootItemsTask.strings[LootItemsTask.intConstants[4]]);
                    }
                }
            }
            if (isTrue(Movement.shouldWalk() ? 1 : 0)) {
                lootItem.interact(LootItemsTask.strings[LootItemsTask.intConstants[5]]);
                this.sleep(LootItemsTask.intConstants[2]);
            }
            return LootItemsTask.intConstants[2] != 0;
        }
        return LootItemsTask.intConstants[0] != 0;
    }

    private static String decodeXor(final String s, final String s2) {
        String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = LootItemsTask.intConstants[0];
        final char[] charArray2 = s3.toCharArray();
        for (int length = charArray2.length, j = LootItemsTask.intConstants[0]; lessThan(j, length); ++j) {
            final char c = charArray2[j];
            sb.append((char)(c ^ charArray[i % charArray.length]));
            "".length();
            ++i;
        }
        s3 = String.valueOf(sb);
        return s3;
    }

    private static boolean nonNull(final Object o) {
        return o != null;
    }

    private static void initStringConstants() {
        (LootItemsTask.strings = new String[LootItemsTask.intConstants[8]])[LootItemsTask.intConstants[0]] = decryptCipher("", "");
        LootItemsTask.strings[LootItemsTask.intConstants[2]] = decryptCipher("", "");
        LootItemsTask.strings[LootItemsTask.intConstants[4]] = decryptCipher("", "");
        LootItemsTask.strings[LootItemsTask.intConstants[5]] = decryptDes("", "");
        LootItemsTask.strings[LootItemsTask.intConstants[7]] = decodeXor("", "");
    }

    private static void initConstants() {
        initIntConstants();
        initStringConstants();
    }

    private static boolean greaterThan(final int n, final int n2) {
        return n > n2;
    }

    private static boolean lessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), LootItemsTask.intConstants[6]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(LootItemsTask.intConstants[4], secretKey);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    static {
        initConstants();
    }
}
