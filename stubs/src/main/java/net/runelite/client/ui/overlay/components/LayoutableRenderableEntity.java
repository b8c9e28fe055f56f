// Stand-in for the client: a component that draws itself and tells its size.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface LayoutableRenderableEntity {
	int WIDTH = 180;

	Dimension render(Graphics2D graphics);
}
