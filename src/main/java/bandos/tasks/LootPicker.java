package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.bandos.SquireBandosConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class LootPicker {

    private static int[] intTable;
    private static String[] stringTable;

    static {
        initIntTable();
        initStringTable();
    }

    public static final List<String> keptItems = Arrays.asList(
            stringTable[intTable[1]],
            stringTable[intTable[3]],
            stringTable[intTable[4]],
            stringTable[intTable[5]],
            stringTable[intTable[6]]);


    private final NpcTracker zoneChecker;
    private final SquireBandosConfig config;
    private static final HashMap<String, Integer> valueByName = new StringKeyMap();

    @Inject
    public LootPicker(final NpcTracker zoneChecker, final SquireBandosConfig config) {
        this.zoneChecker = zoneChecker;
        this.config = config;
    }

    public Optional<Item> cheapestInventoryItem() {
        return Inventory.getAll(item -> isNonNull(item.getName()) && isTrue(valueByName.containsKey(item.getName()) ? 1 : 0))
                .stream()
                .filter(item -> isFalse(item.getName().equals(stringTable[intTable[0]]) ? 1 : 0))
                .min(Comparator.comparingInt(item -> valueByName.get(item.getName()) * item.getQuantity()));
    }

    public Optional<TileItem> mostValuableTileItem() {
        return TileItems.getAll(
                        item -> isTrue(zoneChecker.isInArea(item.getWorldLocation()) ? 1 : 0) && isNonNull(item.getName()) && isTrue(valueByName.containsKey(item.getName()) ? 1 : 0))
                .stream()
                .filter(item -> isTrue(item.isStackable() ? 1 : 0) && isTrue(Inventory.contains(item.getId()) ? 1 : 0))
                .max(Comparator.comparingInt((TileItem item) -> item.getQuantity() * valueByName.getOrDefault(item.getName(), -1))
                        .thenComparingDouble(item -> -item.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }

    public Optional<TileItem> mostValuableAlchableTileItem() {
        return TileItems.getAll(
                        item -> isTrue(zoneChecker.isInArea(item.getWorldLocation()) ? 1 : 0) && isNonNull(item.getName()) && isTrue(valueByName.containsKey(item.getName()) ? 1 : 0))
                .stream()
                // Skip kept items unless alching is enabled
                .filter(item -> !(isFalse(config.alch() ? 1 : 0) && keptItems.contains(item.getName())))
                .max(Comparator.comparingInt((TileItem item) -> item.getQuantity() * valueByName.getOrDefault(item.getName(), -1))
                        .thenComparingDouble(item -> -item.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }

    public boolean isCheaperThan(final Item inventoryItem, final TileItem gameObjectTileItem) {
        return valueByName.get(inventoryItem.getName()) * inventoryItem.getQuantity() < valueByName.get(gameObjectTileItem.getName()) * gameObjectTileItem.getQuantity();
    }

    public int getValue(final TileItem item) {
        return valueByName.getOrDefault(item.getName(), 0);
    }

    private static String decryptAesHash(final String param0, final String param1) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(param1.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(intTable[3], secretKeySpec);

            return new String(instance.doFinal(Base64.getDecoder().decode(param0.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(final String param0, final String param1) {
        final String param2 = new String(Base64.getDecoder().decode(param0.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        int counter = intTable[0];

        for (final char decryptedChar : param2.toCharArray()) {
            result.append((char) (decryptedChar ^ param1.toCharArray()[counter++ % param1.toCharArray().length]));
        }

        return result.toString();
    }

    private static String decryptDes(final String param0, final String param1) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(param1.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intTable[3], secretKeySpec);

            return new String(instance.doFinal(Base64.getDecoder().decode(param0.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isTrue(final int value) {
        return value != 0;
    }

    private static boolean isFalse(final int value) {
        return value == 0;
    }

    private static boolean isNonNull(final Object o) {
        return o != null;
    }

    private static void initIntTable() {
        intTable = new int[9];
        intTable[0] = (0xD7 ^ 0xB0 ^ (0xFF ^ 0x97)) & (0xF2 ^ 0xB0 ^ (0x4F ^ 2) ^ -" ".length());
        intTable[1] = " ".length();
        intTable[2] = -" ".length();
        intTable[3] = "  ".length();
        intTable[4] = "   ".length();
        intTable[5] = 40 + 96 - 93 + 90 ^ 63 + 26 - -39 + 1;
        intTable[6] = 0x75 ^ 0x44 ^ (0x5E ^ 0x6A);
        intTable[7] = 0x5B ^ 0x52 ^ (0x51 ^ 0x5E);
        intTable[8] = 0xCA ^ 0xC2;
    }


    private static void initStringTable() {
        stringTable = new String[intTable[7]];
        stringTable[intTable[0]] = decryptDes("", "");
        stringTable[intTable[1]] = decryptDes("", "");
        stringTable[intTable[3]] = decryptAesHash("", "");
        stringTable[intTable[4]] = decryptXor("", "");
        stringTable[intTable[5]] = decryptXor("", "");
        stringTable[intTable[6]] = decryptAesHash("", "");
    }
}
