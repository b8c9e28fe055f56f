/*
 * Decides on each call whether to eat and, if so, uses one inventory item. run() returns false
 * without acting when the player is outside the tracked area, npcTracker reports a live NPC
 * nearby, a live target coexists with a current route point, health is above the threshold, the
 * shared tick timer is not ready, or an object interaction overlaps a live target. Otherwise it
 * picks an item by action, falls back to one by name, interacts with it and marks the timer so the
 * next call waits. Its text values are built once in the static initializer before any instance
 * runs.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Eating food", priority = 8)
public class EatFoodTask extends Task {
    private final RegionRoute regionRoute;
    /**
     * Constant table filled by initInts: index 0 is 0, 1 is 65, 2 is 1, 3 is 2, 4 is 3 and 5 is 4,
     * so picking ints[2] or ints[0] acts as true or false.
     */
    private static int[] ints;
    private final TickTimer tickTimer;
    /**
     * Four text values indexed through ints; every lookup in run() relies on initStrings having
     * filled them.
     */
    private static String[] strings;
    private final MoveToTileTask moveToTileTask;
    private final NpcTracker npcTracker;
    static {
        // initInts must run first, because initStrings sizes and indexes this array through ints.
        initInts();
        initStrings();
    }
    private boolean fail() {
        return ints[0] != 0;
    }
    public boolean run() {
        // Returns false when the player is not in the tracked area or a live NPC is nearby.
        if (((!isNonZero(npcTracker.isPlayerInArea() ? 1 : 0) ? ints[0] : ints[2]) == 0)
                || isNonZero(npcTracker.isLiveNpcNearby() ? ints[2] : ints[0])) {
            return (ints[0] & 1) != 0;
        }
        // No eating while there is a live target and the route has a current point.
        if (isNonZero(npcTracker.hasLiveTarget() ? ints[2] : ints[0])
                && isNotNull(this.regionRoute.getCurrentPoint())) {
            return (ints[0] & 1) != 0;
        }
        // Eats only at or below 65 health and only once the tick timer is ready; for example
        // health 70 returns false here, while health 65 continues.
        if (((isLessOrEqual(Combat.getCurrentHealth(), ints[1]) ? ints[2] : ints[0])
                == 0)
                || (isZero(this.tickTimer.isReady() ? ints[2] : ints[0]))) {
            return ints[0] != 0;
        }
        // An ongoing object interaction blocks eating only while a target is live.
        if (isNonZero(this.moveToTileTask.isInteractedWithObject() ? ints[2] : ints[0])) {
            if (isNonZero(npcTracker.hasLiveTarget() ? ints[2] : ints[0])) {
                return ints[0] != 0;
            }
        }
        // First choice is any item whose name differs from strings[2] and that offers the action
        // strings[3]; the lambda answers true through ints[2] and false through ints[0].
        Item food = Inventory.getFirst(item -> {
            if (isZero(item.getName().equals(strings[ints[3]]) ? ints[2] : ints[0])) {
                if (isNonZero(item.hasAction(option -> strings[ints[4]].equals(option)) ? ints[2]
                        : ints[0])) {
                    "".length();
                    if (-"   ".length() >= 0) {
                        return ((114 + 121 - 177 + 154 ^ 19 + 105 - 56 + 127)
                                & (0x28 ^ 0x3e ^ " ".length() ^ -" ".length()) & 1) != 0;
                    }
                    return (ints[2] & 1) != 0;
                }
            }
            return (ints[0] & 1) != 0;
        });
        if (isNull(food)) {
            // Fallback lookup by the exact name strings[0].
            food = Inventory.getFirst(new String[] {strings[ints[0]]});
        }
        // With no item found the call ends with false and the timer is left untouched.
        if (isNull(food)) {
            return fail();
        }
        food.interact(strings[ints[2]]);
        // Marking the timer after the interaction lets tickTimer.isReady() gate the next attempt.
        this.tickTimer.markUpdated();
        return ints[2] != 0;
    }
    private static boolean isNonZero(int n) {
        return n != 0;
    }
    private static boolean isNull(Object n) {
        return n == null;
    }
    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }
    /**
     * Base64-decodes input as UTF-8 text, then XORs each character with the key, cycling through
     * it; with a 3-character key the fourth input character reuses key character 0.
     */
    private static String decodeXorBase64(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        for (char c : input.toCharArray()) {
            out.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return out.toString();
    }
    private static boolean isNotNull(Object n) {
        return n != null;
    }
    /**
     * Uses a digest of keyString as key bytes, decrypts in mode ints[3] (2, Cipher.DECRYPT_MODE)
     * and returns UTF-8 text; any exception is printed and yields null, so a strings slot can hold
     * null.
     */
    private static String decryptAes(String encryptedText, String keyString) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[3], secretKey);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static void initInts() {
        // Length 6 covers indexes 0 to 5; ints[5] (4) sizes the strings array.
        ints = new int[6];
        ints[0] = (0x3b ^ 0x3c) & ~(0x41 ^ 0x46);
        ints[1] = 0x80 ^ 0xa4 ^ (0x63 ^ 0x6);
        ints[2] = " ".length();
        ints[3] = "  ".length();
        ints[4] = "   ".length();
        ints[5] = 0x98 ^ 0x9c;
    }
    private static void initStrings() {
        // Slot 0 comes from the XOR helper, slots 1 to 3 from the cipher helper.
        strings = new String[ints[5]];
        strings[ints[0]] = decodeXorBase64(
                "", "");
        strings[ints[2]] = decryptAes("",
                "");
        strings[ints[3]] = decryptAes("",
                "");
        strings[ints[4]] = decryptAes("",
                "");
    }
    /**
     * Guice injects the four collaborators, and run() reads every one of them.
     */
    @Inject
    public EatFoodTask(NpcTracker npcTracker, RegionRoute regionRoute,
            TickTimer tickTimer, MoveToTileTask moveToTileTask) {
        this.npcTracker = npcTracker;
        this.regionRoute = regionRoute;
        this.tickTimer = tickTimer;
        this.moveToTileTask = moveToTileTask;
    }
    private static boolean isZero(int n) {
        return n == 0;
    }
}
