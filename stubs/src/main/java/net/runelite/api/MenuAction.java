// Stand-in for the client: the menu actions that the plugin sends.
package net.runelite.api;

public enum MenuAction {
	WIDGET_TARGET_ON_WIDGET;

	public int getId() {
		return ordinal();
	}
}
