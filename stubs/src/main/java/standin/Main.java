// Stand-in server host: runs one plugin jar on a stand-in server, 20 ticks a second, driven by console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main {
    private static final long TICK_NANOS = 50_000_000L;

    private static final BlockingQueue<String> LINES = new LinkedBlockingQueue<>();
    private static volatile boolean endOfInput;

    private Main() {
    }

    /** args[0] = the plugin jar; the server folder is the current directory. */
    public static void main(String[] args) throws InterruptedException {
        if (args.length < 1) {
            System.err.println("Usage: java -jar bukkit-api-standin-1.0-server.jar <plugin.jar>");
            System.exit(2);
        }
        Server server = new Server(new File(System.getProperty("user.dir")));
        server.createWorld("world", World.Environment.NORMAL);
        JavaPlugin plugin = server.loadPlugin(new File(args[0]));
        server.getPluginManager().enablePlugin(plugin);
        System.out.println("Done. Commands: join <name>, quit <name>, op <name>, as <name> <command>, stop,"
                + " or a console command.");

        Thread reader = new Thread(Main::readInput, "console-reader");
        reader.setDaemon(true);
        reader.start();

        long next = System.nanoTime();
        while (true) {
            boolean end = endOfInput; // read first: every line queued before the end is then in LINES
            String line;
            while ((line = LINES.poll()) != null) {
                if (!handle(server, line)) {
                    stop(server, plugin);
                }
            }
            if (end) {
                stop(server, plugin);
            }
            server.tick();
            next += TICK_NANOS;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
            } else {
                next = System.nanoTime();
            }
        }
    }

    private static void readInput() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                LINES.add(line);
            }
        } catch (IOException e) {
            System.err.println("Console input failed: " + e);
        }
        endOfInput = true;
    }

    /** Handles one console line; false for "stop". */
    private static boolean handle(Server server, String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty()) {
            return true;
        }
        String[] parts = trimmed.split("\\s+", 2);
        String word = parts[0];
        String rest = parts.length > 1 ? parts[1] : "";
        if (word.equals("stop")) {
            return false;
        }
        if (rest.isEmpty() || !(word.equals("join") || word.equals("quit") || word.equals("op") || word.equals("as"))) {
            server.dispatchCommand(server.getConsoleSender(), trimmed);
            return true;
        }
        String[] nameAndRest = rest.split("\\s+", 2);
        String name = nameAndRest[0];
        if (word.equals("join")) {
            server.addPlayer(name);
            return true;
        }
        Player player = server.getPlayer(name);
        if (player == null) {
            System.out.println("No player " + name + " online.");
            return true;
        }
        switch (word) {
            case "quit" -> server.removePlayer(player);
            case "op" -> player.setOp(true);
            default -> server.dispatchCommand(player, nameAndRest.length > 1 ? nameAndRest[1] : "");
        }
        return true;
    }

    private static void stop(Server server, JavaPlugin plugin) {
        server.getPluginManager().disablePlugin(plugin);
        System.out.println("Server stopped.");
        System.exit(0);
    }
}
