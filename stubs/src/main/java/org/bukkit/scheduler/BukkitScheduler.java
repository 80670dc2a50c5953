// Stand-in for the Bukkit server API: runs plugins' delayed and repeating tasks on server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Logger logger;
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private long currentTick;
    private int nextId = 1;

    public BukkitScheduler(Logger logger) {
        this.logger = logger;
    }

    private final class Task implements BukkitTask {
        final int id;
        final JavaPlugin plugin;
        final Runnable runnable;
        /** Ticks between runs; -1 for a one-shot task. */
        final long period;
        long due;
        boolean cancelled;

        Task(int id, JavaPlugin plugin, Runnable runnable, long delay, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.period = period;
            this.due = currentTick + Math.max(1, delay);
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public void cancel() {
            cancelled = true;
            tasks.remove(id);
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    private Task schedule(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        // Unlike Bukkit, a null or disabled plugin or a null runnable is accepted here.
        Task task = new Task(nextId++, plugin, runnable, delay, period);
        tasks.put(task.id, task);
        return task;
    }

    /** Runs once, max(1, delay) ticks from now; returns the task id. */
    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable runnable, long delay) {
        return schedule(plugin, runnable, delay, -1).id;
    }

    /** Runs max(1, delay) ticks from now, then every max(1, period) ticks; returns the task id. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        return schedule(plugin, runnable, delay, Math.max(1, period)).id;
    }

    /** Runs on the next tick. */
    public BukkitTask runTask(JavaPlugin plugin, Runnable runnable) {
        return schedule(plugin, runnable, 0, -1);
    }

    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable runnable, long delay) {
        return schedule(plugin, runnable, delay, -1);
    }

    public void cancelTasks(JavaPlugin plugin) {
        for (Task task : new ArrayList<>(tasks.values())) {
            if (task.plugin == plugin) {
                task.cancel();
            }
        }
    }

    /** The tasks not cancelled and still to run. */
    public int getPendingTaskCount() {
        return tasks.size();
    }

    /** Host: one tick; runs every due task in order of (due tick, id). */
    public void tick() {
        currentTick++;
        List<Task> due = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.due <= currentTick) {
                due.add(task);
            }
        }
        due.sort(Comparator.comparingLong((Task t) -> t.due).thenComparingInt(t -> t.id));
        for (Task task : due) {
            if (task.cancelled) {
                continue;
            }
            try {
                task.runnable.run();
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Task #" + task.id + " of "
                        + (task.plugin == null ? null : task.plugin.getName()) + " generated an exception", t);
            }
            if (task.period > 0) {
                task.due = currentTick + task.period;
            } else {
                tasks.remove(task.id);
            }
        }
    }
}
