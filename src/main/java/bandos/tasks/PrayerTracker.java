/*
 * Listens on the event bus for projectile spawns and NPC animation changes, maps each to a
 * BandosNpc, and stores that NPC's protection prayer under the game tick intConstants[0] ticks
 * ahead. Both handlers write the one shared map through schedulePrayer, which keeps an existing
 * missile-protection entry for a tick over any later prayer for it. getPrayerAt reads the map for
 * a tick relative to now and falls back to a fixed prayer when that tick has no entry.
 */
package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class PrayerTracker {
	/*
	 * Records, per game tick, the protection prayer needed against attacks
	 * announced by NPC animations and projectiles.
	 */
	
	   private final Client client;

	   /**
	    * Keyed by absolute tick count from the client, so entries written now are read back with
	    * an offset from the then-current tick.
	    */
	   private final Map<Integer, Prayer> prayersByTick = new HashMap<>();

	   /**
	    * Filled by the static initializer before any instance exists, so both handlers can index
	    * it safely from their first call.
	    */
	   private static int[] intConstants;

	   static {
	      initConstants();
	   }

	   @Inject
	   public PrayerTracker(Client client) {
	      this.client = client;
	   }

	   @Subscribe
	   public void onProjectileSpawned(ProjectileSpawned projectileSpawned) {
	      BandosNpc bandosNpc = BandosNpc.fromProjectile(projectileSpawned.getProjectile());
	      if (isNull(bandosNpc)) {
	         return;
	      }

	      schedulePrayer(intConstants[0], bandosNpc.getProtectionPrayer());
	   }

	   @Subscribe
	   public void onAnimationChanged(final AnimationChanged event) {
	      Actor actor = event.getActor();
	      // Players are skipped; every other actor is cast to NPC and looked up.
	      if (isNonZero(actor instanceof Player ? 1 : 0)) {
	         return;
	      }

	      BandosNpc bandosNpc = BandosNpc.fromNpc((NPC)actor);
	      if (isNull(bandosNpc)) {
	         return;
	      }

	      // Only the NPC's attack animation schedules a prayer; any other animation from a known
	      // NPC is ignored.
	      if (notEquals(actor.getAnimation(), bandosNpc.getAttackAnimation())) {
	         return;
	      }

	      schedulePrayer(intConstants[0], bandosNpc.getProtectionPrayer());
	   }

	   /**
	    * The target tick is the current tick plus ticksUntilAttack; with the delay of 5 at tick
	    * 100, the entry lands on tick 101+4, that is 105.
	    */
	   private void schedulePrayer(int ticksUntilAttack, Prayer prayer) {
	      int tickCount = this.client.getTickCount() + ticksUntilAttack;
	      // A missile-protection entry already scheduled for that tick is kept
	      if (isNonZero(this.prayersByTick.containsKey(tickCount) ? 1 : 0) && isSame(
	            this.prayersByTick.get(tickCount), Prayer.PROTECT_FROM_MISSILES)) {
	         return;
	      }

	      // Any prayer other than a kept missile entry is overwritten, so the last event for a
	      // tick wins.
	      this.prayersByTick.put(this.client.getTickCount() + ticksUntilAttack, prayer);
	   }

	   /**
	    * The boxed Integer key matches stored keys by equals, so the lookup finds entries written
	    * by schedulePrayer for the same absolute tick.
	    */
	   public Prayer getPrayerAt(int ticksFromNow, boolean missilePrayer) {
	      Integer tick = this.client.getTickCount() + ticksFromNow;
	      Prayer fallback;
	      if (isNonZero(missilePrayer ? 1 : 0)) {
	         fallback = Prayer.PROTECT_FROM_MISSILES;
	      } else {
	         // Without the missile flag, an empty tick yields Protect Item.
	         fallback = Prayer.PROTECT_ITEM;
	      }

	      return this.prayersByTick.getOrDefault(tick, fallback);
	   }

	   private static boolean isNull(Object arg) {
	      return arg == null;
	   }

	   private static boolean isNonZero(int arg) {
	      return arg != 0;
	   }

	   private static boolean notEquals(int arg1, int arg2) {
	      return arg1 != arg2;
	   }

	   private static boolean isSame(Object arg1, Object arg2) {
	      return arg1 == arg2;
	   }

	   private static void initConstants() {
	      intConstants = new int[1];

	      // Evaluates to 0x05 shifted by 0, that is 5, the tick delay both handlers pass to
	      // schedulePrayer.
	      intConstants[0] = ((0x2F ^ 0x2A) << (false ? 1 : 0));
	   }
	}
