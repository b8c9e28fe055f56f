/*
 * Base for task-driven plugins: startUp builds each class from tasks() through the injector,
 * subscribes those marked register to the event bus, hands all of them to the TaskManager and then
 * calls onStart. Each GameTick runs the manager while running is set; forceStop clears it and
 * unsubscribes the tasks, shutDown adds onStop, and paint is disabled whenever the plugin is not
 * running.
 */
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

public abstract class SquirePlugin extends Plugin {
	@Inject
	private Injector injector;

	@Inject
	private EventBus eventBus;

	@Getter
	private final TaskManager manager = new TaskManager();

	private final List<Task> registered = new ArrayList<>();

	private boolean running;

	protected abstract void onStart();

	protected abstract void onStop();

	protected abstract Class<?>[] tasks();

	@Override
	protected void startUp() {
		List<Task> tasks = new ArrayList<>();
		for (Class<?> type : tasks()) {
			Task task = (Task) injector.getInstance(type);
			// Every task class needs @TaskDesc; without it getAnnotation gives null and startUp
			// throws.
			if (type.getAnnotation(TaskDesc.class).register()) {
				eventBus.register(task);
				registered.add(task);
			}
			tasks.add(task);
		}
		manager.setTasks(tasks);
		running = true;
		onStart();
	}

	@Subscribe
	public void onGameTick(GameTick gameTick) {
		if (running) {
			manager.run();
		}
	}

	public void forceStop() {
		running = false;
		registered.forEach(eventBus::unregister);
		registered.clear();
	}

	@Override
	protected void shutDown() {
		forceStop();
		onStop();
	}

	public boolean isPaintDisabled() {
		return !running;
	}
}
