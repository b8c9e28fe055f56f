/*
 * Plugin settings stored under the group "squirebandos"; each default applies until a value is
 * set, and the tests change them by keyName.
 */
package gg.normetro.bandos;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirebandos")
public interface SquireBandosConfig extends Config {
	@ConfigItem(keyName = "useBlowpipe", name = "Use blowpipe")
	default boolean useBlowpipe() {
		return false;
	}

	@ConfigItem(keyName = "alch", name = "High alch loot")
	default boolean alch() {
		return false;
	}

	@ConfigItem(keyName = "rangePrayer", name = "Range prayer")
	default RangePrayer rangePrayer() {
		// This default is why a freshly started plugin clicks PRAYER_RIGOUR on its first tick in
		// the tests.
		return RangePrayer.RIGOUR;
	}

	@ConfigItem(keyName = "turnOffRun", name = "Turn off run while looting")
	default boolean turnOffRun() {
		return false;
	}

	@ConfigItem(keyName = "pickupCannon", name = "Pick up cannon before teleporting")
	default boolean pickupCannon() {
		// True, so the tests expect the cannon to be picked up before teleporting out.
		return true;
	}

	@ConfigItem(keyName = "altarTeleport", name = "Teleport from the altar")
	default boolean altarTeleport() {
		return false;
	}
}
