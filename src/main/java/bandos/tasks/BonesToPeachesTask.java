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
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Casting B2P", priority = 6)
public class BonesToPeachesTask extends Task {

    private static final String[] strings;
    private final NpcTracker context;

    @Override
    public boolean run() {
        if (!context.isPlayerInArea() || context.hasLiveTarget()) {
            return false;
        }

        if (context.isNpcNearby()) {
            return false;
        } else if (!Inventory.contains(strings[0], strings[1])) {
            return false;
        } else if (TileItems.getNearest(item -> item.getName().toLowerCase().contains(strings[3])) != null && !Inventory.isFull() && context.getRespawnTicksLeft() > 12) {
            return false;
        }

        Item item = Inventory.getFirst(6926, 8015);

        if (item != null) {
            item.interact(strings[2]);
        } else {
            SpellBook.Standard spell = SpellBook.Standard.BONES_TO_PEACHES;
            if (spell.canCast()) {
                Magic.cast(spell);
            }
        }

        sleep(4);
        return true;
    }

    @Inject
    public BonesToPeachesTask(NpcTracker context) {
        this.context = context;
    }

    private static String decryptDes(String str, String secret) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] keyBytes = md5.digest(secret.getBytes(StandardCharsets.UTF_8));
            byte[] keyBytes2 = Arrays.copyOf(keyBytes, 8);

            SecretKeySpec key = new SecretKeySpec(keyBytes2, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    private static String decryptBlowfish(String str, String secret) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] keyBytes = md5.digest(secret.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    static {
        strings = new String[]{decryptBlowfish("q4MwSSMHODs=", "lCiXu"), decryptDes("HUIrhstLjFczAbXg6/zbSg==", "kzXuV"), decryptBlowfish("hIM/s7CdLb8=", "Lmxoj"), decryptDes("QkF6JdkIneU=", "CnrtF")};
    }
}
