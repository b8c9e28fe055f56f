// Stand-in for the client: an object of the scene.
package net.runelite.api;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;

@Getter
public class TileObject extends Interactable implements Locatable {
	private final WorldPoint worldLocation;

	public TileObject(String name, int id, WorldPoint worldLocation) {
		super(name, id);
		this.worldLocation = worldLocation;
	}

	public void interact(int index) {
		interact(String.valueOf(index));
	}
}
