// Stand-in for the Bukkit server API: the server, with its host controls (worlds, players, ticks, plugin loading).
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.event.world.WorldUnloadEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File root;
    private final Logger logger = Logger.getLogger("Server");
    private final List<World> worlds = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final List<BossBar> bossBars = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final BukkitScheduler scheduler = new BukkitScheduler(logger);
    private final PluginManager pluginManager = new PluginManager(logger, scheduler);
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    /** @param root the server folder; plugin data folders are root/plugins/&lt;name&gt; */
    public Server(File root) {
        this.root = root;
        Bukkit.setServer(this);
    }

    // ---- API ----

    /** The online player with exactly this name (ignoring case), or null. */
    public Player getPlayer(String name) {
        // If no name matches exactly, Bukkit's server also returns an online player whose name
        // begins with the given text; this stub needs the whole name.
        for (Player p : players) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public Player getPlayer(UUID id) {
        for (Player p : players) {
            if (p.getUniqueId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players);
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        // The style argument is dropped here, whereas Bukkit gives the bar that style.
        BossBar bar = new BossBar(title, color);
        bossBars.add(bar);
        return bar;
    }

    /** Every bar created so far. */
    public List<BossBar> getBossBars() {
        // Bukkit's getBossBars lists only bars made with a key; this stub lists every bar from
        // createBossBar.
        return new ArrayList<>(bossBars);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Runs a command line of an enabled plugin; false (and "Unknown command.") when none has it. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        String label = words[0].startsWith("/") ? words[0].substring(1) : words[0];
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        for (JavaPlugin plugin : plugins) {
            if (!plugin.isEnabled() || label.isEmpty()) {
                continue;
            }
            PluginCommand command = plugin.getCommand(label);
            if (command == null) {
                continue;
            }
            boolean ok = command.getExecutor() != null
                    && command.getExecutor().onCommand(sender, command, label, args);
            String usage = command.getUsage();
            // Bukkit replaces <command> in the usage text with the label and sends it line by
            // line; this stub sends the text unchanged.
            if (!ok && usage != null && !usage.isEmpty()) {
                sender.sendMessage(usage);
            }
            return true;
        }
        sender.sendMessage("Unknown command.");
        return false;
    }

    // ---- host ----

    /** Adds a world and fires WorldLoadEvent. */
    public World createWorld(String name, World.Environment env) {
        World world = new World(this, name, env);
        worlds.add(world);
        pluginManager.callEvent(new WorldLoadEvent(world));
        return world;
    }

    /** Fires WorldUnloadEvent, then removes the world. */
    public void unloadWorld(World world) {
        pluginManager.callEvent(new WorldUnloadEvent(world));
        worlds.remove(world);
    }

    /** A player joins: same name, same UUID; placed at (0.5, 64, 0.5) of the first world. */
    public Player addPlayer(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Player player = new Player(this, name, id, new Location(worlds.get(0), 0.5, 64, 0.5));
        players.add(player);
        return player;
    }

    /** Fires PlayerQuitEvent, then removes the player from the online list. */
    public void removePlayer(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player);
    }

    /** One tick: every world's time advances by one, then the scheduler runs what is due. */
    public void tick() {
        for (World w : worlds) {
            w.setTime((w.getTime() + 1) % 24000);
        }
        scheduler.tick();
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            tick();
        }
    }

    /** Loads (does not enable) the plugin in a jar or class folder, from its plugin.yml. */
    public JavaPlugin loadPlugin(File jarOrDir) {
        URLClassLoader loader;
        try {
            loader = new URLClassLoader(new URL[] {jarOrDir.toURI().toURL()}, Server.class.getClassLoader());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        URL yml = loader.findResource("plugin.yml");
        if (yml == null) {
            throw new IllegalArgumentException("No plugin.yml in " + jarOrDir);
        }
        Map<String, Object> desc;
        try (InputStream in = yml.openStream()) {
            desc = new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read plugin.yml in " + jarOrDir, e);
        }
        if (desc == null || desc.get("main") == null) {
            throw new IllegalArgumentException("plugin.yml in " + jarOrDir + " has no 'main'");
        }
        if (desc.get("name") == null) {
            throw new IllegalArgumentException("plugin.yml in " + jarOrDir + " has no 'name'");
        }
        String name = String.valueOf(desc.get("name"));
        String main = String.valueOf(desc.get("main"));
        JavaPlugin plugin;
        try {
            plugin = Class.forName(main, true, loader).asSubclass(JavaPlugin.class)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot load main class " + main + " of " + jarOrDir, e);
        }
        Map<String, PluginCommand> commands = new LinkedHashMap<>();
        Object cmds = desc.get("commands");
        if (cmds instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) cmds).entrySet()) {
                String cmdName = String.valueOf(e.getKey());
                PluginCommand command = new PluginCommand(cmdName, plugin);
                // Only usage is read from each command entry; unlike Bukkit, this stub ignores
                // aliases, permission and description in plugin.yml.
                if (e.getValue() instanceof Map && ((Map<?, ?>) e.getValue()).get("usage") != null) {
                    command.setUsage(String.valueOf(((Map<?, ?>) e.getValue()).get("usage")));
                }
                commands.put(cmdName, command);
            }
        }
        plugin.init(this, name, new File(root, "plugins/" + name), loader, commands);
        plugins.add(plugin);
        return plugin;
    }
}
