/*
 * Decides on each call to run whether to drink a potion from the inventory. It acts only while the
 * player is in the tracked area with no live target and the respawn countdown is nearly over. The
 * item names and the interaction option come from the STRINGS table, which the static block fills
 * once through three decoders, so every check in run depends on that block having completed. run
 * returns true only after it has issued the interaction.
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
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking range potion")
public class DrinkRangePotionTask extends Task {
    /**
     * Shared tracker that supplies the area, target and respawn-timer state that run checks.
     */
    private final NpcTracker context;
    // Encoded strings, decoded once when the class loads
    private static final String[] STRINGS = new String[3];

    static {
        STRINGS[0] = decryptDes("", "");
        STRINGS[1] = decryptWithDigest("", "");
        STRINGS[2] = decodeXorString("", "");
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each char with the key chars in turn, wrapping
     * the index with modulo; with a three-char key, the fifth char (index 4) uses keyChars[1].
     */
    private static String decodeXorString(String input, String key) {
        input = new String(Base64.getDecoder()
                .decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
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
     * Hashes the key and keeps the first 8 bytes, the DES key length, then decrypts in mode 2
     * (Cipher.DECRYPT_MODE). Any failure prints the trace and leaves null in that slot.
     */
    private static String decryptDes(String input, String secretKey) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(
                    secretKey.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decrypts the same way as decryptDes, except that the whole digest becomes the key, with no
     * cut to 8 bytes.
     */
    private static String decryptWithDigest(String input, String secretKey) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey
                    .getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(2, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean run() {
        if (!context.isPlayerInArea() || context.hasLiveTarget()) {
            return false;
        }

        // Waits until at most 5 ticks remain before respawn: 6 skips, 5 proceeds.
        if (context.getRespawnTicksLeft() > 5) {
            return false;
        }

        // Both names are lowercased, so the match against either string ignores case.
        Item potion = Inventory.getFirst(i -> i.getName().toLowerCase().contains(STRINGS[1])
                || i.getName().toLowerCase().contains(STRINGS[2]));

        if (potion == null) {
            return false;
        }

        // Skips while the boost over the base level exceeds 6: base 90 boosted to 96 drinks,
        // boosted to 97 does not.
        if (Skills.getBoostedLevel(Skill.RANGED) - Skills.getLevel(Skill.RANGED) > 6) {
            return false;
        }

        potion.interact(STRINGS[0]);
        return true;
    }

    @Inject
    public DrinkRangePotionTask(NpcTracker context) {
        this.context = context;
    }
}
