// Stand-in for the client: the event posted when the game reports it.
package net.runelite.api.events;

import lombok.Value;

import net.runelite.api.NPC;

@Value
public class NpcSpawned {
	NPC npc;
}
