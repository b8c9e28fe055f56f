// Stand-in for the bot API: the prayers that are on.
package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers {
	public static boolean isEnabled(Prayer prayer) {
		return Static.getClient().getEnabledPrayers().contains(prayer);
	}
}
