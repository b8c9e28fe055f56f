// Stand-in for the bot API: queries on the objects of the scene.
package net.unethicalite.api.entities;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects {
	public static TileObject getNearest(String... names) {
		return Scene.nearest(Static.getClient().getTileObjects(), object -> object.hasName(names));
	}

	public static TileObject getNearest(int... ids) {
		return Scene.nearest(Static.getClient().getTileObjects(), object -> object.hasId(ids));
	}
}
