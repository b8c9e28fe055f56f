package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Killing minions")
public class KillMinionsTask extends Task {
    private static String[] strings;

    private static int[] ints;

    static {
        initInts();
        initStrings();
    }

    private final SquireBandosConfig config;

    private final NpcTracker context;

    @Inject
    public KillMinionsTask(NpcTracker context, SquireBandosConfig config) {
        this.context = context;
        this.config = config;
    }

    public boolean run() {
        if (isNonZero(context.isPlayerInArea() ? 1 : 0) && !isNonZero(context.hasLiveTarget() ? 1 : 0)) {
            NPC npc = findTarget();
            if (isNull(npc)) {
                return ints[0] != 0;
            }
            if (notNull(Players.getLocal().getInteracting())) {
                return ints[0] != 0;
            }
            if (isNonZero(config.useBlowpipe() ? 1 : 0)) {
                String[] names = new String[ints[1]];
                names[ints[0]] = strings[ints[0]];
                Item blowpipe = Inventory.getFirst(names);
                if (notNull(blowpipe)) {
                    blowpipe.interact(strings[ints[1]]);
                    return ints[1] != 0;
                }
                if (isZero(Combat.isSpecEnabled() ? 1 : 0) && isAtLeast(Combat.getSpecEnergy(), ints[2]) && isGreaterThan(Combat.getMissingHealth(), ints[3])) {
                    Combat.toggleSpec();
                }
            }
            npc.interact(strings[ints[4]]);
            sleep(ints[4]);
            return ints[1] != 0;
        }
        return ints[0] != 0;
    }

    // Returns the first living minion, checking them in a fixed order.
    private NPC findTarget() {
        int[] ids = new int[ints[1]];
        ids[ints[0]] = BandosNpc.STEELWILL.getId();
        NPC steelwill = NPCs.getNearest(ids);
        if (notNull(steelwill) && isZero(steelwill.isDead() ? 1 : 0)) {
            return steelwill;
        }
        ids = new int[ints[1]];
        ids[ints[0]] = BandosNpc.STRONGSACK.getId();
        NPC strongsack = NPCs.getNearest(ids);
        if (notNull(strongsack) && isZero(strongsack.isDead() ? 1 : 0)) {
            return strongsack;
        }
        NPC grimspike = NPCs.getNearest(n -> ((isZero(n.isDead() ? 1 : 0) && intsEqual(n.getId(), BandosNpc.GRIMSPIKE.getId()) ? ints[1] : ints[0]) & 1) != 0);

        return grimspike;
    }

    private static boolean intsEqual(int a, int b) {
        return a == b;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    // Base64-decodes the text and XORs it with the repeating key.
    private static String decodeXorString(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] chars = text.toCharArray();
        int length = chars.length;
        int index = ints[0];
        while (isLessThan(index, length)) {
            char ch = chars[index];
            builder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(builder);
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean notNull(Object object) {
        return object != null;
    }

    // Decrypts with DES, using the first bytes of the key's digest as the secret.
    private static String decryptDesTruncatedKey(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts using the whole digest of the key as the secret.
    private static String decryptFullKey(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int x) {
        return x != 0;
    }

    private static boolean isZero(int x) {
        return x == 0;
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    private static void initInts() {
        ints = new int[7];
        ints[0] = (120 + 63 - 65 + 22 ^ 13 + 78 - 13 + 98) & (0x73 ^ 0x6D ^ (0x7F ^ 0x5D) ^ -" ".length());
        ints[1] = " ".length();
        ints[2] = 0xF3 ^ 0xC1;
        ints[3] = 90 + 25 - 113 + 143 ^ 0 + 116 - 98 + 137;
        ints[4] = "  ".length();
        ints[5] = "   ".length();
        ints[6] = 0x1C ^ 0x59 ^ (0x88 ^ 0xC5);
    }

    private static void initStrings() {
        strings = new String[ints[5]];
        strings[ints[0]] = decodeXorString("", "");
        strings[ints[1]] = decryptFullKey("", "");
        strings[ints[4]] = decryptDesTruncatedKey("", "");
    }
}
