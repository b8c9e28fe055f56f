// Stand-in for the client: the local player.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Player extends Actor {
	private boolean moving;

	public Player(String name, WorldPoint worldLocation) {
		super(name, -1, worldLocation);
	}
}
