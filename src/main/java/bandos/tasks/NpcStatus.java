/*
 * Wraps a possibly null NPC and classifies it as dead, or as idle by comparing its animation with
 * one id loaded into idleAnimation by the static initializer. For a non-null NPC, isDeadOrIdle and
 * isAliveAndNotIdle are exact opposites, but for null both return false.
 */
package bandos.tasks;

import net.runelite.api.NPC;

public class NpcStatus {
    public static final int idleAnimation;
    private final NPC npc;

    private static boolean isEqual(int x, int y) {
        return x == y;
    }

    private static boolean isNotNull(Object x) {
        return x != null;
    }

    public boolean isDeadOrIdle() {
        return isNonZero(isNotNull(npc) && (!isZero(npc.isDead() ? 1 : 0) || isEqual(npc.getAnimation(), idleAnimation)) ? 1 : 0);
    }

    private static boolean isNotEqual(int x, int y) {
        return x != y;
    }

    private boolean isZero(int x) {
        return x == 0;
    }

    public NPC getNpc() {
        return this.npc;
    }

    public boolean isAliveAndNotIdle() {
        return isNonZero(isNotNull(npc) && isZero(npc.isDead() ? 1 : 0) && isNotEqual(npc.getAnimation(), idleAnimation) ? 1 : 0);
    }

    public NpcStatus(NPC npc)
    {
        this.npc = npc;
    }

    private static int[] constants;

    static {
        initConstants();
        // Assigned after initConstants because it reads the array that call fills.
        idleAnimation = constants[0];
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = ~0x2483 & 0x3fef;
        constants[1] = " ".length();
        constants[2] = (0xa8 ^ 0x84) & ~(0xb0 ^ 0x9c);
    }

    private boolean isNonZero(int x) {
        return x != 0;
    }

}
