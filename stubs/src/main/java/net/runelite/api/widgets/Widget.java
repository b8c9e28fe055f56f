// Stand-in for the client: a widget of the interface.
package net.runelite.api.widgets;

import lombok.Value;

@Value
public class Widget {
	WidgetInfo widgetInfo;
}
