package gg.normetro.bandos.overlay;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandos;
import bandos.tasks.NpcTracker;
import bandos.tasks.PlaceCannonBaseTask;
import bandos.tasks.PrayerTracker;
import gg.normetro.client.plugins.fw.TaskManager;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

public class BandosInfoBox extends OverlayPanel {
	private final TaskManager taskManager;
	private final SquireBandos bandos;
	private final PrayerTracker prayerTracker;
	private final NpcTracker statsTracker;
	private final PlaceCannonBaseTask placeCannonBaseTask;

	@Inject
	public BandosInfoBox(SquireBandos bandos, NpcTracker statsTracker, PrayerTracker prayerTracker, PlaceCannonBaseTask placeCannonBaseTask) {
		this.bandos = bandos;
		this.statsTracker = statsTracker;
		this.prayerTracker = prayerTracker;
		this.taskManager = bandos.getManager();
		this.placeCannonBaseTask = placeCannonBaseTask;
		setPosition(OverlayPosition.TOP_LEFT);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (isNonZero(bandos.isPaintDisabled() ? 1 : 0))
		{
			return null;
		}
		panelComponent.setBorder(new Rectangle(layoutIndexes[0], layoutIndexes[0], layoutIndexes[0], layoutIndexes[0]));
		panelComponent.getChildren().add(TitleComponent.builder()
				.color(ColorScheme.BRAND_ORANGE)
				.text(labels[layoutIndexes[1]])
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(labels[layoutIndexes[2]])
				.right(String.valueOf(statsTracker.getDespawnCount()))
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(labels[layoutIndexes[3]])
				.right(String.valueOf(statsTracker.getVarBit()))
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(labels[layoutIndexes[4]])
				.right(String.valueOf(statsTracker.getRespawnTicksLeft()))
				.build());

		// Remaining ticks until the cannon base task acts again, never below zero
		int ticksUntilCannonAction = Math.max(0, placeCannonBaseTask.getLastActionTick() - Static.getClient().getTickCount());
		panelComponent.getChildren().add(LineComponent.builder()
				.left(labels[layoutIndexes[5]])
				.right(String.valueOf(ticksUntilCannonAction))
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(labels[layoutIndexes[6]])
				.right(String.valueOf(SpellBook.Standard.BONES_TO_PEACHES.canCast()))
				.build());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(labels[layoutIndexes[7]])
				.right(taskManager.getCurrentTask())
				.build());

		return super.render(graphics);
	}

	private static boolean isNonZero(int n) {
		return n != 0;
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	private static void initLayoutIndexes() {
		layoutIndexes = new int[10];
		layoutIndexes[0] = 10;
		layoutIndexes[1] = 0;
		layoutIndexes[2] = 1 << 0;
		layoutIndexes[3] = 1 << 1;
		layoutIndexes[4] = "   ".length();
		layoutIndexes[5] = 4;
		layoutIndexes[6] = 5;
		layoutIndexes[7] = 6;
		layoutIndexes[8] = 7;
		layoutIndexes[9] = 8;
	}

	private static String decryptFullDigest(String encrypted, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init((layoutIndexes[3]), keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String encrypted, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			SecretKeySpec keys = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), layoutIndexes[9]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init((layoutIndexes[3]), keys);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		for (int i = layoutIndexes[1], j = i; isLessThan(j, encoded.toCharArray().length); j++) {
			result.append(((char) (((char)(encoded.toCharArray()[j])) ^ (keyChars[i++ % keyChars.length]))));
		}
		return String.valueOf(result);
	}

	// Overlay labels are stored encoded and decoded once when the class loads
	private static void initLabels() {
		labels = new String[layoutIndexes[8]];
		labels[layoutIndexes[1]] = decryptDes("", "");
        labels[layoutIndexes[2]] = decryptFullDigest("", "");
        labels[layoutIndexes[3]] = decodeXor("", "");
        labels[layoutIndexes[4]] = decodeXor("", "");
        labels[layoutIndexes[5]] = decryptDes("", "");
        labels[layoutIndexes[6]] = decryptFullDigest("", "");
        labels[layoutIndexes[7]] = decryptDes("", "");
	}

	private static int[] layoutIndexes;
	private static String[] labels;

	static {
		initLayoutIndexes();
		initLabels();
	}
}
