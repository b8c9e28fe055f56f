/*
 * Builds a scene on the shared client, starts the SquireBandos plugin, drives it for eight game
 * ticks while printing what it did, then draws its overlays to overlay.png. The scene holds the
 * player on a home tile of region 11347 on plane 2, a cannon, the three sergeants, food, teleport
 * tabs and fixed levels. A Steelwill projectile is posted before tick 2 and a Grimspike attack
 * animation before tick 4, so the printout shows how the plugin answers them.
 */
package example;

import bandos.tasks.BandosNpc;

import gg.normetro.bandos.SquireBandos;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.client.Static;

public class BandosExample {
	public static void main(String[] args) throws Exception {
		Client client = Static.getClient();
		WorldPoint home = new RegionPoint(57, 57, 2, 11347).toWorld();
		client.setPlane(2);
		// Matches the region of home; TrackerTest shows the player counts as outside the room when
		// the loaded region differs.
		client.setMapRegions(new int[]{11347});
		client.getLocalPlayer().setWorldLocation(home);
		client.getTileObjects().add(new TileObject("Cannon", 7, home.dx(-2)));
		// Kept in a variable so its animation can be changed on tick 4.
		NPC grimspike = sergeant(BandosNpc.GRIMSPIKE, home.dx(-6));
		client.getNpcs().add(sergeant(BandosNpc.STEELWILL, home.dx(-4)));
		client.getNpcs().add(sergeant(BandosNpc.STRONGSACK, home.dx(-5)));
		client.getNpcs().add(grimspike);
		client.getInventory().add(new Item("Food", 1, 1));
		client.getInventory().add(new Item("Teleport tab", 8013, 5));
		client.setLevel(Skill.HITPOINTS, 99);
		client.setLevel(Skill.RANGED, 99);
		client.setLevel(Skill.MAGIC, 94);

		PluginManager pluginManager = new PluginManager();
		SquireBandos plugin = pluginManager.startPlugin(SquireBandos.class);
		for (int tick = 1; tick <= 8; tick++) {
			if (tick == 2) {
				pluginManager.getEventBus().post(new ProjectileSpawned(new Projectile(BandosNpc.STEELWILL.getProjectileId())));
			}
			if (tick == 4) {
				grimspike.setAnimation(BandosNpc.GRIMSPIKE.getAttackAnimation());
				pluginManager.getEventBus().post(new AnimationChanged(grimspike));
			}
			pluginManager.tick();
			// Clearing after printing keeps each line to that tick's actions alone.
			System.out.println("tick " + client.getTickCount() + " [" + plugin.getManager().getCurrentTask() + "] " + client.getActions());
			client.getActions().clear();
		}

		BufferedImage image = new BufferedImage(220, 200, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		// Rendered before stopPlugin, which SquireBandosTest shows empties the overlay list.
		pluginManager.getInjector().getInstance(OverlayManager.class).getOverlays().forEach(overlay -> overlay.render(graphics));
		ImageIO.write(image, "png", new File("overlay.png"));
		pluginManager.stopPlugin(plugin);
		System.out.println("plugin off; overlay written to overlay.png");
	}

	private static NPC sergeant(BandosNpc bandosNpc, WorldPoint location) {
		return new NPC(bandosNpc.name(), bandosNpc.getId(), location);
	}
}
