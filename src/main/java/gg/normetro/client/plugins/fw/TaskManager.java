/*
 * Runs the tasks in descending priority once per call. Sleeping tasks are skipped, and a false
 * result or a RuntimeException, printed as "name failed: e", passes on to the next task. A task
 * that acts becomes currentTask and ends the call if it is blocking.
 */
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;

public class TaskManager {
	private final List<Task> tasks = new ArrayList<>();
	@Getter
	private String currentTask = "";

	public void setTasks(List<Task> tasks) {
		this.tasks.clear();
		this.tasks.addAll(tasks);
		this.tasks.sort(Comparator.comparingInt((Task task) -> -task.getDesc().priority()));
	}

	public void run() {
		for (Task task : tasks) {
			if (task.isAsleep()) {
				continue;
			}
			try {
				if (!task.run()) {
					continue;
				}
			} catch (RuntimeException e) {
				System.err.println(task.getDesc().name() + " failed: " + e);
				continue;
			}
			currentTask = task.getDesc().name();
			if (task.getDesc().blocking()) {
				return;
			}
		}
	}
}
