// Stand-in for the Bukkit server API: registers listeners, calls events, enables and disables plugins.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class PluginManager {
    private record Registration(JavaPlugin plugin, Listener listener, Method method, EventPriority priority) {
    }

    private final Logger logger;
    private final BukkitScheduler scheduler;
    private final List<Registration> registrations = new ArrayList<>();

    public PluginManager(Logger logger, BukkitScheduler scheduler) {
        this.logger = logger;
        this.scheduler = scheduler;
    }

    /** Keeps the listener's public @EventHandler methods that take one Event. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Unlike Bukkit, this does not require the plugin to be enabled.
        for (Method m : listener.getClass().getMethods()) {
            EventHandler handler = m.getAnnotation(EventHandler.class);
            if (handler != null && m.getParameterCount() == 1
                    && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                // ignoreCancelled is not kept; Bukkit skips cancelled events for such handlers.
                registrations.add(new Registration(plugin, listener, m, handler.priority()));
            }
        }
    }

    /** Calls every handler whose parameter type fits the event, LOWEST priority first. */
    public void callEvent(Event event) {
        List<Registration> sorted = new ArrayList<>(registrations);
        sorted.sort(Comparator.comparing(Registration::priority));
        for (Registration r : sorted) {
            if (!r.method().getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            try {
                r.method().invoke(r.listener(), event);
            } catch (InvocationTargetException e) {
                logger.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to plugin "
                        + r.plugin().getName(), e.getCause());
            } catch (IllegalAccessException e) {
                logger.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to plugin "
                        + r.plugin().getName(), e);
            }
        }
    }

    public void unregisterAll(JavaPlugin plugin) {
        registrations.removeIf(r -> r.plugin() == plugin);
    }

    /** The number of registered handler methods. */
    public int getRegisteredListenerCount() {
        return registrations.size();
    }

    /** Enables the plugin; if onEnable throws, logs it and disables the plugin. */
    public void enablePlugin(JavaPlugin plugin) {
        try {
            plugin.setEnabled(true);
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), t);
            disablePlugin(plugin);
        }
    }

    /** Disables the plugin, then cancels its tasks and unregisters its listeners. */
    public void disablePlugin(JavaPlugin plugin) {
        try {
            plugin.setEnabled(false);
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), t);
        }
        scheduler.cancelTasks(plugin);
        unregisterAll(plugin);
    }
}
