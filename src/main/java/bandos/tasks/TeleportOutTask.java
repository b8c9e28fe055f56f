package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandos;
import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Teleporting out",
        priority = 100, blocking = true, register = true
)
public class TeleportOutTask extends Task {
    private final NpcTracker npcTracker;
    private final SquireBandos bandos;
    private final SquireBandosConfig config;

    private boolean teleportRequested;

    @Inject
    public TeleportOutTask(NpcTracker npcTracker, SquireBandosConfig config, SquireBandos bandos){
        this.npcTracker = npcTracker;
        this.config = config;
        this.bandos = bandos;
    }

    public boolean run(){
        teleportRequested = teleportRequested
                || (!Inventory.contains(item -> item.getName().startsWith(decryptDes("", ""))));

        if (!Inventory.contains(item -> {
            String action = decryptDes("", "");
            return item.hasAction(given -> action.equals(given));
        })) {
            if (npcTracker.hasLiveTarget() && Combat.getCurrentHealth() < 60) {
                teleportRequested = true;
            } else if (!(npcTracker.hasLiveTarget()) && Combat.getCurrentHealth() < 23) {
                teleportRequested = true;
            }
        }

        if(teleportRequested){
            // Check if player is in area when they need to teleport house
            if(!npcTracker.isPlayerInArea()){
              bandos.forceStop();
            } else {
              interactTeleport();
            }
            return true;
        }
        return false;
    }

    private void interactTeleport() {
        if(config.pickupCannon() && npcTracker.isTileObjectNearby()) {
            TileObjects.getNearest(7, 43029).interact(decryptDes("", ""));
        } else if (config.altarTeleport()) {
            var altar = TileObjects.getNearest(decryptDes("", ""));
            if (altar == null) {
                teleportToHouse();
                return;
            }
            altar.interact(decodeXor("", ""));
        } else {
            teleportToHouse();
        }
    }

    private void teleportToHouse() {
        var tab = Inventory.getFirst(8013);

        if (tab == null) {
            Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
            return;
        }

        tab.interact(decryptDes("", ""));
    }

    @Subscribe
    public void onChatMessage(ChatMessage chatMessage){
        if ( chatMessage.getType() != ChatMessageType.GAMEMESSAGE)
        {
            return;
        }

        if(chatMessage.getMessage().contains(decodeXor("", "")))
        {
            teleportRequested = true;
        }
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
