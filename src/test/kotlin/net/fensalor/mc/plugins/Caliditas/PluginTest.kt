package net.fensalor.mc.plugins.Caliditas

import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.Server
import org.bukkit.World
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.io.TempDir
import java.io.File

/**
 * Runs the plug-in as the stand-in server loads it: plugin.yml and main class from the build
 * output, a fresh data folder, a world named "world".
 */
abstract class PluginTest {

    /**
     * JUnit gives each test a new empty folder; restart() reuses it, so files persist across
     * restarts within one test.
     */
    @TempDir
    lateinit var root: File
    lateinit var server: Server
    lateinit var world: World
    lateinit var plugin: Caliditas

    @BeforeEach
    fun start() {
        restart()
    }

    @AfterEach
    fun stop() {
        server.pluginManager.disablePlugin(plugin)
    }

    // A new server over the same folder, as after a server restart.
    fun restart() {
        server = Server(root)
        // Created before enabling, so no listener hears its WorldLoadEvent and the plug-in must
        // find it on enable.
        world = server.createWorld("world", World.Environment.NORMAL)
        // A path relative to the working directory: tests must run from the project root after
        // compiling.
        plugin = server.loadPlugin(File("target/classes")) as Caliditas
        server.pluginManager.enablePlugin(plugin)
    }

    fun join(name: String = "Alex", op: Boolean = true): Player = server.addPlayer(name).also { it.isOp = op }

    fun data(p: Player): PlayerData = LoadersManagerHelper.playerDataLoader.getPlayerData(p)

    fun run(sender: CommandSender, line: String) = server.dispatchCommand(sender, line)

    fun call(event: Event) = server.pluginManager.callEvent(event)

    /**
     * Only bars that list p, out of every bar the server has created.
     */
    fun bars(p: Player) = server.bossBars.filter { p in it.players }

    // Writes a data file into the plug-in's data folder.
    fun write(path: String, text: String) = File(plugin.dataFolder, path).run { parentFile.mkdirs(); writeText(text) }

    fun reload() = run(server.consoleSender, "cali reload")
}
