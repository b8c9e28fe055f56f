/*
 * Walks the player back to the route's home tile. It gives up at the first failed check: outside
 * the area, tracked NPC dead or idle, a live target, a live NPC nearby with over 12 respawn ticks,
 * already moving, or already on the tile.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving to starting tile")
public class MoveToStartTask extends Task {
    private final NpcTracker context;
    private final RegionRoute regionRoute;

    @Override
    public boolean run() {
        if (!this.context.isPlayerInArea()) {
            return false;
        }

        NpcStatus status = this.context.getTrackedNpc();
        // A null status passes, so walking can start when no NPC is tracked.
        if (status != null && status.isDeadOrIdle()) {
            return false;
        }

        if (this.context.hasLiveTarget()) {
            return false;
        }

        if (this.context.isLiveNpcNearby() && this.context.getRespawnTicksLeft() > 12) {
            return false;
        }

        Player player = Players.getLocal();

        // Not calling walkTo again while the player is moving keeps the path from restarting on
        // every call.
        if (player.isMoving()) {
            return false;
        }

        WorldPoint dest = this.regionRoute.getHomeWorldPoint();

        if (player.getWorldLocation().equals(dest)) {
            return false;
        }

        Movement.walkTo(dest);

        return true;
    }

    @Inject
    public MoveToStartTask(NpcTracker context, RegionRoute regionRoute) {
        this.context = context;
        this.regionRoute = regionRoute;
    }
}
