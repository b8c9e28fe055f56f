// Stand-in for the bot API: finds the thing nearest to the local player.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Locatable;

class Scene {
	static <T extends Locatable> T nearest(List<T> all, Predicate<? super T> filter) {
		return all.stream()
				.filter(filter)
				.min(Comparator.comparingInt(thing -> thing.distanceTo(Players.getLocal())))
				.orElse(null);
	}
}
