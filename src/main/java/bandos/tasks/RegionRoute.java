/*
 * Holds a fixed loop of region tiles on plane 2 of map region 11347, plus separate home and start
 * tiles. Each tile is turned into the nearest matching world tile around the local player, so
 * lookups also work in instanced copies of the region. getCurrentPoint finds the route tile, or
 * home, that the player stands on exactly. getNextPoint and getNextAfter step forward through the
 * loop, and isAtCannonPoint reports that tile's flag. Order and flags are set once in the static
 * block and shared by all instances.
 */
package bandos.tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class RegionRoute {

    private static final RegionPoint home;
    private static final RegionPoint start;
    /**
     * Keyed by the same RegionPoint objects that route holds; only tile (49, 39) is flagged true.
     */
    private static final HashMap<RegionPoint, Boolean> cannonPoints = new HashMap<>();

    public static final int mapRegionId = getMapRegionId();
    public static final int regionId = 37399;
    private static final List<RegionPoint> route = new ArrayList<>();

    static {
        // home and start are kept out of route, so getNextAfter returns null for them and
        // getNextPoint handles home on its own.
        start = new RegionPoint(59, 50, 2, getMapRegionId());
        home = new RegionPoint(57, 57, 2, getMapRegionId());

        // Call order is walking order; after the last tile (57, 56) the route goes back to (51,
        // 54).
        addPoint(51, 54, false);
        addPoint(55, 48, false);
        addPoint(57, 44, false);
        addPoint(51, 48, false);
        addPoint(54, 42, false);
        addPoint(49, 39, true);
        addPoint(57, 47, false);
        addPoint(57, 52, false);
        addPoint(57, 56, false);
    }

    public static int getMapRegionId() {
        return 11347;
    }

    /**
     * Returns -1, 0 or 1; a NaN operand falls through to 1.
     */
    private static int compareFloats(float value, float other) {
        return value < other ? -1 : value == other ? 0 : 1;
    }

    public boolean isAtCannonPoint() {
        final RegionPoint currentRegionPoint = getCurrentPoint();

        // getCurrentPoint returns the home object itself, so identity excludes it; any other
        // non-null result is a route tile, which always has a map entry to unbox.
        if (isNotNull(currentRegionPoint) && !isSame(currentRegionPoint, home)) {
            return cannonPoints.get(currentRegionPoint);
        } else {
            return false;
        }
    }

    public static boolean isAtHome() {
        // Needs an exact tile match; if no candidate exists on the current plane the comparison is
        // against null and gives false.
        return Players.getLocal().getWorldLocation().equals(getNearestLocalPoint(home));
    }

    public RegionPoint getNextPoint() {
        // From home the walk starts at the first tile, (51, 54).
        if (isNonZero(isAtHome() ? 1 : 0)) {
            return route.get(0);
        }

        final RegionPoint currentRegionPoint = getCurrentPoint();
        final int index = route.indexOf(currentRegionPoint);

        // -1 means the player stands on no route tile.
        if (isEqual(index, -1)) {
            return null;
        }

        // Wraps around to the first point after the last one
        return route.get((index + 1) % route.size());

    }

    private static void addPoint(int x, int y, boolean isCannonPoint) {

        final RegionPoint point = new RegionPoint(x, y, 2, getMapRegionId());

        route.add(point);
        cannonPoints.put(point, isCannonPoint);
    }

    private static boolean isNotNull(Object x) {
        return x != null;
    }

    public RegionPoint getCurrentPoint() {

        final WorldPoint playerWorldPoint = Players.getLocal().getWorldLocation();

        for (RegionPoint point : route) {
            // Route tiles are checked before home, and the first exact match in route order is
            // returned.
            if (isNonZero(playerWorldPoint.equals(getNearestLocalPoint(point)) ? 1 : 0)) {
                return point;
            }
        }

        if (isNonZero(playerWorldPoint.equals(getNearestLocalPoint(home)) ? 1 : 0)) {
            return home;
        }

        return null;
    }

    public RegionPoint getNextAfter(RegionPoint regionPoint) {

        final int index = route.indexOf(regionPoint);

        if (isEqual(index, -1)) {
            return null;
        }

        // With nine tiles, index 8 gives (8 + 1) % 9 = 0, the first tile.
        return route.get((index + 1) % route.size());

    }

    private static boolean isNull(Object x) {
        return x == null;
    }

    public WorldPoint getHomeWorldPoint() {
        return getNearestLocalPoint(home);
    }

    public static WorldPoint getNearestLocalPoint(RegionPoint regionPoint) {

        final Client client = Static.getClient();

        // toLocalInstance can yield several copies of the point. Only those on the client's
        // current plane are kept, and the one with the smallest distanceTo the player wins; the
        // result is null when none lie on that plane.
        return WorldPoint.toLocalInstance(client, regionPoint.toWorld()).stream()
                .filter(wp -> isEqual(wp.getPlane(), client.getPlane()))
                .min(Comparator.comparingInt(wp -> wp.distanceTo(Players.getLocal())))
                .orElse(null);
    }

    private static boolean isNegative(int x) {
        return x < 0;
    }

    public WorldPoint getFirstWorldPoint() {
        return getNearestLocalPoint(route.get(0));
    }

    public WorldPoint getNearestWorldPoint() {

        WorldPoint nearestPoint = null;
        WorldPoint playerPoint = Players.getLocal().getWorldLocation();

        for (RegionPoint point : route) {
            final WorldPoint newPoint = getNearestLocalPoint(point);
            if (isNull(newPoint)) {
                continue;
            }

            if (isNull(nearestPoint)) {
                nearestPoint = newPoint;
                continue;
            }

            // Only a strictly smaller distance replaces the best tile, so on a tie the earlier
            // route tile is kept.
            if (isNegative(compareFloats(newPoint.distanceTo2DHypotenuse(playerPoint), nearestPoint.distanceTo2DHypotenuse(playerPoint)))) {
                nearestPoint = newPoint;
            }

        }

        return nearestPoint;
    }

    private static boolean isSame(Object x, Object y) {
        return x == y;
    }

    private static boolean isEqual(int x, int y) {
        return x == y;
    }

    private static boolean isNonZero(int x) {
        return x != 0;
    }

    public WorldPoint getStartWorldPoint() {
        return getNearestLocalPoint(start);
    }
}
