/*
 * Lists the three sergeants with their NPC id, attack animation, protection prayer and projectile
 * id, and finds the sergeant behind an NPC or a projectile by a linear search that gives null when
 * nothing matches.
 */
package bandos.tasks;

import java.util.Arrays;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;

@Getter
@RequiredArgsConstructor
public enum BandosNpc {
    /**
     * No projectile here: a projectile id of -1 would still resolve to this constant.
     */
    STRONGSACK(2216, 6154, Prayer.PROTECT_FROM_MELEE, -1),
    STEELWILL(2217, 6154, Prayer.PROTECT_FROM_MAGIC, 1203),
    GRIMSPIKE(2218, 6154, Prayer.PROTECT_FROM_MISSILES, 1206);

    private final int id;
    private final int attackAnimation;
    private final Prayer protectionPrayer;
    private final int projectileId;

    public static BandosNpc fromNpc(NPC npc) {
        return Arrays.stream(values()).filter(bandosNpc -> bandosNpc.id == npc.getId()).findFirst().orElse(null);
    }

    public static BandosNpc fromProjectile(Projectile projectile) {
        return Arrays.stream(values()).filter(bandosNpc -> bandosNpc.projectileId == projectile.getId()).findFirst().orElse(null);
    }
}
