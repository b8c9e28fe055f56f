/*
 * Step of the task loop: run returns true if it acted, and sleep(2) at tick 10 makes TaskManager
 * skip it until tick 12.
 */
package gg.normetro.client.plugins.fw;

import net.unethicalite.client.Static;

public abstract class Task {
	private int wakeTick;

	public abstract boolean run();

	protected void sleep(int ticks) {
		wakeTick = Static.getClient().getTickCount() + ticks;
	}

	boolean isAsleep() {
		return Static.getClient().getTickCount() < wakeTick;
	}

	TaskDesc getDesc() {
		return getClass().getAnnotation(TaskDesc.class);
	}
}
