/*
 * Drives the cali command with the console and with players holding different permissions, and
 * checks the exact lines sent back. Players joined without op = false, such as Alex, can use every
 * subcommand here. user() adds only caliditas.user, which limits a player to unit, status, bar and
 * barmode on themselves. A missing subcommand permission shows up as the generic syntax error, and
 * a missing root command permission gives the command's usage. The last test shows that while the
 * enable switch is off, ticks leave temperatures unchanged.
 */
package net.fensalor.mc.plugins.Caliditas

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CommandTest : PluginTest() {

    /**
     * The exact text sent for a malformed subcommand and for one the sender may not use.
     */
    private val syntaxError = "Wrong command syntax. Type /cali for the list of commands."

    /**
     * Sam is the default name because the messages below are checked against it.
     */
    private fun user(name: String = "Sam") = join(name, op = false).also { it.addPermission("caliditas.user") }

    @Test
    fun `help lists only the subcommands the sender may use`() {
        val sam = user()
        run(sam, "cali")
        assertEquals(listOf("Available commands:",
                "/cali unit <unit> - show temperatures in one of [CELSIUS, FAHRENHEIT]",
                "/cali status - your body temperature and what affects it",
                "/cali bar <true|false> - show or hide your temperature bar",
                "/cali barmode <status|temperature> - what your temperature bar shows"), sam.messages)

        // The console gets no entries that only a player can use.
        run(server.consoleSender, "cali")
        assertTrue("/cali reload - reload the data files" in server.consoleSender.messages)
        // The console sees admin entries such as reload but not the player-only status entry.
        assertFalse("/cali status - your body temperature and what affects it" in server.consoleSender.messages)
    }

    @Test
    fun `status of oneself, of another player, and of an unknown one`() {
        val alex = join()
        val sam = user()
        // One tick, so that status has the factors, target and change of a finished tick to show.
        server.tick(1)
        run(sam, "cali status")
        assertEquals("Body temperature of Sam:", sam.messages[0])
        assertTrue(" - No clothes: -0.5°C" in sam.messages)
        // After one tick the player has moved from the starting 37 °C to 36.98 °C, toward the 35.0
        // °C target.
        assertTrue("Temperature: 36.98°C" in sam.messages)
        assertTrue("Target temperature: 35.0°C" in sam.messages)
        assertTrue("Change from factors: -2.0°C" in sam.messages)
        assertTrue("State: §afine" in sam.messages)

        run(alex, "cali status Sam")
        assertEquals("Body temperature of Sam:", alex.messages[0])
        alex.messages.clear()
        run(alex, "cali status Nobody")
        // An unknown name gives two lines: the not-found message, then the syntax error.
        assertEquals(listOf("Player not found.", syntaxError), alex.messages.take(2))

        // Another player's status needs its own permission.
        sam.messages.clear()
        run(sam, "cali status Alex")
        // caliditas.user alone does not cover another player's status.
        assertEquals(syntaxError, sam.messages[0])
    }

    @Test
    fun `immune, bar, barmode and unit change the player's settings, for oneself or another`() {
        val alex = join()
        val sam = user()
        run(alex, "cali immune true")
        run(alex, "cali immune Sam true")
        assertTrue(data(alex).temperatureImmuneInternally && data(sam).temperatureImmuneInternally)
        // The confirmation goes to the sender, naming the target.
        assertEquals("Sam is now immune to temperature.", alex.messages.last())

        run(sam, "cali bar false")
        assertFalse(data(sam).temperatureBarEnabled)
        run(alex, "cali bar Sam true")
        assertTrue(data(sam).temperatureBarEnabled)
        // Setting another player's bar also notifies that player, and it is Sam's last message.
        assertEquals("Temperature bar of Sam set to true.", sam.messages.last())

        run(sam, "cali barmode temperature")
        assertTrue(data(sam).temperatureOnStatusBar)
        sam.messages.clear()
        run(sam, "cali barmode fancy")
        // barmode accepts only status or temperature.
        assertEquals(syntaxError, sam.messages[0])

        run(sam, "cali unit Fahrenheit")
        assertEquals(TemperatureUnit.FAHRENHEIT, data(sam).temperatureUnit)
        run(sam, "cali unit kelvin")
        // Unit names are matched without regard to case, and an unknown name leaves the old unit
        // in place.
        assertEquals("Unknown temperature unit: kelvin.", sam.messages.last())
        assertEquals(TemperatureUnit.FAHRENHEIT, data(sam).temperatureUnit)
    }

    @Test
    fun `a permission for other players alone lets the sender use that subcommand on them`() {
        val alex = join()
        val kim = join("Kim", op = false)
        for (permission in listOf("info", "immune.other", "bar.other", "status.other"))
            // Kim gets info and the permissions for acting on others, with no caliditas.user.
            kim.addPermission("caliditas.$permission")
        run(kim, "cali immune Alex true")
        run(kim, "cali bar Alex false")
        assertTrue(data(alex).temperatureImmuneInternally && !data(alex).temperatureBarEnabled)
        run(kim, "cali status Alex")
        // The status of an immune player ends with the immune line.
        assertEquals("Alex is immune to temperature.", kim.messages.last())
        assertFalse(syntaxError in kim.messages)
    }

    @Test
    fun `flags shows the last tick's flags, and a subcommand without permission is a syntax error`() {
        val alex = join()
        server.tick(1)
        run(alex, "cali flags")
        // Flags are printed as their name followed by the remaining ticks in brackets, the format
        // of Flag.toString.
        assertTrue(alex.messages.last().contains("MIDNIGHT(1)"))

        val sam = user()
        run(sam, "cali flags")
        run(sam, "cali reload")
        // Both flags and reload, used without permission, give one syntax error each.
        assertEquals(2, sam.messages.count { it == syntaxError })

        // Without even the root command's permission, the server answers with the usage.
        val kim = join("Kim", op = false)
        run(kim, "cali status")
        // The usage is the only message, so the plugin itself sent nothing.
        assertEquals(listOf(plugin.getCommand("cali")!!.usage), kim.messages)
    }

    @Test
    fun `enable false stops the plug-in for all but those who may switch it, enable true starts it again`() {
        val alex = join()
        val sam = user()
        // The console may flip the switch as well.
        run(server.consoleSender, "cali enable false")
        assertFalse(plugin.internalEnabled)
        val before = data(sam).temperature
        server.tick(5)
        // Five ticks leave the temperature untouched while the switch is off.
        assertEquals(before, data(sam).temperature)
        run(sam, "cali status")
        // Status answers only with the disabled notice.
        assertEquals("Body temperature is disabled on this server.", sam.messages.last())

        run(alex, "cali enable true")
        assertTrue(plugin.internalEnabled)
        assertEquals("Body temperature is enabled.", alex.messages.last())
        server.tick(1)
        // One tick after turning the switch back on, the temperature moves again.
        assertTrue(data(sam).temperature != before)
    }
}
