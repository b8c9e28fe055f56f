// Stand-in for the bot API: skill levels.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.Static;

public class Skills {
	public static int getLevel(Skill skill) {
		// Unset skills read as 1; the real client reads actual levels.
		return Static.getClient().getRealLevels().getOrDefault(skill, 1);
	}

	public static int getBoostedLevel(Skill skill) {
		return Static.getClient().getBoostedLevels().getOrDefault(skill, 1);
	}
}
