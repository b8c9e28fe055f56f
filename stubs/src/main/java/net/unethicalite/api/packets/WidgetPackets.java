// Stand-in for the bot API: clicks on widgets; a click on a prayer's widget toggles that prayer.
package net.unethicalite.api.packets;

import java.util.Set;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.client.Static;

public class WidgetPackets {
	public static void widgetFirstOption(Widget widget) {
		Static.getClient().log("click " + widget.getWidgetInfo());
		Set<Prayer> enabled = Static.getClient().getEnabledPrayers();
		for (Prayer prayer : Prayer.values()) {
			if (prayer.getWidgetInfo() == widget.getWidgetInfo() && !enabled.remove(prayer)) {
				enabled.add(prayer);
			}
		}
	}
}
