// Stand-in for the bot API: a tile given by its map region and its place inside it.
package net.unethicalite.api.coords;

import lombok.Value;

import net.runelite.api.coords.WorldPoint;

@Value
public class RegionPoint {
	int x;
	int y;
	int plane;
	int regionId;

	public static RegionPoint fromWorld(WorldPoint worldPoint) {
		int x = worldPoint.getX();
		int y = worldPoint.getY();
		return new RegionPoint(x & 63, y & 63, worldPoint.getPlane(), (x >> 6) << 8 | (y >> 6));
	}

	public WorldPoint toWorld() {
		return new WorldPoint(((regionId >> 8) << 6) + x, ((regionId & 255) << 6) + y, plane);
	}
}
