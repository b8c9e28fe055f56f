package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@TaskDesc(name = "Moving to next tile", priority = 9, register = true)
@Singleton
public class MoveToTileTask extends Task {
    private static int[] ints;

    private static String[] strings;

    private final NpcTracker context;

    private final RegionRoute path;

    // -1 means no animation tick has been recorded yet
    private int lastAnimationTick = ints[0];

    private boolean interactedWithObject;

    private boolean pendingDestination;

    private boolean resetPending;

    static {
        initInts();
        initStrings();
    }

    @Inject
    public MoveToTileTask(NpcTracker context, RegionRoute path) {
        this.resetPending = ints[1] != 0;
        this.context = context;
        this.path = path;
    }

    // Base64-decodes the text and XORs it with the repeating key.
    private static String decodeXorString(String text, String key) {
        text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[2];
        char[] chars = text.toCharArray();
        int length = chars.length;
        int index = ints[2];
        while (isLessThan(index, length)) {
            char ch = chars[index];
            builder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(builder);
    }

    private static void initStrings() {
        strings = new String[ints[3]];
        strings[ints[2]] = decryptDes("", "");
        strings[ints[1]] = decodeXorString("", "");
        strings[ints[7]] = decryptDes("", "");
    }

    private static boolean notNull(Object object) {
        return object != null;
    }

    public boolean run() {
        if (isZero(this.context.isPlayerInArea() ? 1 : 0)) {
            this.pendingDestination = ints[1] != 0;
            this.resetPending = ints[1] != 0;
            return ints[2] != 0;
        }
        if (isZero(this.context.isTileObjectNearby() ? 1 : 0)) {
            return ints[2] != 0;
        }
        if (isZero(this.context.hasLiveTarget() ? 1 : 0)) {
            return ints[2] != 0;
        }
        WorldPoint home = this.path.getHomeWorldPoint();
        if (isNonZero(this.pendingDestination ? 1 : 0)) {
            if (isZero(home.equals(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
                this.resetPending = ints[1] != 0;
                Movement.setDestination(home);
                return ints[1] != 0;
            }
        }
        RegionPoint point = this.path.getNextPoint();
        if (isNull(point)) {
            if (isNonZero(Players.getLocal().isMoving() ? 1 : 0)) {
                return ints[2] != 0;
            }
            WorldPoint worldPoint = this.path.getNearestWorldPoint();
            if (notNull(worldPoint)) {
                Movement.setDestination(worldPoint);
                return ints[1] != 0;
            }
            return ints[2] != 0;
        }
        if (isNull(Players.getLocal().getInteracting())) {
            return ints[2] != 0;
        }
        WorldPoint dest = RegionRoute.getNearestLocalPoint(point);
        if (isNull(dest)) {
            return ints[2] != 0;
        }
        int gameTick = Static.getClient().getTickCount();
        NPC npc = this.context.getTrackedNpc().getNpc();
        if (isGreaterThan(gameTick - this.lastAnimationTick, ints[1]) && isNotEqual(this.lastAnimationTick, ints[0]) && isGreaterThan(npc.distanceTo(Players.getLocal()), ints[3])) {
            return ints[2] != 0;
        }
        if (isNonZero(RegionRoute.isAtHome() ? 1 : 0) && isZero(this.resetPending ? 1 : 0)) {
            this.resetPending = ints[1] != 0;
            sleep(ints[4]);
            return ints[1] != 0;
        }
        if (isNonZero(this.resetPending ? 1 : 0) && isNonZero(this.pendingDestination ? 1 : 0)) {
            this.pendingDestination = ints[2] != 0;
        }
        sleep(ints[1]);
        if (isNonZero(this.path.isAtCannonPoint() ? 1 : 0)) {
            int[] ids = new int[ints[7]];
            ids[ints[2]] = ints[5];
            ids[ints[1]] = 43029;
            TileObjects.getNearest(ids).interact(ints[2]);
            this.interactedWithObject = ints[1] != 0;
            return ints[1] != 0;
        }
        Movement.setDestination(dest);
        this.interactedWithObject = ints[2] != 0;
        return ints[1] != 0;
    }

    private static boolean isNonZero(int x) {
        return x != 0;
    }

    private static boolean isZero(int x) {
        return x == 0;
    }

    private static boolean isNotSame(Object object, Object object2) {
        return object != object2;
    }

    private static boolean isNotEqual(int a, int b) {
        return a != b;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    // Records the tick at which the local player plays the watched animation.
    @Subscribe
    public void onAnimationChanged(AnimationChanged event) {
        if (isNotSame(event.getActor(), Players.getLocal())) {
            return;
        }
        if (isEqual(event.getActor().getAnimation(), ints[6])) {
            this.lastAnimationTick = Static.getClient().getTickCount();
        }
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned spawned) {
        if (isZero(spawned.getNpc().getName().equals(strings[ints[2]]) ? 1 : 0)) {
            return;
        }
        this.resetPending = ints[2] != 0;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (isNonZero(event.getMessage().contains(strings[ints[1]]) ? 1 : 0)) {
            int actionFixTicks = ints[3];
            this.lastAnimationTick = Static.getClient().getTickCount() + actionFixTicks;
        }
        if (isNonZero(event.getMessage().contains(strings[ints[7]]) ? 1 : 0)) {
            this.resetPending = ints[2] != 0;
        }
    }

    // Decrypts with DES, using the first bytes of the key's digest as the secret.
    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[7], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isInteractedWithObject() {
        return this.interactedWithObject;
    }

    private static void initInts() {
        ints = new int[9];
        ints[0] = -" ".length();
        ints[1] = " ".length();
        ints[2] = (0x5E ^ 0xC) & ~(9 ^ 0x5B);
        ints[3] = "   ".length();
        ints[4] = 0x8B ^ 0x8F;
        ints[5] = 0x16 ^ 0x11;
        ints[6] = -(~0x1542 & 0x7F57) & (~0x401 & 0x6FBF);
        ints[7] = "  ".length();
        ints[8] = 0x88 ^ 0x96 ^ (0xA ^ 0x1C);
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }
}
