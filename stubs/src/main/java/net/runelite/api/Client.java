// Stand-in for the client: the one in-memory game state that the example and the tests set, and the log of the actions done on it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Client {
	/**
	 * Changes here only through its setter, whereas in RuneLite the client itself raises the tick
	 * count by one each game tick.
	 */
	private int tickCount;
	private int plane;
	private int[] mapRegions = new int[0];
	private Player localPlayer = new Player("Player", new WorldPoint(0, 0, 0));
	private final List<NPC> npcs = new ArrayList<>();
	private final List<TileItem> tileItems = new ArrayList<>();
	private final List<TileObject> tileObjects = new ArrayList<>();
	private final List<Item> inventory = new ArrayList<>();
	private final List<Item> equipment = new ArrayList<>();
	private final Map<Skill, Integer> realLevels = new EnumMap<>(Skill.class);
	private final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	private final Map<Integer, Integer> varbits = new HashMap<>();
	private final Set<Prayer> enabledPrayers = EnumSet.noneOf(Prayer.class);
	private final List<String> actions = new ArrayList<>();
	private int specEnergy;
	private boolean specEnabled;
	private boolean runEnabled;
	private int runEnergy;
	private boolean staminaBoosted;

	public int getVarbitValue(int varbit) {
		return varbits.getOrDefault(varbit, 0);
	}

	public void setLevel(Skill skill, int level) {
		realLevels.put(skill, level);
		boostedLevels.put(skill, level);
	}

	public void log(String action) {
		actions.add(action);
	}
}
