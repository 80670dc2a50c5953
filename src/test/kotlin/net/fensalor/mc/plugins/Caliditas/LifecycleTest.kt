/*
 * Drives the plug-in through stops, restarts and a reload over one data folder, and checks what
 * survives each. PluginTest enables the plug-in before every test. restart() builds a new server
 * over the same folder, so anything expected afterwards must have reached disk when disablePlugin
 * ran.
 */
package net.fensalor.mc.plugins.Caliditas

import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.io.File

class LifecycleTest : PluginTest() {

    @Test
    fun `start writes the defaults and loads the worlds, stop saves player settings for the next start`() {
        assertTrue(File(plugin.dataFolder, "worlds/generic_world/factors/in_lava.factor").isFile)
        assertEquals(setOf("generic_world", "world"), LoadersManager.worldToLoadersMap.keys)

        data(join()).apply {
            temperatureUnit = TemperatureUnit.FAHRENHEIT
            temperatureBarEnabled = false
            temperatureOnStatusBar = true
            temperature = 61.5
        }
        write("locale_en_us.json", """[{"name": "CMD_AVAILABLE_COMMANDS", "text": "Edited"}]""")
        // The test expects disabling to write player_data.dat; restart() itself never disables the
        // running copy.
        server.pluginManager.disablePlugin(plugin)
        val saved = File(plugin.dataFolder, "player_data.dat")
        // The check after the next comment reads /proc/self/fd, whose entries link to the files
        // this JVM holds open. runCatching turns entries that cannot be resolved, such as pipes or
        // sockets, into null, so they never match.
        assertTrue(saved.isFile)
        // The file is closed once saved.
        assertFalse(File("/proc/self/fd").listFiles()!!.any { runCatching { it.canonicalPath }.getOrNull() == saved.canonicalPath })

        restart()
        val pd = data(join())
        assertEquals(TemperatureUnit.FAHRENHEIT, pd.temperatureUnit)
        assertFalse(pd.temperatureBarEnabled)
        assertTrue(pd.temperatureOnStatusBar)
        assertEquals(61.5, pd.temperature)
        // An existing data file is kept, not overwritten by the default.
        run(server.consoleSender, "cali")
        // The first line of the command list is CMD_AVAILABLE_COMMANDS, the entry edited before
        // the stop.
        assertEquals("Edited", server.consoleSender.messages[0])
    }

    @Test
    fun `reload leaves one bar, one set of listeners and tasks, and saves what changed after it`() {
        val p = join()
        server.tick(2)
        val listeners = server.pluginManager.registeredListenerCount
        val tasks = server.scheduler.pendingTaskCount

        reload()
        server.tick(2)
        // The server keeps every bar ever created, so exactly one bar listing the player means the
        // reload did not leave the player on a second bar.
        assertEquals(1, bars(p).size)
        assertEquals(listeners, server.pluginManager.registeredListenerCount)
        assertEquals(tasks, server.scheduler.pendingTaskCount)

        run(p, "cali unit fahrenheit")
        server.pluginManager.disablePlugin(plugin)
        restart()
        assertEquals(TemperatureUnit.FAHRENHEIT, data(join()).temperatureUnit)
    }

    @Test
    fun `generic data that cannot be loaded disables the plug-in`() {
        // Stops the running copy first, so the restart below begins from a stopped plug-in over
        // the same data folder.
        server.pluginManager.disablePlugin(plugin)
        write("worlds/generic_world/misc_config.json", "{ not json")
        restart()
        assertFalse(plugin.isEnabled)
        assertEquals(0, server.scheduler.pendingTaskCount)
    }
}
