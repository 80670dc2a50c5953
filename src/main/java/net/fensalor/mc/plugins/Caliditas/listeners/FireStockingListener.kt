/*
 * Keeps a fire burning after a fuel item that is dropped into it takes damage. A chain of one-tick
 * tasks resets the fire block's age on each tick. The companion map holds, for each location, the
 * link of the chain that runs next. A new drop at the same spot replaces the running chain, and
 * turning the feature off stops every chain.
 */
package net.fensalor.mc.plugins.Caliditas.listeners

import net.fensalor.mc.plugins.Caliditas.Config
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.block.data.type.Fire
import org.bukkit.entity.EntityType
import org.bukkit.entity.Item
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityDamageEvent

class FireStockingListener : Listener {

    @EventHandler
    fun onEntityDamage(e: EntityDamageEvent) {
        // This runs on every damage event, so turning the plugin or a world's feature off stops
        // all maintained fires, in every world, at the next event.
        if (!Config.pluginInstance.internalEnabled || !LoadersManagerHelper.getWorldConfigLoader(e.entity.world).featureFireStockingEnabled) {
            stopAllFireHandlers()
            return
        }
        if (e.entityType != EntityType.DROPPED_ITEM) return
        val damager = e.entity.location.block
        if (damager.blockData.material == Material.FIRE && BurningFurnacesListener.isMaterialFuel((e.entity as Item).itemStack.type)) {
            assignFireMaintainer(damager.location)
        }
    }

    private fun assignFireMaintainer(location: Location) {
        if (locationToActiveMaintainers.containsKey(location))
            // Stopping the old chain first keeps one chain per location, and the new drop starts
            // the full count again.
            locationToActiveMaintainers[location]!!.stop()
        val newMaintainer = FireMaintainer(maintainFireTicks, location)
        locationToActiveMaintainers[location] = newMaintainer
        Bukkit.getScheduler().runTask(Config.pluginInstance, newMaintainer)
    }

    // Keeps the fire at the given location alive by resetting its age once per tick.
    private class FireMaintainer(private var ticksToMaintain: Long, private val fireLocation: Location) : Runnable {

        init {
            require(ticksToMaintain > 0) { "Ticks to maintain must be > 0" }
        }

        private var disabled = false

        override fun run() {
            if (disabled) return
            // With the starting count of 1200, a reset happens on each run where the count is 2 or
            // more. That gives 1199 resets before the run at count 1 unregisters.
            if (fireStillExists() && ticksToMaintain > 1) {
                ticksToMaintain--
                val fire = fireLocation.block.blockData as Fire
                // Age 0 keeps the fire from burning out, and writing the data back applies the
                // change to the block.
                fire.age = 0
                fireLocation.block.blockData = fire
                if (ticksToMaintain > 0) scheduleNextRunnable()
            } else {
                unregister()
            }
        }

        private fun unregister() {
            locationToActiveMaintainers.remove(fireLocation)
        }

        private fun scheduleNextRunnable() {
            // Each tick uses a new instance that is stored in the map, so calling stop() on the
            // map entry disables the run that is actually pending.
            val nextFireMaintainer = FireMaintainer(ticksToMaintain, fireLocation)
            locationToActiveMaintainers[fireLocation] = nextFireMaintainer
            Bukkit.getScheduler().runTaskLater(Config.pluginInstance, nextFireMaintainer, 1)
        }

        private fun fireStillExists(): Boolean {
            return fireLocation.block.blockData.material == Material.FIRE
        }

        fun stop() {
            disabled = true
            unregister()
        }

    }

    companion object {
        private const val maintainFireTicks: Long = 20 * 60
        private val locationToActiveMaintainers = HashMap<Location, FireMaintainer>()

        fun stopAllFireHandlers() {
            // The values are copied first because stop() removes entries from the map while it is
            // being iterated.
            for (fm in locationToActiveMaintainers.values.toList()) fm.stop()
        }
    }

}
