// Stand-in for the bot API: casting spells.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic {
	public static void cast(SpellBook.Standard spell) {
		Static.getClient().log("cast " + spell);
	}
}
