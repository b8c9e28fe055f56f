/*
 * Makes the local player interact with the nearest matching NPC near a fixed anchor tile. It does
 * so only when no target is live and the tracker's count is still below the required count. run
 * returns true only after it issues an interaction, and every early exit returns false. The
 * threshold is read from client varbits on each call, and the count comes from the injected
 * NpcTracker. The NPC name and the interaction action are two strings decrypted once in a static
 * initializer, which class loading completes before any instance runs.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

@TaskDesc(name = "Getting killcount", priority = 5)
public class KillcountTask extends Task {

    /**
     * Fixed world tile set in the first static block; candidate NPCs must stand within 8 tiles of
     * it.
     */
    private static final WorldPoint anchor;

    private final NpcTracker npcTracker;
    private final Client client;

    private boolean isAtLeast(int x, int y) {
        return x >= y;
    }

    @Inject
    public KillcountTask(NpcTracker npcTracker)
    {
        this.npcTracker = npcTracker;
        // Taken from Static at construction and used only by getRequiredKillcount to read varbits.
        this.client = Static.getClient();
    }

    private boolean isZero(int x) {
        return x == 0;
    }

    // Required kill count, lowered when one of these varbits is set to 2
    private int getRequiredKillcount() {
        // Order matters because the first match wins: if varbits 12868 and 12865 both equal 2, the
        // result is 15, not 35. Only the value 2 counts, and if no varbit matches the result is
        // 40.
        if (isEqual(client.getVarbitValue(12868), 2)) {
            return 15;
        } else if (isEqual(client.getVarbitValue(12867), 2)) {
            return 25;
        } else if (isEqual(client.getVarbitValue(12866), 2)) {
            return 30;
        } else if (isEqual(client.getVarbitValue(12865), 2)) {
            return 35;
        } else {
            return 40;
        }
    }

    private boolean isEqual(int x, int y) {
        return x == y;
    }

    private boolean isNonZero(int x) {
        return x != 0;
    }

    static {
        anchor = new WorldPoint(2878, 5330, 2);
    }

    private static boolean isAtMost(int x, int y) {
        return x <= y;
    }

    @Override
    public boolean run() {
        // A live tracked target means a fight is already going, so nothing new is clicked.
        if (isNonZero(this.npcTracker.hasLiveTarget() ? 1 : 0)) {
            return false;
        }
        // Stops once the count reaches the threshold, inclusively: a count of 25 against a
        // threshold of 25 returns false, while 24 goes on.
        if (isAtLeast(this.npcTracker.getVarBit(), getRequiredKillcount())) {
            return false;
        }
        Player me = Players.getLocal();
        // Leaves any interaction the player already has alone.
        if (isNotNull(me.getInteracting())) {
            return false;
        }
            // A candidate must not be dead, must have the name in strings[1], and must be at most
            // 10 tiles from the player and at most 8 from anchor; both bounds are inclusive.
            NPC target = NPCs.getNearest(npc -> isZero(npc.isDead() ? 1 : 0)
                    && isNonZero(npc.getName().equals(strings[1]) ? 1 : 0)
                    && isAtMost(npc.distanceTo(me), 10)
                    && isAtMost(npc.distanceTo(anchor), 8));
        if (isNull(target)) {
            return false;
        }

        // strings[0] is the action passed to interact.
        target.interact(strings[0]);
        sleep(2);
        return true;
    }

    private static boolean isNull(Object x) {
        return x == null;
    }

    private static boolean isNotNull(Object x) {
        return x != null;
    }

    /**
     * Both arrays are filled by the second static block; strings holds the two decrypted texts
     * that run reads.
     */
    private static int[] ints;
    private static String[] strings;

    private static void initInts() {
        // initStrings reads entries 0, 1 and 2 as the array size and indexes, and decrypt reads
        // entry 13 as its key length, so this must run before initStrings.
        ints = new int[16];
        ints[0] = (0xd4 ^ 0xb9 ^ (0x56 ^ 0x1e)) & (0xe7 ^ 0xb6 ^ (0x73 ^ 7) ^ -" ".length());
        ints[1] = "  ".length();
        ints[2] = " ".length();
        ints[3] = ~0x5aa & 0x37ee;
        ints[4] = 0x79 ^ 0x76;
        ints[5] = ~0x4990 & 0x7bd3;
        ints[6] = 0x17 ^ 0xe;
        ints[7] = -(~0x3042 & 0x7dfb) & (~1 & 0x7ffb);
        ints[8] = 0x62 ^ 0x16 ^ (0x28 ^ 0x42);
        ints[9] = -(~0x14a0 & 0x15b9) & (~4 & 0x335d);
        ints[10] = 0x46 ^ 0x65;
        ints[11] = 0xc ^ 0x24;
        ints[12] = 0x29 ^ 0x23;
        ints[13] = 172 + 119 - 233 + 115 ^ 131 + 23 - 78 + 89;
        ints[14] = -(~0x1bc & 0x5bd) & (~0x70c0 & 0x7ffe);
        ints[15] = -(~0x84a & 0x6a6f) & (~0x801 & 0x7ef7);
    }

    /**
     * Hashes the secret with MD5, Base64-decodes the input, decrypts it with DES and decodes the
     * result as UTF-8. Any exception is printed and null is returned instead of being thrown.
     */
    private static String decrypt(String strToDecrypt, String secret) {
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            final byte[] digestOfPassword = md.digest(secret.getBytes(StandardCharsets.UTF_8));
            // Arrays.copyOf truncates the 16-byte digest, or pads it with zeros, to ints[13] bytes
            // to form the DES key.
            final byte[] keyBytes = Arrays.copyOf(digestOfPassword, ints[13]);
            final SecretKey key = new SecretKeySpec(keyBytes, "DES");
            // A bare "DES" transformation uses the provider's default mode and padding.
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            final byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8)));

            final String base64EncryptedString = new String(plainTextBytes, StandardCharsets.UTF_8);

            return base64EncryptedString;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[ints[1]];
        strings[ints[0]] = decrypt("Bz6BH6VTZ9E=", "SGdmq");
        strings[ints[2]] = decryptBlowfish("42vd351zqpA=", "Gowsl");
    }

    private static void initialiseConstants() {
        initInts();
        initStrings();
    }

    static

    {
        // Runs after the anchor static block, in textual order, and fills ints before strings.
        initialiseConstants();
    }

    /**
     * Same steps as decrypt, except that the full 16-byte MD5 digest is the Blowfish key.
     */
    private static String decryptBlowfish(String strToDecrypt, String secret) {
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");
            final byte[] digestOfPassword = md.digest(secret.getBytes(StandardCharsets.UTF_8));
            final SecretKey key = new SecretKeySpec(digestOfPassword, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, key);
            final byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8)));

            final String base64EncryptedString = new String(plainTextBytes, StandardCharsets.UTF_8);

            return base64EncryptedString;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
