// Stand-in for the client: a centred title line.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Objects;

import lombok.Builder;

@Builder
public class TitleComponent implements LayoutableRenderableEntity {
	private final String text;
	/**
	 * There is no default here, where the real title falls back to white.
	 */
	private final Color color;

	@Override
	public Dimension render(Graphics2D graphics) {
		FontMetrics metrics = graphics.getFontMetrics();
		String shown = Objects.toString(text, "");
		graphics.setColor(color);
		graphics.drawString(shown, (WIDTH - metrics.stringWidth(shown)) / 2, metrics.getAscent());
		return new Dimension(WIDTH, metrics.getHeight());
	}
}
