/*
 * Checks the plugin as a whole: the start and stop of its listeners, overlay and task loop, the
 * loop's priority, blocking, error and sleep rules, and the text the info box draws.
 */
package gg.normetro.bandos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import bandos.tasks.BandosNpc;

import gg.normetro.bandos.overlay.BandosInfoBox;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

class SquireBandosTest extends PluginTest {
	private List<String> renderOverlay() {
		Graphics2D graphics = mock(Graphics2D.class);
		// render reads font metrics, so real ones taken from a 1x1 image replace the mock's null.
		when(graphics.getFontMetrics()).thenReturn(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics());
		BandosInfoBox infoBox = (BandosInfoBox) pluginManager.getInjector().getInstance(OverlayManager.class).getOverlays().get(0);
		// A null render means the box is hidden; otherwise every drawn string is captured in
		// order.
		if (infoBox.render(graphics) == null) {
			return null;
		}
		ArgumentCaptor<String> texts = ArgumentCaptor.forClass(String.class);
		verify(graphics, atLeastOnce()).drawString(texts.capture(), anyInt(), anyInt());
		return texts.getAllValues();
	}

	@Test
	void tickingThePluginOnAndOffStartsAndStopsItsListenersOverlayAndTasks() throws Exception {
		OverlayManager overlayManager = pluginManager.getInjector().getInstance(OverlayManager.class);
		assertEquals(1, overlayManager.getOverlays().size());
		assertEquals(List.of("click PRAYER_RIGOUR"), tick());
		bossDespawned();
		assertEquals(1, npcTracker.getDespawnCount());

		pluginManager.stopPlugin(plugin);

		// After the stop the overlay is gone, ticks do nothing and the tracker no longer counts
		// despawns.
		assertTrue(overlayManager.getOverlays().isEmpty());
		assertEquals(List.of(), tick());
		bossDespawned();
		assertEquals(1, npcTracker.getDespawnCount());
	}

	@Test
	void theTaskLoopRunsByPriorityAndABlockingTaskEndsTheTick() {
		client.getInventory().clear();

		// Teleporting out acts and is blocking, so flicking never clicks Rigour on this tick.
		assertEquals(List.of("cast TELEPORT_TO_HOUSE"), tick());
		assertEquals("Teleporting out", plugin.getManager().getCurrentTask());
	}

	@Test
	void aFailingTaskIsReportedAndTheLoopGoesOn() {
		assertEquals("", plugin.getManager().getCurrentTask());

		assertEquals(List.of("click PRAYER_RIGOUR"), tick());

		// Teleporting out throws here; the error is printed, and flicking still runs and becomes
		// current.
		assertTrue(errors().contains("Teleporting out failed: java.lang.NullPointerException"));
		assertEquals("Flicking prayers", plugin.getManager().getCurrentTask());
	}

	@Test
	void aSleepingTaskSkipsTheTicksItAskedFor() {
		addSergeant(BandosNpc.STEELWILL, -3);

		assertEquals(List.of("interact STEELWILL: null"), withoutClicks(tick()));
		// The attacking task sleeps after clicking, so it acts only every other tick.
		assertEquals(List.of(), withoutClicks(tick()));
		assertEquals(List.of("interact STEELWILL: null"), withoutClicks(tick()));
	}

	@Test
	void theOverlayShowsTheTrackedValuesAndTheCurrentTask() {
		client.setLevel(Skill.MAGIC, 60);
		client.getVarbits().put(3975, 12);
		client.getLocalPlayer().setWorldLocation(start);
		client.getInventory().add(new Item("Base", 6, 1));
		bossDespawned();

		tick();

		// Here 1 is the despawn count, 12 the value of varbit 3975 and 149 the respawn count one
		// tick after the despawn; index 10 turns false when Magic drops from 60 to 59.
		assertEquals(List.of("", "", "1", "", "12", "", "149", "", "2000", "", "true", "", "Placing cannon base"), renderOverlay());
		client.setLevel(Skill.MAGIC, 59);
		assertEquals("false", renderOverlay().get(10));
	}

	@Test
	void theOverlayIsHiddenOnceTheScriptStops() {
		client.getLocalPlayer().setWorldLocation(home.dx(-20));
		client.getInventory().clear();

		tick();

		// Far from home with an empty inventory, one tick stops the script: painting is off and
		// nothing happens even back home, since only startUp sets running again.
		assertTrue(plugin.isPaintDisabled());
		assertNull(renderOverlay());
		client.getLocalPlayer().setWorldLocation(home);
		assertEquals(List.of(), tick());
	}
}
