// Stand-in for the bot API: queries on the NPCs of the scene.
package net.unethicalite.api.entities;

import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.unethicalite.client.Static;

public class NPCs {
	public static NPC getNearest(Predicate<NPC> filter) {
		return Scene.nearest(Static.getClient().getNpcs(), filter);
	}

	public static NPC getNearest(String... names) {
		return getNearest(npc -> npc.hasName(names));
	}

	public static NPC getNearest(int... ids) {
		return getNearest(npc -> npc.hasId(ids));
	}
}
