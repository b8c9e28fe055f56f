/*
 * Checks NpcTracker's view of the room, the cannon, the sergeants, the respawn count and the kill
 * varbit. It also checks the prayer flicking that follows sergeant attacks: a projectile or an
 * attack animation schedules the sergeant's protection prayer for the tick the attack lands, on
 * top of the chosen range prayer.
 */
package gg.normetro.bandos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bandos.tasks.BandosNpc;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.unethicalite.api.coords.RegionPoint;

import org.junit.jupiter.api.Test;

class TrackerTest extends PluginTest {
	private boolean enabled(Prayer prayer) {
		return client.getEnabledPrayers().contains(prayer);
	}

	@Test
	void theNpcTrackerKnowsTheBossRoomTheCannonTheSergeantsAndTheKills() {
		assertTrue(npcTracker.isPlayerInArea());
		client.getLocalPlayer().setWorldLocation(new RegionPoint(47, 50, 2, REGION).toWorld());
		// A tile at region coordinates 47,50 is outside the room, and so is home when the loaded
		// region differs.
		assertFalse(npcTracker.isPlayerInArea());
		client.getLocalPlayer().setWorldLocation(home);
		client.setMapRegions(new int[]{REGION + 1});
		assertFalse(npcTracker.isPlayerInArea());

		bossDespawned();
		// Outside the room the despawn is not counted, yet the respawn count still restarts at
		// 150.
		assertEquals(0, npcTracker.getDespawnCount());
		assertEquals(150, npcTracker.getRespawnTicksLeft());
		client.setMapRegions(new int[]{REGION});
		tick(10);
		bossDespawned();
		assertEquals(1, npcTracker.getDespawnCount());
		// Back in the room, a despawn is counted and the respawn count restarts at 150.
		assertEquals(150, npcTracker.getRespawnTicksLeft());

		assertFalse(npcTracker.isTileObjectNearby());
		client.getTileObjects().add(new TileObject("Cannon", 43029, home.dx(-2)));
		assertTrue(npcTracker.isTileObjectNearby());

		NPC steelwill = addSergeant(BandosNpc.STEELWILL, -3);
		assertTrue(npcTracker.isLiveNpcNearby());
		steelwill.setDead(true);
		assertFalse(npcTracker.isLiveNpcNearby());
		// A dead sergeant is no longer live but still counts as nearby.
		assertTrue(npcTracker.isNpcNearby());

		client.getVarbits().put(3975, 7);
		assertEquals(7, npcTracker.getVarBit());
	}

	@Test
	void aSergeantsProjectileTurnsItsProtectionOnTheTickBeforeItLands() {
		post(new ProjectileSpawned(new Projectile(BandosNpc.STEELWILL.getProjectileId())));

		tick(3);
		assertFalse(enabled(Prayer.PROTECT_FROM_MAGIC));
		tick();
		// The magic protection is on only during the fourth tick after the projectile, while the
		// range prayer stays on.
		assertTrue(enabled(Prayer.PROTECT_FROM_MAGIC));
		assertTrue(enabled(Prayer.RIGOUR));
		tick();
		assertFalse(enabled(Prayer.PROTECT_FROM_MAGIC));
		assertTrue(enabled(Prayer.RIGOUR));
	}

	@Test
	void onlyASergeantsAttackAnimationSchedulesAPrayer() {
		NPC grimspike = addSergeant(BandosNpc.GRIMSPIKE, -3);
		grimspike.setAnimation(1);
		post(new AnimationChanged(grimspike));
		client.getLocalPlayer().setAnimation(BandosNpc.GRIMSPIKE.getAttackAnimation());
		post(new AnimationChanged(client.getLocalPlayer()));
		tick(4);
		// Neither a non-attack animation of Grimspike nor the attack animation played by the
		// player schedules anything.
		assertFalse(enabled(Prayer.PROTECT_FROM_MISSILES));

		grimspike.setAnimation(BandosNpc.GRIMSPIKE.getAttackAnimation());
		post(new AnimationChanged(grimspike));
		tick(4);
		assertTrue(enabled(Prayer.PROTECT_FROM_MISSILES));
	}

	@Test
	void aMissileProtectionAlreadyScheduledForATickIsKept() {
		post(new ProjectileSpawned(new Projectile(BandosNpc.GRIMSPIKE.getProjectileId())));
		post(new ProjectileSpawned(new Projectile(BandosNpc.STEELWILL.getProjectileId())));

		tick(4);

		assertTrue(enabled(Prayer.PROTECT_FROM_MISSILES));
		// Both projectiles land on the same tick, and the missile protection scheduled first is
		// kept.
		assertFalse(enabled(Prayer.PROTECT_FROM_MAGIC));
	}

	@Test
	void flickingUsesTheRangePrayerSetAndStaysOffOutsideTheRoom() {
		set("rangePrayer", RangePrayer.EAGLE_EYE);
		assertEquals(List.of("click PRAYER_EAGLE_EYE"), tick());
		// A flick: two clicks in one tick, ending with the prayer on.
		assertEquals(List.of("click PRAYER_EAGLE_EYE", "click PRAYER_EAGLE_EYE"), tick());
		assertTrue(enabled(Prayer.EAGLE_EYE));

		client.setMapRegions(new int[0]);
		// With no region loaded the player is outside the room and nothing is clicked.
		assertEquals(List.of(), tick());
	}
}
