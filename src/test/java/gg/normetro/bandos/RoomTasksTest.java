/*
 * Checks the room-side tasks: setting up and feeding the cannon, walking back home, teleporting
 * out on a game message or when supplies run out, seeking killcount, high alching, bones to
 * peaches and looting. Some tests detect that a task merely looked at something by planting a
 * probe NPC or item whose overridden getter sets sought.
 */
package gg.normetro.bandos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bandos.tasks.BandosNpc;

import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;

import org.junit.jupiter.api.Test;

class RoomTasksTest extends PluginTest {
	/**
	 * Set by the probes; soughtOnTick resets it before each tick.
	 */
	private final boolean[] sought = {false};

	private NPC fightSergeant(BandosNpc bandosNpc) {
		// Placed three tiles from home with the player interacting with it, so it is the sergeant
		// being fought.
		NPC npc = addSergeant(bandosNpc, -3);
		client.getLocalPlayer().setInteracting(npc);
		return npc;
	}

	private boolean soughtOnTick() {
		sought[0] = false;
		tick();
		return sought[0];
	}

	@Test
	void theCannonBaseIsCarriedToTheStartTileAndSetUpThenThePlayerWalksHome() {
		client.getInventory().add(new Item("Base", 6, 1));
		assertEquals(List.of("walkTo " + start), withoutClicks(tick()));
		client.getLocalPlayer().setMoving(true);
		assertEquals(List.of(), withoutClicks(tick()));
		assertEquals("Placing cannon base", plugin.getManager().getCurrentTask());

		client.getLocalPlayer().setMoving(false);
		client.getLocalPlayer().setWorldLocation(start);
		assertEquals(List.of("interact Base: "), withoutClicks(tick()));

		client.getInventory().removeIf(item -> item.getId() == 6);
		client.getTileObjects().add(new TileObject("Cannon", 7, start.dx(1)));
		// Once the base is gone and a cannon stands next to the start tile, the player is sent
		// home.
		assertEquals(List.of("walkTo " + home, "walkTo " + home), withoutClicks(tick()));
	}

	@Test
	void theCannonIsTendedWhileNoSergeantStandsAndTheBossIsFarFromRespawning() {
		client.getTileObjects().add(new TileObject("Cannon", 7, home.dx(-2)));
		assertEquals(List.of(), withoutClicks(tick()));
		bossDespawned();
		NPC strongsack = fightSergeant(BandosNpc.STRONGSACK);
		// Nothing happens before a boss despawn is tracked, nor while Strongsack is alive.
		assertEquals(List.of(), withoutClicks(tick()));

		strongsack.setDead(true);
		assertEquals(List.of("interact Cannon: null"), withoutClicks(tick()));
		client.getTileObjects().set(0, new TileObject("Cannon", 43029, home.dx(-2)));
		assertEquals(List.of("interact Cannon: null"), withoutClicks(tick()));
		client.getInventory().add(new Item("Fruit", 6883, 1));
		while (client.getInventory().size() < 28) {
			client.getInventory().add(new Item("Pebble", 1, 1));
		}
		// With item 6883 in a full 28-slot inventory, that item is used before the cannon.
		assertEquals(List.of("interact Fruit: null", "interact Cannon: null"), withoutClicks(tick()));

		tick(121);
		// At 126 ticks after the despawn, against a 150-tick respawn count, the cannon is left
		// alone.
		assertEquals(List.of(), withoutClicks(tick()));
	}

	@Test
	void thePlayerWalksBackToTheHomeTileUnlessASergeantStandsBeforeTheBossRespawns() {
		client.getLocalPlayer().setWorldLocation(home.dx(-3));
		assertEquals(List.of("walkTo " + home), withoutClicks(tick()));
		client.getLocalPlayer().setMoving(true);
		assertEquals(List.of(), withoutClicks(tick()));

		client.getLocalPlayer().setMoving(false);
		fightSergeant(BandosNpc.STEELWILL);
		// With no despawn tracked, the walk home goes on even though a sergeant is fought; after a
		// despawn it stops.
		assertEquals(List.of("walkTo " + home), withoutClicks(tick()));
		bossDespawned();
		assertEquals(List.of(), withoutClicks(tick()));
	}

	@Test
	void aGameMessageSendsThePlayerHomeByTabOrSpell() {
		post(new ChatMessage(ChatMessageType.PUBLICCHAT, "hello"));
		assertEquals(List.of("click PRAYER_RIGOUR"), tick());

		post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "hello"));
		// With no tab the house teleport is cast; once tab id 8013 is present, the tab is used
		// instead.
		assertEquals(List.of("cast TELEPORT_TO_HOUSE"), tick());
		client.getInventory().add(new Item("Teleport tab", 8013, 5));
		assertEquals(List.of("interact Teleport tab: null"), tick());
	}

	@Test
	void runningOutOfSuppliesPicksUpTheCannonBeforeTeleportingUnlessSetNotTo() {
		client.getTileObjects().add(new TileObject("Cannon", 7, home.dx(-2)));
		client.getInventory().clear();
		// With the inventory emptied, the cannon is picked up first, whether it has id 7 or 43029.
		assertEquals(List.of("interact Cannon: null"), tick());
		client.getTileObjects().set(0, new TileObject("Cannon", 43029, home.dx(-2)));
		assertEquals(List.of("interact Cannon: null"), tick());

		set("pickupCannon", false);
		set("altarTeleport", true);
		// With pickupCannon off, the teleport is cast at once.
		assertEquals(List.of("cast TELEPORT_TO_HOUSE"), tick());
	}

	@Test
	void theKillcountIsSoughtUntilItReachesTheCountThatTheVarbitsRequire() {
		client.getNpcs().add(new NPC("Probe", 1, home.dx(-2)) {
			@Override
			public String getName() {
				sought[0] = true;
				return super.getName();
			}
		});
		// Each round sets one more varbit to 2 and expects the count in varbit 3975 to be sought
		// just below the given number; earlier varbits stay set, so in round two, with varbits 0
		// and 12865 at 2, 34 is sought and 35 is not.
		int[][] lowered = {{0, 40}, {12865, 35}, {12866, 30}, {12867, 25}, {12868, 15}};
		for (int[] varbitAndCount : lowered) {
			client.getVarbits().put(varbitAndCount[0], 2);
			client.getVarbits().put(3975, varbitAndCount[1] - 1);
			assertTrue(soughtOnTick(), "below " + varbitAndCount[1]);
			client.getVarbits().put(3975, varbitAndCount[1]);
			assertFalse(soughtOnTick(), "at " + varbitAndCount[1]);
		}

		client.getVarbits().put(3975, 0);
		client.getLocalPlayer().setInteracting(client.getNpcs().get(0));
		// Fighting an NPC stops the search even at a count of 0.
		assertFalse(soughtOnTick());
	}

	@Test
	void highAlchingCastsOnAKeptItemWhenSetAndAble() {
		client.setLevel(Skill.MAGIC, 55);
		client.getInventory().add(new Item("", 1000, 1));
		// Alching needs the alch setting, at least 55 Magic and no sergeant being fought.
		assertEquals(List.of(), withoutClicks(tick()));

		set("alch", true);
		assertEquals(List.of("cast HIGH_LEVEL_ALCHEMY", "interact : 0 0 1 0"), withoutClicks(tick()));
		assertEquals("High alching", plugin.getManager().getCurrentTask());

		client.setLevel(Skill.MAGIC, 54);
		assertEquals(List.of(), withoutClicks(tick()));
		client.setLevel(Skill.MAGIC, 55);
		fightSergeant(BandosNpc.GRIMSPIKE);
		assertEquals(List.of(), withoutClicks(tick()));
	}

	@Test
	void bonesToPeachesLooksForItsItemsOnlyWhileNoSergeantIsNear() {
		client.getInventory().add(new Item("Probe", 2, 1) {
			@Override
			public boolean hasName(String... names) {
				sought[0] = true;
				return super.hasName(names);
			}
		});
		assertTrue(soughtOnTick());

		addSergeant(BandosNpc.STEELWILL, -3).setDead(true);
		// The item names are read with no sergeant present, but not once a dead Steelwill stands
		// near.
		assertFalse(soughtOnTick());
	}

	@Test
	void lootIsTakenOnceTheBossIsDownAndNoSergeantStands() {
		set("alch", true);
		client.getTileItems().add(new TileItem("", 1000, 1, false, home.dx(-1)));
		assertEquals(List.of(), withoutClicks(tick()));
		bossDespawned();
		NPC steelwill = fightSergeant(BandosNpc.STEELWILL);
		// The item stays on the ground while no despawn is tracked and while Steelwill is being
		// fought.
		assertEquals(List.of(), withoutClicks(tick()));

		steelwill.setDead(true);
		client.setRunEnabled(true);
		set("turnOffRun", true);
		assertEquals(List.of("interact : null"), withoutClicks(tick()));
		assertEquals("Looting Items", plugin.getManager().getCurrentTask());
		// With turnOffRun set, run is switched off as the loot is taken.
		assertFalse(client.isRunEnabled());

		set("alch", false);
		// With alch off, this item is no longer looted.
		assertEquals(List.of(), withoutClicks(tick()));
	}
}
