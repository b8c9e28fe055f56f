// Stand-in for the bot API: the spells that the plugin casts, with the magic level each needs.
package net.unethicalite.api.magic;

import lombok.RequiredArgsConstructor;

import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;

public class SpellBook {
	@RequiredArgsConstructor
	public enum Standard {
		TELEPORT_TO_HOUSE(40),
		HIGH_LEVEL_ALCHEMY(55),
		BONES_TO_PEACHES(60);

		private final int level;

		public boolean canCast() {
			return Skills.getBoostedLevel(Skill.MAGIC) >= level;
		}
	}
}
