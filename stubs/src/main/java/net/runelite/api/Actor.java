// Stand-in for the client: a player or an NPC.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public abstract class Actor extends Interactable implements Locatable {
	private WorldPoint worldLocation;
	private int animation = -1;
	private Actor interacting;

	protected Actor(String name, int id, WorldPoint worldLocation) {
		super(name, id);
		this.worldLocation = worldLocation;
	}
}
