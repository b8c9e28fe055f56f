/*
 * Checks the fight-side tasks through the PluginTest harness: each test shapes the client, ticks
 * the plugin and compares the logged actions, with clicks left out, or the current task. Where a
 * task throws on this client, the "name failed: java.lang.NullPointerException" line shows it was
 * tried, and its absence shows it was not.
 */
package gg.normetro.bandos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bandos.tasks.BandosNpc;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;

import org.junit.jupiter.api.Test;

class CombatTasksTest extends PluginTest {
	@Test
	void theMinionsAreFoughtInTheirFixedOrder() {
		// Added in an order unlike the order they are fought, so the test shows the fighting order
		// is fixed.
		NPC grimspike = addSergeant(BandosNpc.GRIMSPIKE, -2);
		NPC strongsack = addSergeant(BandosNpc.STRONGSACK, -3);
		NPC steelwill = addSergeant(BandosNpc.STEELWILL, -4);

		assertEquals(List.of("interact STEELWILL: null"), withoutClicks(tick()));
		assertEquals("Killing minions", plugin.getManager().getCurrentTask());
		steelwill.setDead(true);
		// Two ticks, as the attacking task acts only every other tick (see SquireBandosTest).
		assertEquals(List.of("interact STRONGSACK: null"), withoutClicks(tick(2)));
		strongsack.setDead(true);
		assertEquals(List.of("interact GRIMSPIKE: null"), withoutClicks(tick(2)));
		client.getLocalPlayer().setInteracting(grimspike);
		assertEquals(List.of(), withoutClicks(tick(2)));
	}

	@Test
	void withTheBlowpipeSetTheSpecialAttackIsTurnedOnOnceHurtEnough() {
		set("useBlowpipe", true);
		client.setSpecEnergy(50);
		client.getBoostedLevels().put(Skill.HITPOINTS, 89);
		addSergeant(BandosNpc.STEELWILL, -3);
		tick();
		assertFalse(client.isSpecEnabled());

		// Against the 99 hitpoints set by the harness, 89 boosted leaves the special off and 88
		// turns it on.
		client.getBoostedLevels().put(Skill.HITPOINTS, 88);
		tick(2);
		assertTrue(client.isSpecEnabled());
	}

	@Test
	void gearWornAtStartIsPutBackOnFromTheInventory() throws Exception {
		// Worn before the restart so the rebuilt EquipGearTask records id 10.
		client.getEquipment().add(new Item("Helm", 10, 1, "Wear"));
		restartPlugin();
		client.getEquipment().clear();
		client.getInventory().add(new Item("Hat", 11, 1, "Wear"));
		client.getInventory().add(new Item("Helm", 10, 1));
		// Neither the Hat, never worn, nor a Helm without a Wear action is put on.
		assertEquals(List.of(), withoutClicks(tick()));

		client.getInventory().add(new Item("Helm", 10, 1, "Wear"));
		assertEquals(List.of("interact Helm: Wear"), withoutClicks(tick()));
		assertEquals("Equipping gear", plugin.getManager().getCurrentTask());
	}

	@Test
	void theBowIsSoughtOnlyWithTheBlowpipeSetAndNoSergeantStanding() {
		tick();
		assertFalse(errors().contains("Equipping Bowfa failed"));
		set("useBlowpipe", true);
		NPC steelwill = addSergeant(BandosNpc.STEELWILL, -3);
		client.getLocalPlayer().setInteracting(steelwill);
		tick();
		assertFalse(errors().contains("Equipping Bowfa failed"));

		// Only with the blowpipe set and the last sergeant dead is the bow sought.
		steelwill.setDead(true);
		tick();
		assertTrue(errors().contains("Equipping Bowfa failed: java.lang.NullPointerException"));
	}

	@Test
	void foodIsSoughtAtLowHitpointsWhileNoSergeantLives() {
		client.getInventory().add(new Item("Pebble", 1, 1, "Look"));
		client.getTileObjects().add(new TileObject("Cannon", 7, home.dx(-2)));
		client.getBoostedLevels().put(Skill.HITPOINTS, 66);
		tick(4);
		client.getBoostedLevels().put(Skill.HITPOINTS, 65);
		NPC steelwill = addSergeant(BandosNpc.STEELWILL, -3);
		tick();
		// No eating so far: 66 hitpoints alone, or 65 with Steelwill alive, is not enough.
		assertFalse(errors().contains("Eating food failed"));

		steelwill.setDead(true);
		tick();
		assertTrue(errors().contains("Eating food failed: java.lang.NullPointerException"));
	}

	@Test
	void theRangePotionIsSoughtOnlyAsTheBossIsAboutToRespawn() {
		bossDespawned();
		tick(144);
		assertFalse(errors().contains("Drinking range potion failed"));

		tick();
		// First tried on the 145th tick after the despawn; TrackerTest shows a 150-tick respawn
		// count.
		assertTrue(errors().contains("Drinking range potion failed: java.lang.NullPointerException"));
	}

	@Test
	void theTasksThatFollowTheBossWaitWhileNoBossIsTracked() {
		client.getTileObjects().add(new TileObject("Cannon", 7, home.dx(-2)));
		client.setRunEnergy(10);

		// With no boss despawn posted yet, neither the cannon nor the run setting is touched.
		assertEquals(List.of(), withoutClicks(tick(3)));
		assertFalse(client.isRunEnabled());
	}
}
