/*
 * markStarted and markUpdated stamp the client tick; isReady and isElapsed require gaps of at
 * least 4 ticks from those stamps.
 */
package bandos.tasks;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class TickTimer {
    private int startTick;
    private int lastUpdateTick;

    public boolean isReady() {
        int ticksSinceUpdate = getCurrentTick() - lastUpdateTick;
        int ticksSinceStart = getCurrentTick() - startTick;
        // Start 100, update 102: at 105 the update is 3 ticks old so this is false, at 106 true;
        // an update on the current tick also passes.
        return ticksSinceStart >= 4 && (ticksSinceUpdate == 0 || ticksSinceUpdate >= 4);
    }

    public boolean isElapsed() {
        int ticksSinceStart = getCurrentTick() - Math.max(lastUpdateTick, startTick);
        return ticksSinceStart >= 4;
    }

    public void markStarted() {
        startTick = getCurrentTick();
    }

    public void markUpdated() {
        lastUpdateTick = getCurrentTick();
    }

    private int getCurrentTick() {
        return Static.getClient().getTickCount();
    }


}
