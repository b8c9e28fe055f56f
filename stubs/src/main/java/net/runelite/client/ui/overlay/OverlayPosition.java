// Stand-in for the client: where an overlay is drawn.
package net.runelite.client.ui.overlay;

public enum OverlayPosition {
	TOP_LEFT
}
