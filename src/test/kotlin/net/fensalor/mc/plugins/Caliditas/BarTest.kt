/*
 * Checks the temperature boss bar against the running plugin. The first test covers the bar's
 * title, colour and progress for a new player and how the barmode and unit subcommands change the
 * title. The second covers every case that takes the bar away and how it comes back. Most checks
 * tick the server first, since the bar is updated on ticks, while changing world and quitting
 * remove it at once.
 */
package net.fensalor.mc.plugins.Caliditas

import org.bukkit.World
import org.bukkit.boss.BarColor
import org.bukkit.Location
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BarTest : PluginTest() {

    @Test
    fun `the bar shows the localised state, or the temperature in the player's unit`() {
        // At noon in the open with no clothes the target is 37 °C, where the player starts.
        world.time = 6000
        val p = join()
        server.tick(1)
        val bar = bars(p).single()
        assertEquals("Body temperature: §afine", bar.title)
        assertEquals(BarColor.WHITE, bar.color)
        // A new player starts at 50 machine units, and the bar shows 0.5 for that.
        assertEquals(0.5, bar.progress)

        run(p, "cali barmode temperature")
        run(p, "cali unit fahrenheit")
        server.tick(1)
        // The same starting temperature, 37 °C, shown as 98.6 °F once the unit is switched.
        assertEquals("Body temperature: §a98.6°F", bar.title)

        data(p).temperature = 10.0
        server.tick(1)
        assertEquals(BarColor.BLUE, bar.color)
    }

    @Test
    fun `the bar goes away when turned off, when immune, when disabled, on quitting and on changing world`() {
        val p = join()
        server.tick(1)
        run(p, "cali bar false")
        server.tick(1)
        assertTrue(bars(p).isEmpty())

        run(p, "cali bar true")
        run(p, "cali immune true")
        server.tick(1)
        assertTrue(bars(p).isEmpty())

        run(p, "cali immune false")
        run(p, "cali enable false")
        server.tick(1)
        assertTrue(bars(p).isEmpty())
        // No bar is even made for a moment while disabled.
        val made = server.bossBars.size
        server.tick(2)
        assertEquals(made, server.bossBars.size)

        run(p, "cali enable true")
        server.tick(1)
        assertEquals(1, bars(p).size)
        p.teleport(Location(server.createWorld("nether", World.Environment.NETHER), 0.5, 64.0, 0.5))
        // Checked with no tick in between: changing world removes the bar right away, and the next
        // tick makes a new one.
        assertTrue(bars(p).isEmpty())

        server.tick(1)
        assertEquals(1, bars(p).size)
        server.removePlayer(p)
        // Quitting also removes the bar at once, without a tick.
        assertTrue(bars(p).isEmpty())
    }
}
