// Stand-in for the client: an NPC of the scene.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class NPC extends Actor {
	private boolean dead;

	public NPC(String name, int id, WorldPoint worldLocation) {
		super(name, id, worldLocation);
	}
}
