package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.Getter;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(
name = "Placing cannon base",
priority = 20,
blocking = true
)
@Singleton
public class PlaceCannonBaseTask extends Task {
    private final NpcTracker state;
    @Getter
    private int lastActionTick;
    private final RegionRoute locations;
    private static int[] intConstants;
    private static String[] strings;
    private static final int WAIT_TICKS;
    private static final int RETRY_TICKS;
    private static final int NO_TARGET;

    private static String decryptCipher(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(PlaceCannonBaseTask.intConstants[9], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        intConstants = new int[11];
        PlaceCannonBaseTask.intConstants[0] = (0x52 ^ 0x1D ^ (0x65 ^ 0x1B)) & (21 + 25 - -97 + 8 ^ 158 + 35 - 49 + 22 ^ -" ".length());
        PlaceCannonBaseTask.intConstants[1] = 42 + 113 - 65 + 93 ^ 74 + 55 - -9 + 36;
        PlaceCannonBaseTask.intConstants[2] = (0xED ^ 0x83) + (0x2F ^ 0x65) - (0x56 ^ 0x59) + (0x8A ^ 0x95);
        PlaceCannonBaseTask.intConstants[3] = " ".length();
        PlaceCannonBaseTask.intConstants[4] = ~0x4504 & 0x5FE7;
        PlaceCannonBaseTask.intConstants[5] = 0x56 ^ 0x51;
        PlaceCannonBaseTask.intConstants[6] = -(~0x1182 & 0x79AF) & (~0 & 0x6FFC);
        PlaceCannonBaseTask.intConstants[7] = "   ".length();
        PlaceCannonBaseTask.intConstants[8] = 0xC1 ^ 0xC7;
        PlaceCannonBaseTask.intConstants[9] = "  ".length();
        PlaceCannonBaseTask.intConstants[10] = 135 + 34 - 20 + 0 ^ 12 + 34 - -40 + 59;
    }

    @Inject
    public PlaceCannonBaseTask(final NpcTracker state, final RegionRoute locations) {
        this.lastActionTick = PlaceCannonBaseTask.intConstants[0];
        this.state = state;
        this.locations = locations;
    }

    private static String decodeXor(final String s, final String s2) {
        String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = PlaceCannonBaseTask.intConstants[0];
        final char[] charArray2 = s3.toCharArray();
        for (int length = charArray2.length, j = PlaceCannonBaseTask.intConstants[0]; lessThan(j, length); ++j) {
            final char c = charArray2[j];
            sb.append((char)(c ^ charArray[i % charArray.length]));
            "".length();
            ++i;
        }
        s3 = String.valueOf(sb);
        return s3;
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    private boolean isDone() {
        return PlaceCannonBaseTask.intConstants[0] != 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    static {
        initIntConstants();
        initStringConstants();
        WAIT_TICKS = PlaceCannonBaseTask.intConstants[6];
        RETRY_TICKS = PlaceCannonBaseTask.intConstants[2];
        NO_TARGET = PlaceCannonBaseTask.intConstants[1];
    }

    public boolean run() {
        if (isZero(this.state.isPlayerInArea() ? 1 : 0)) {
            return PlaceCannonBaseTask.intConstants[0] != 0;
        }
        final int tickCount = Static.getClient().getTickCount();
        if (isZero(this.state.hasLiveTarget() ? 1 : 0) && isZero(this.state.isLiveNpcNearby() ? 1 : 0) && greaterThan(tickCount, this.lastActionTick) && (!lessOrEqual(this.state.getRespawnTicksLeft(), NO_TARGET) || greaterThan(tickCount - this.lastActionTick, RETRY_TICKS)) && isTrue(this.state.isTileObjectNearby() ? 1 : 0)) {
            if (isTrue(Inventory.isFull() ? 1 : 0)) {
                final int[] ids = new int[PlaceCannonBaseTask.intConstants[3]];
                ids[PlaceCannonBaseTask.intConstants[0]] = PlaceCannonBaseTask.intConstants[4];
                Item item;
                if (isNull(item = Inventory.getFirst(ids))) {
                    item = Inventory.getFirst(inventoryItem -> inventoryItem.hasAction(action -> PlaceCannonBaseTask.strings[PlaceCannonBaseTask.intConstants[7]].equals(action)));
                }
                if (isNull(item)) {
                    return PlaceCannonBaseTask.intConstants[0] != 0;
                }
                item.interact(PlaceCannonBaseTask.strings[PlaceCannonBaseTask.intConstants[0]]);
            }
            final int[] cannonIds = new int[PlaceCannonBaseTask.intConstants[9]];
            cannonIds[PlaceCannonBaseTask.intConstants[0]] = PlaceCannonBaseTask.intConstants[5];
            cannonIds[PlaceCannonBaseTask.intConstants[3]] = 43029;
            TileObjects.getNearest(cannonIds).interact(PlaceCannonBaseTask.strings[PlaceCannonBaseTask.intConstants[3]]);
            return PlaceCannonBaseTask.intConstants[3] != 0;
        }
        if (lessThan(tickCount + WAIT_TICKS - PlaceCannonBaseTask.intConstants[7], this.lastActionTick)) {
            Movement.walkTo(this.locations.getHomeWorldPoint());
            "".length();
        }
        if (isTrue(this.state.isTileObjectNearby() ? 1 : 0)) {
            return PlaceCannonBaseTask.intConstants[0] != 0;
        }
        final int[] cannonBaseIds = new int[PlaceCannonBaseTask.intConstants[3]];
        cannonBaseIds[PlaceCannonBaseTask.intConstants[0]] = PlaceCannonBaseTask.intConstants[8];
        if (isZero(Inventory.contains(cannonBaseIds) ? 1 : 0)) {
            return this.isDone();
        }
        final Player local = Players.getLocal();
        final WorldPoint startWorldPoint = this.locations.getStartWorldPoint();
        if (isTrue(local.getWorldLocation().equals(startWorldPoint) ? 1 : 0)) {
            Inventory.getFirst(cannonBaseIds).interact(PlaceCannonBaseTask.strings[PlaceCannonBaseTask.intConstants[9]]);
            this.lastActionTick = tickCount + WAIT_TICKS;
            return PlaceCannonBaseTask.intConstants[3] != 0;
        }
        if (isZero(local.isMoving() ? 1 : 0)) {
            Movement.walkTo(startWorldPoint);
            "".length();
        }
        return PlaceCannonBaseTask.intConstants[3] != 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean greaterThan(final int n, final int n2) {
        return n > n2;
    }

    private static void initStringConstants() {
        (PlaceCannonBaseTask.strings = new String[PlaceCannonBaseTask.intConstants[10]])[PlaceCannonBaseTask.intConstants[0]] = decryptCipher("", "");
        PlaceCannonBaseTask.strings[PlaceCannonBaseTask.intConstants[3]] = decryptCipher("", "");
        PlaceCannonBaseTask.strings[PlaceCannonBaseTask.intConstants[9]] = decodeXor("", "");
        PlaceCannonBaseTask.strings[PlaceCannonBaseTask.intConstants[7]] = decodeXor("", "");
    }

    private static boolean lessOrEqual(final int n, final int n2) {
        return n <= n2;
    }
}
