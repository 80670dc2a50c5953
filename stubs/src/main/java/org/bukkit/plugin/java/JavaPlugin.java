// Stand-in for the Bukkit server API: the base class of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    private Server server;
    private String name;
    private File dataFolder;
    private ClassLoader classLoader;
    private Map<String, PluginCommand> commands = Map.of();
    private Logger logger;
    private boolean enabled;

    public JavaPlugin() {
    }

    /** Host hook, called by Server.loadPlugin. */
    public final void init(Server server, String name, File dataFolder, ClassLoader loader,
            Map<String, PluginCommand> commands) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.classLoader = loader;
        this.commands = commands;
        this.logger = Logger.getLogger(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    /** The command of this name (ignoring case) from plugin.yml, or null. */
    public PluginCommand getCommand(String name) {
        // Names only; Bukkit also matches aliases.
        for (PluginCommand command : commands.values()) {
            if (command.getName().equalsIgnoreCase(name)) {
                return command;
            }
        }
        return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** When the value changes: sets it, then calls onEnable or onDisable. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    /** Copies a resource of the plugin's class loader to dataFolder/path; an existing file is kept unless replace. */
    public void saveResource(String path, boolean replace) {
        File target = new File(dataFolder, path);
        if (target.exists() && !replace) {
            // Bukkit logs a warning here; this stub returns silently.
            return;
        }
        try (InputStream in = classLoader.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalArgumentException("No resource " + path + " in plugin " + name);
            }
            target.getAbsoluteFile().getParentFile().mkdirs();
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Bukkit logs the IOException; this stub throws it unchecked.
            throw new UncheckedIOException(e);
        }
    }
}
