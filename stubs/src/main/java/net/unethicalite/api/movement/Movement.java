// Stand-in for the bot API: walking and running.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement {
	/**
	 * This and setDestination only log; the real ones make the player walk.
	 */
	public static void walkTo(WorldPoint worldPoint) {
		Static.getClient().log("walkTo " + worldPoint);
	}

	public static void setDestination(WorldPoint worldPoint) {
		Static.getClient().log("setDestination " + worldPoint);
	}

	public static boolean isRunEnabled() {
		return Static.getClient().isRunEnabled();
	}

	public static void toggleRun() {
		Client client = Static.getClient();
		client.setRunEnabled(!client.isRunEnabled());
	}

	public static int getRunEnergy() {
		return Static.getClient().getRunEnergy();
	}

	public static boolean isStaminaBoosted() {
		return Static.getClient().isStaminaBoosted();
	}

	public static boolean shouldWalk() {
		return !Players.getLocal().isMoving();
	}
}
