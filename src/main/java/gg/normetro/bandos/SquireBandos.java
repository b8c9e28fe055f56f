package gg.normetro.bandos;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.bandos.overlay.BandosInfoBox;
import bandos.tasks.DrinkStaminaDoseTask;
import bandos.tasks.EatFoodTask;
import bandos.tasks.EquipBowfaTask;
import bandos.tasks.FlickPrayersTask;
import bandos.tasks.HighAlchTask;
import bandos.tasks.KillMinionsTask;
import bandos.tasks.KillcountTask;
import bandos.tasks.LootItemsTask;
import bandos.tasks.MoveToStartTask;
import bandos.tasks.MoveToTileTask;
import bandos.tasks.AttackBandosTask;
import bandos.tasks.BonesToPeachesTask;
import bandos.tasks.DrinkRangePotionTask;
import gg.normetro.bandos.tasks.EquipGearTask;
import bandos.tasks.NpcTracker;
import bandos.tasks.PlaceCannonBaseTask;
import bandos.tasks.PrayerTracker;
import bandos.tasks.TeleportOutTask;
import gg.normetro.client.plugins.SquirePlugin;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@PluginDescriptor(
		name = "Squire Bandos",
		enabledByDefault = false
)
public class SquireBandos extends SquirePlugin {
	@Inject
	private EventBus eventBus;

	@Inject
	private OverlayManager overlayManager;

	@Inject
	private NpcTracker eventListener;

	@Inject
	private BandosInfoBox infoBox;

	@Inject
	private PrayerTracker combatListener;

	@Override
	protected void onStop() {
		eventBus.unregister(eventListener);
		eventBus.unregister(combatListener);
		overlayManager.remove(infoBox);
	}

	@Override
	protected void onStart() {
		eventBus.register(eventListener);
		eventBus.register(combatListener);
		overlayManager.add(infoBox);
	}

	@Override
	protected Class<?>[] tasks() {
		return new Class<?>[]
		{
			HighAlchTask.class,
			MoveToStartTask.class,
			PlaceCannonBaseTask.class,
			FlickPrayersTask.class,
			LootItemsTask.class,
			DrinkStaminaDoseTask.class,
			AttackBandosTask.class,
			MoveToTileTask.class,
			KillMinionsTask.class,
			TeleportOutTask.class,
			EatFoodTask.class,
			DrinkRangePotionTask.class,
			BonesToPeachesTask.class,
			KillcountTask.class,
			EquipGearTask.class,
			EquipBowfaTask.class
		};
	}

	@Provides
	SquireBandosConfig provideConfig(ConfigManager configManager) {
		return configManager.getConfig(SquireBandosConfig.class);
	}
}
