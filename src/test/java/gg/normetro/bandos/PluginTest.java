/*
 * Shared harness: before each test it sends stderr to a buffer, installs a fresh Client as the
 * static client, puts the player on the home tile of region 11347 on plane 2 with 99 hitpoints and
 * a Pebble, starts SquireBandos and takes its NpcTracker from the plugin injector. Helpers tick
 * the plugin, post events, set config, and add sergeants or a boss despawn.
 */
package gg.normetro.bandos;

import bandos.tasks.BandosNpc;
import bandos.tasks.NpcTracker;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcDespawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.PluginManager;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.client.Static;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

abstract class PluginTest {
	static final int REGION = 11347;

	final Client client = new Client();
	final WorldPoint home = new RegionPoint(57, 57, 2, REGION).toWorld();
	/**
	 * Tile the cannon base is carried to before it is set up.
	 */
	final WorldPoint start = new RegionPoint(59, 50, 2, REGION).toWorld();
	private final ByteArrayOutputStream errors = new ByteArrayOutputStream();
	private PrintStream stderr;
	PluginManager pluginManager;
	SquireBandos plugin;
	NpcTracker npcTracker;

	@BeforeEach
	void loadPlugin() throws Exception {
		stderr = System.err;
		System.setErr(new PrintStream(errors, true));
		Static.setClient(client);
		client.setPlane(2);
		client.setMapRegions(new int[]{REGION});
		client.getLocalPlayer().setWorldLocation(home);
		client.setLevel(Skill.HITPOINTS, 99);
		client.getInventory().add(new Item("Pebble", 1, 1));
		pluginManager = new PluginManager();
		plugin = pluginManager.startPlugin(SquireBandos.class);
		npcTracker = pluginManager.getInjector().getInstance(NpcTracker.class);
	}

	@AfterEach
	void restoreStderr() {
		System.setErr(stderr);
	}

	void restartPlugin() throws Exception {
		pluginManager.stopPlugin(plugin);
		plugin = pluginManager.startPlugin(SquireBandos.class);
	}

	/**
	 * Clears the log first and returns a copy, so the list holds only this tick's actions.
	 */
	List<String> tick() {
		client.getActions().clear();
		pluginManager.tick();
		return new ArrayList<>(client.getActions());
	}

	List<String> tick(int ticks) {
		List<String> actions = new ArrayList<>();
		for (int i = 0; i < ticks; i++) {
			actions.addAll(tick());
		}
		return actions;
	}

	/**
	 * Drops the clicks that prayer flicking adds.
	 */
	static List<String> withoutClicks(List<String> actions) {
		return actions.stream().filter(action -> !action.startsWith("click ")).collect(Collectors.toList());
	}

	void post(Object event) {
		pluginManager.getEventBus().post(event);
	}

	void set(String key, Object value) {
		// The group must match the one on SquireBandosConfig.
		pluginManager.getInjector().getInstance(ConfigManager.class).setConfiguration("squirebandos", key, value);
	}

	NPC addSergeant(BandosNpc bandosNpc, int dx) {
		NPC npc = new NPC(bandosNpc.name(), bandosNpc.getId(), home.dx(dx));
		client.getNpcs().add(npc);
		return npc;
	}

	void bossDespawned() {
		// Named "" with id 0; TrackerTest shows it is counted only while the player is in the
		// room.
		post(new NpcDespawned(new NPC("", 0, home)));
	}

	String errors() {
		return errors.toString();
	}
}
