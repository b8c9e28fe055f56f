// Stand-in for the client: a tile of the world.
package net.runelite.api.coords;

import java.util.Collection;
import java.util.List;

import lombok.Value;

import net.runelite.api.Client;
import net.runelite.api.Locatable;

@Value
public class WorldPoint implements Locatable {
	int x;
	int y;
	int plane;

	/**
	 * Returns only the point itself; the real one maps it into a loaded instance.
	 */
	public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint worldPoint) {
		return List.of(worldPoint);
	}

	public WorldPoint dx(int dx) {
		return new WorldPoint(x + dx, y, plane);
	}

	@Override
	public WorldPoint getWorldLocation() {
		return this;
	}

	@Override
	public int distanceTo(Locatable other) {
		WorldPoint point = other.getWorldLocation();
		if (point.plane != plane) {
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(point.x - x), Math.abs(point.y - y));
	}

	public float distanceTo2DHypotenuse(WorldPoint other) {
		return (float) Math.hypot(other.x - x, other.y - y);
	}

	public float distanceToHypotenuse(WorldPoint other) {
		return distanceTo2DHypotenuse(other);
	}
}
