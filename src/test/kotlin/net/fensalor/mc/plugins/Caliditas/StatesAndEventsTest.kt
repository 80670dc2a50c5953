/*
 * Checks how a temperature maps to a TemperatureState and which of the plug-in's events other
 * plug-ins can see and cancel. The tests set PlayerData.temperature directly and tick the server
 * so the plug-in re-evaluates. OtherPlugin records each state change and, when asked, cancels the
 * flag, temperature and effect events.
 */
package net.fensalor.mc.plugins.Caliditas

import net.fensalor.mc.plugins.Caliditas.events.PlayerFlagAddedEvent
import net.fensalor.mc.plugins.Caliditas.events.PlayerTemperatureChanged
import net.fensalor.mc.plugins.Caliditas.events.PlayerTemperatureEffectAdded
import net.fensalor.mc.plugins.Caliditas.events.PlayerTemperatureStateChanged
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.potion.PotionEffect
import org.bukkit.potion.PotionEffectType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class StatesAndEventsTest : PluginTest() {

    // Another plug-in: records state changes and cancels what it is told to.
    class OtherPlugin(private val cancel: Boolean) : Listener {
        /**
         * Filled in the order the events arrive, so its size counts the state events fired.
         */
        val states = ArrayList<TemperatureState>()

        @EventHandler
        fun onState(e: PlayerTemperatureStateChanged) { states.add(e.state) }

        @EventHandler
        fun onFlag(e: PlayerFlagAddedEvent) { e.cancelled = cancel }

        @EventHandler
        fun onTemperature(e: PlayerTemperatureChanged) { e.cancelled = cancel }

        @EventHandler
        fun onEffect(e: PlayerTemperatureEffectAdded) { e.cancelled = cancel }
    }

    /**
     * Registers the listener under the plug-in itself and returns it, so the test can read its
     * recorded states.
     */
    private fun listen(cancel: Boolean) = OtherPlugin(cancel).also { server.pluginManager.registerEvents(it, plugin) }

    @Test
    fun `crossing a threshold changes the state, tells the player and applies the state's effects`() {
        val other = listen(false)
        val p = join()
        p.addPotionEffect(PotionEffect(PotionEffectType.WEAKNESS, 100, 3))
        data(p).temperature = 10.0
        server.tick(1)

        assertEquals(TemperatureState.FREEZING, data(p).state)
        assertEquals(listOf(TemperatureState.FREEZING), other.states)
        // §1 is what ChatColor.DARK_BLUE prints, so the state name is expected in dark blue.
        assertTrue("You feel §1freezing." in p.messages)
        val slow = p.getPotionEffect(PotionEffectType.SLOW)!!
        assertEquals(2, slow.amplifier)
        assertEquals(200, slow.duration)
        // A stronger effect the player already has is left alone.
        assertEquals(3, p.getPotionEffect(PotionEffectType.WEAKNESS)!!.amplifier)

        // A second tick at the same state must fire no further state event.
        server.tick(1)
        assertEquals(1, other.states.size)
    }

    @Test
    fun `the state is the lowest whose threshold is not below the temperature`() {
        val p = join()
        val pd = data(p)
        // The pairs go up across the normal/warm boundary, on to the top, then down to cold, so
        // each step lands in another state. 57.5 staying NORMAL and 57.7 becoming WARM put the
        // NORMAL threshold between those two values.
        for ((temperature, state) in listOf(57.5 to TemperatureState.NORMAL, 57.7 to TemperatureState.WARM,
                99.0 to TemperatureState.MELTING, 29.0 to TemperatureState.COLD)) {
            pd.temperature = temperature
            server.tick(1)
            assertEquals(state, pd.state, "at $temperature")
        }
    }

    @Test
    fun `cancelling the plug-in's events stops the flag, the temperature change and the effect`() {
        listen(true)
        val p = join()
        data(p).temperature = 10.0
        server.tick(2)

        val pd = data(p)
        assertTrue(pd.flags.isEmpty())
        assertEquals(10.0, pd.temperature)
        // OtherPlugin never cancels the state event, so the state still changes even though the
        // temperature does not.
        assertEquals(TemperatureState.FREEZING, pd.state)
        assertNull(p.getPotionEffect(PotionEffectType.SLOW))
    }
}
