// Stand-in for the client: a projectile in flight.
package net.runelite.api;

import lombok.Value;

@Value
public class Projectile {
	int id;
}
