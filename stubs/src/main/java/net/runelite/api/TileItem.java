// Stand-in for the client: an item lying on the ground.
package net.runelite.api;

import lombok.Getter;

import net.runelite.api.coords.WorldPoint;

@Getter
public class TileItem extends Interactable implements Locatable {
	private final int quantity;
	private final boolean stackable;
	private final WorldPoint worldLocation;

	public TileItem(String name, int id, int quantity, boolean stackable, WorldPoint worldLocation) {
		super(name, id);
		this.quantity = quantity;
		this.stackable = stackable;
		this.worldLocation = worldLocation;
	}
}
