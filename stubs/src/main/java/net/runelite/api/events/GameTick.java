// Stand-in for the client: the event posted on each game tick.
package net.runelite.api.events;

public class GameTick {
}
