/*
 * Tracks one NPC through client events and answers location and timing questions about it.
 * onNpcSpawned sets trackedNpc on a name match, onGameTick fills it only while it is null, and
 * onNpcDespawned clears it, stamps the tick and bumps despawnCount when the player stands in the
 * area. getRespawnTicksLeft counts down from that stamp. The names compared against come from
 * strings, filled once by the static initializer.
 */
package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;

@Singleton
public class NpcTracker {
    // Bounds in region-local coordinates
    private static final RectangularArea area = new RectangularArea(48, 39, 60, 57);
    /**
     * Added to lastDespawnTick to give the expected respawn tick.
     */
    private static final int respawnTicks = 150;
    /**
     * Counts only despawns seen while the local player was inside area.
     */
    private int despawnCount;
    private final Client client;
    private NpcStatus trackedNpc;
    // -1 until the first despawn has been seen
    private int lastDespawnTick = -1;

    public boolean hasLiveTarget() {
        return trackedNpc != null && trackedNpc.isAliveAndNotIdle();
    }


    public boolean isInMapRegion() {
        // Matches if any currently loaded region equals the route's region id.
        for (int i : client.getMapRegions()) {
            if (i == RegionRoute.getMapRegionId()) return true;
        }
        return false;
    }

    public boolean isInArea(WorldPoint worldPoint) {
        RegionPoint regionPoint = RegionPoint.fromWorld(worldPoint);

        // Region-local coordinates repeat in every region, so the bounds only mean something
        // inside the route's region.
        if (!isInMapRegion()) {
            return false;
        }

        // Both ends inclusive: a region x of 60 passes, 61 fails.
        return regionPoint.getX() >= area.getMinX()
                && regionPoint.getX() <= area.getMaxX()
                && regionPoint.getY() >= area.getMinY()
                && regionPoint.getY() <= area.getMaxY();
    }

    @Subscribe
    public void onNpcDespawned(NpcDespawned npcDespawned) {
        if (!npcDespawned.getNpc().getName().equals(strings[1])) {
            return;
        }

        // The count needs the player inside; the tick stamp and clearing below happen either way.
        if (isPlayerInArea()) {
            despawnCount++;
        }

        lastDespawnTick = client.getTickCount();
        // Clearing lets onGameTick pick up a new nearest match on the next tick.
        trackedNpc = null;
    }

    @Subscribe
    public void onGameTick(GameTick gameTick) {
        // Never replaces an NPC already tracked; only onNpcSpawned does that.
        if (trackedNpc != null) return;

        NPC nearest = NPCs.getNearest(strings[2]);
        if (nearest == null) return;

        trackedNpc = new NpcStatus(nearest);
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned spawned) {
        // Overrides the tracked NPC even when one is already set.
        if (!spawned.getNpc().getName().equals(strings[0])) return;

        trackedNpc = new NpcStatus(spawned.getNpc());
    }

    public int getDespawnCount() {
        return despawnCount;
    }


    public boolean isPlayerInArea() {
        return isInArea(Players.getLocal().getWorldLocation());
    }

    public boolean isNpcNearby() {
        return NPCs.getNearest(bandosNpc -> BandosNpc.fromNpc(bandosNpc) != null) != null;
    }

    public int getVarBit() {
        return Vars.getBit(3975);
    }

    public int getRespawnTicksLeft() {
        // Before any despawn returns -1; afterwards, a despawn at 1000 with now at 1100 gives
        // 1000+150-1100 = 50, going negative once the wait has passed.
        return lastDespawnTick == -1 ? -1 : (lastDespawnTick + respawnTicks) - client.getTickCount();
    }

    public boolean isLiveNpcNearby() {
        return NPCs.getNearest(npc -> !npc.isDead() && BandosNpc.fromNpc(npc) != null) != null;
    }

    public boolean isTileObjectNearby() {
        return TileObjects.getNearest(new int[]{7, 43029}) != null;
    }

    public NpcStatus getTrackedNpc() {
        return trackedNpc;
    }

    @Inject
    public NpcTracker(Client client) {
        this.client = client;
    }
    /**
     * Hashes the password into the key bytes, Base64-decodes the input, decrypts it and reads the
     * result as UTF-8; any exception is printed and null is returned.
     */
    private static String decryptWithDigest(String encoded, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // DES takes an 8-byte key, so the digest is cut to its first 8 bytes.
            byte[] keyBytes = Arrays.copyOf(digest.digest(password.getBytes(StandardCharsets.UTF_8)), 8);
            SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes, then XORs each character with the key repeated cyclically: with a
     * three-character key the fourth character reuses the first key character.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int k = 0;
        for (char c : encoded.toCharArray()) {
            char encodedChar = (char) (c ^ keyChars[k % keyChars.length]);
            sb.append(encodedChar);
            k++;
        }
        return String.valueOf(sb);
    }

    /**
     * Three decoded strings, indexed 0 to 2, read by the spawn, despawn and tick handlers.
     */
    private static final String[] strings;
    private static final int[] constants;

    static {
        // Only indices 1, 2, 3 and 12 are read below, as the three array slots and the array
        // length.
        int[] values = new int[14];
        values[0] = -1;
        values[1] = 0;
        values[2] = 1;
        values[3] = 2;
        values[4] = 81 + 30 - 43 + 82;
        values[5] = -(~0x1c4 & 0x21ed) & (~0x4050 & 0x6fff);
        values[6] = 0x60 ^ 0x41 ^ (0xe6 ^ 0xc0);
        values[7] = -(~0x1f0e & 0x5f6f) & (~0x1200 & 0xfa75);
        values[8] = 0x50 ^ 0x60;
        values[9] = 0x4b ^ 0x6c;
        values[10] = 0x84 ^ 0xb8;
        values[11] = 0x6a ^ 0x53;
        values[12] = 3;
        values[13] = 0x99 ^ 0x91;
        constants = values;

        // Each slot uses a different decoder; a failed decrypt leaves that slot null.
        String[] decoded = new String[constants[12]];
        decoded[constants[1]] = decryptDes("", "");
        decoded[constants[2]] = xorDecode("", "");
        decoded[constants[3]] = decryptWithDigest("", "");
        strings = decoded;
    }
}
