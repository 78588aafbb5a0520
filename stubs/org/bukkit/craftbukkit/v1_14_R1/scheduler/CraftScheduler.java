// Stand-in for the host program, a Minecraft 1.14 server with Bukkit, which is not rebuilt here.
package org.bukkit.craftbukkit.v1_14_R1.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Driven by tick(): a delay of 0 or 1 first runs a task on the next tick. */
public class CraftScheduler implements BukkitScheduler {
	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int lastId;
	private long currentTick;

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, 0);
	}

	/** A period of 0 or less runs the task every tick. */
	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, Math.max(1, period));
	}

	private int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
		tasks.put(++lastId, new Task(plugin, runnable, currentTick + Math.max(1, delay), period));
		return lastId;
	}

	@Override
	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	@Override
	public void cancelTasks(Plugin plugin) {
		tasks.values().removeIf(task -> task.plugin == plugin);
	}

	/** Runs the tasks that are due, in the order they were scheduled; one cancelled earlier in the tick does not run. */
	public void tick() {
		currentTick++;
		for(int id : new ArrayList<>(tasks.keySet())) {
			Task task = tasks.get(id);
			if(task == null || task.nextRun > currentTick)
				continue;
			if(task.period == 0)
				tasks.remove(id);
			else
				task.nextRun = currentTick + task.period;
			try {
				task.runnable.run();
			} catch(RuntimeException e) {
				System.err.println("Task #" + id + " threw an exception");
				e.printStackTrace();
			}
		}
	}

	private static class Task {
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long nextRun;

		Task(Plugin plugin, Runnable runnable, long nextRun, long period) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}
	}
}
