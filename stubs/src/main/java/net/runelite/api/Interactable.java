// Stand-in for the client: what the things of the scene share, a name, an id and the actions done on them.
package net.runelite.api;

import java.util.Arrays;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.unethicalite.client.Static;

@Getter
@RequiredArgsConstructor
public abstract class Interactable {
	private final String name;
	private final int id;

	public void interact(String action) {
		Static.getClient().log("interact " + name + ": " + action);
	}

	public boolean hasName(String... names) {
		return Arrays.stream(names).anyMatch(n -> n != null && !n.isEmpty() && n.equals(name));
	}

	public boolean hasId(int... ids) {
		return Arrays.stream(ids).anyMatch(i -> i == id);
	}
}
