// Stand-in for the client: the widgets that the plugin uses.
package net.runelite.api.widgets;

public enum WidgetInfo {
	INVENTORY,
	PRAYER_PROTECT_ITEM,
	PRAYER_PROTECT_FROM_MAGIC,
	PRAYER_PROTECT_FROM_MISSILES,
	PRAYER_PROTECT_FROM_MELEE,
	PRAYER_EAGLE_EYE,
	PRAYER_RIGOUR;

	public int getId() {
		return ordinal();
	}
}
