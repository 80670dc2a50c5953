/*
 * Keeps per-world state in step with worlds loading and unloading. When a world loads, its data is
 * loaded by name and the furnace listener sets it up. When a world unloads, its data is unloaded
 * and extinguishFakesInWorld runs for it.
 */
package net.fensalor.mc.plugins.Caliditas.listeners

import net.fensalor.mc.plugins.Caliditas.Config
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManager
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.world.WorldLoadEvent
import org.bukkit.event.world.WorldUnloadEvent

class WorldListener : Listener {

    @EventHandler(priority = EventPriority.HIGH)
    fun onWorldLoad(e: WorldLoadEvent) {
        LoadersManager.loadWorld(e.world.name)
        // The furnace listener is nullable, so this step is skipped when the listener is absent.
        Config.pluginInstance.burningFurnacesListener?.initWorld(e.world)
    }

    @EventHandler(priority = EventPriority.HIGH)
    fun onWorldUnload(e: WorldUnloadEvent) {
        LoadersManager.unloadWorld(e.world.name)
        Config.pluginInstance.burningFurnacesListener?.extinguishFakesInWorld(e.world)
    }

}
