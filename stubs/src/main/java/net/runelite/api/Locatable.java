// Stand-in for the client: a thing with a place in the world.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable {
	WorldPoint getWorldLocation();

	default int distanceTo(Locatable other) {
		return getWorldLocation().distanceTo(other);
	}
}
