// Stand-in for the client: ticks a plugin on and off the way the client does when its box is ticked, and runs the game ticks.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import lombok.Getter;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.client.Static;

@Getter
public class PluginManager {
	private final Client client = Static.getClient();
	private final Injector injector = Guice.createInjector(binder -> binder.bind(Client.class).toInstance(client));
	private final EventBus eventBus = injector.getInstance(EventBus.class);

	public <T extends Plugin> T startPlugin(Class<T> type) throws Exception {
		T plugin = type.getDeclaredConstructor().newInstance();
		injector.createChildInjector(binder -> binder.bind(type).toInstance(plugin), plugin).injectMembers(plugin);
		plugin.startUp();
		eventBus.register(plugin);
		return plugin;
	}

	public void stopPlugin(Plugin plugin) throws Exception {
		eventBus.unregister(plugin);
		plugin.shutDown();
	}

	public void tick() {
		client.setTickCount(client.getTickCount() + 1);
		eventBus.post(new GameTick());
	}
}
