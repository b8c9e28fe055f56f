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

import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking stamina dose",
        priority = 8
)
public class DrinkStaminaDoseTask extends Task{
    private final NpcTracker npcTracker;
    private final RegionRoute regionRoute;
    private final TickTimer tickTimer;
    private final MoveToTileTask moveToTileTask;

    @Inject
    public DrinkStaminaDoseTask(NpcTracker npcTracker, RegionRoute regionRoute, TickTimer tickTimer, MoveToTileTask moveToTileTask){
        this.npcTracker = npcTracker;
        this.regionRoute = regionRoute;
        this.tickTimer = tickTimer;
        this.moveToTileTask = moveToTileTask;
    }

    public boolean run(){
        if (npcTracker.isPlayerInArea() && npcTracker.isTileObjectNearby()) {
            if (!npcTracker.hasLiveTarget() || regionRoute.getCurrentPoint() != null) {
                return false;
            }

            if (Movement.getRunEnergy() < 30 && !Movement.isStaminaBoosted()) {
                if (moveToTileTask.isInteractedWithObject()) {
                    return false;
                }

                var dose = Inventory.getFirst(i -> i.getName().startsWith(decodeXor("", "")));

                if (dose == null || !tickTimer.isReady()) {
                    return false;
                }

                dose.interact(decryptDes("", ""));
                tickTimer.markStarted();
                sleep(3);
                return true;
            }

        }
        return false;
    }
    private static String decryptDes(String encryptedText, String secretKey) {
        try {
            // Convert the secret key string to a SecretKeySpec object
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), 8), "DES");

            // Create a Cipher object for DES decryption
            Cipher cipher = Cipher.getInstance("DES");

            // Initialize the Cipher object with the secret key and DECRYPT_MODE
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            // Convert the encrypted text from Base64-encoded string to a byte array
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));

            // Decrypt the byte array using the cipher
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            // Convert the decrypted byte array to a UTF-8 encoded string
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // If an exception occurs, print the stack trace and return null
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String input, String key) {
        // Decode the input string from BASE64 to byte array
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        // Initialize a StringBuilder to store the decrypted string
        StringBuilder decryptedString = new StringBuilder();

        // Convert the key string to a character array
        char[] keyChars = key.toCharArray();

        // Initialize variables for key index and input length
        int keyIndex = 0;
        char[] inputChars = input.toCharArray();
        int inputLen = inputChars.length;

        // Iterate through each character of the input string
        for (int i = 0; i < inputLen; i++) {
            // Perform XOR operation between the input character and the corresponding key character
            char decodedChar = (char) (inputChars[i] ^ keyChars[keyIndex % keyChars.length]);

            // Append the decoded character to the decrypted string
            decryptedString.append(decodedChar);

            // Increment the key index for the next iteration
            keyIndex++;
        }

        // Return the decrypted string
        return decryptedString.toString();
    }
}
