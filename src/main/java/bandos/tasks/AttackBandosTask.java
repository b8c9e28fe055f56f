package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Attacking bandos",
        priority = 10
)
public class AttackBandosTask extends Task{
    private final NpcTracker npcTracker;

    private final RegionRoute regionRoute;

    @Inject
    public AttackBandosTask(NpcTracker npcTracker, RegionRoute regionRoute) {
        this.npcTracker = npcTracker;
        this.regionRoute = regionRoute;

    }
    public boolean run(){
        if (npcTracker.isPlayerInArea() && npcTracker.isTileObjectNearby()) {
            if (!npcTracker.hasLiveTarget()) {
                return false;
            }

            if (!Movement.isRunEnabled()) {
                Movement.toggleRun();
            }

            if (regionRoute.getCurrentPoint() == null) {
                return false;
            }

            if (Players.getLocal().getInteracting() != null) {
                return false;
            }

            npcTracker.getTrackedNpc().getNpc().interact(decryptBlowfish("", ""));
            sleep(3);
            return true;

        }
        return false;
    }

    private static String decryptBlowfish(String encryptedText, String secretKey) {
        try {
            // Create a SecretKeySpec object from the secret key string
            SecretKeySpec skeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");

            // Create a Cipher object with the Blowfish algorithm
            Cipher cipher = Cipher.getInstance("Blowfish");

            // Initialize the Cipher object in DECRYPT_MODE with the SecretKeySpec object
            cipher.init(Cipher.DECRYPT_MODE, skeyspec);

            // Decode the encrypted text from a base64-encoded string to a byte array
            byte[] encrypted = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));

            // Decrypt the encrypted data using the Cipher object
            byte[] decrypted = cipher.doFinal(encrypted);

            // Convert the decrypted data from a byte array to a string
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
