// Stand-in for the bot API: a rectangle of coordinates.
package net.unethicalite.api.coords;

import lombok.Value;

@Value
public class RectangularArea {
	int minX;
	int minY;
	int maxX;
	int maxY;
}
