/*
 * Equips a weapon from the inventory when a config flag allows it and the combat state permits.
 * The item is matched by two decoded names and used through a decoded interaction option. The
 * static block fills STRINGS with three different decoders before run can use them. run returns
 * true only after it calls interact on a found item.
 */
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
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Equipping Bowfa")
public class EquipBowfaTask extends Task {
    /**
     * Only useBlowpipe is read, and it serves as an on/off gate.
     */
    private final SquireBandosConfig bandosConfig;
    private final NpcTracker context;
    // Encoded strings, decoded once when the class loads
    private static final String[] STRINGS = new String[3];

    static {
        STRINGS[0] = decodeXorString("", "");
        STRINGS[1] = decryptBlowfish("", "");
        STRINGS[2] = decryptDes("", "gCBOB");
    }

    @Override
    public boolean run() {
        if (!this.bandosConfig.useBlowpipe()) {
            return false;
        }

        // Holds off while a live NPC is nearby but not yet targeted; with no live NPC nearby, or
        // with one already targeted, it proceeds.
        if (this.context.isLiveNpcNearby() && !this.context.hasLiveTarget()) {
            return false;
        }

        // Unlike the potion task, names are compared as they are, so matching is case-sensitive.
        Item bow = Inventory.getFirst(i -> i.getName().contains(STRINGS[1])
                || i.getName().contains(STRINGS[2]));

        if (bow != null) {
            bow.interact(STRINGS[0]);
            return true;
        }
        return false;
    }

    @Inject
    public EquipBowfaTask(SquireBandosConfig bandosConfig, NpcTracker context) {
        this.bandosConfig = bandosConfig;
        this.context = context;
    }

    /**
     * The full digest becomes the Blowfish key, and mode 2 is Cipher.DECRYPT_MODE. Any exception
     * prints a trace and returns null into the slot.
     */
    private static String decryptBlowfish(String encrypted, String secretKey) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey
                    .getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(2, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes, then XORs with the key repeated by index modulo key length; for example,
     * index 7 with a 5-char key uses keyChars[2].
     */
    private static String decodeXorString(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder output = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyChar = 0;
        for (final char c : input.toCharArray()) {
            output.append((char) (c ^ keyChars[keyChar % keyChars.length]));
            ++keyChar;
        }
        return String.valueOf(output);
    }

    /**
     * DES needs an 8-byte key, so the digest is cut to its first 8 bytes before decrypting.
     */
    private static String decryptDes(String encrypted, String secretKey) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(
                    secretKey.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
