// Stand-in for the client: a panel that draws its children one under another, inside its border.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class PanelComponent implements LayoutableRenderableEntity {
	@Getter
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	@Setter
	private Rectangle border = new Rectangle();

	@Override
	public Dimension render(Graphics2D graphics) {
		// Counts one font line per child, whereas the real panel measures each child as it lays
		// them out.
		int height = border.y + border.height + children.size() * graphics.getFontMetrics().getHeight();
		graphics.setColor(new Color(70, 61, 50, 200));
		graphics.fillRect(0, 0, WIDTH + border.x + border.width, height);
		int y = border.y;
		for (LayoutableRenderableEntity child : children) {
			graphics.translate(border.x, y);
			int lineHeight = child.render(graphics).height;
			graphics.translate(-border.x, -y);
			y += lineHeight;
		}
		return new Dimension(WIDTH + border.x + border.width, height);
	}
}
