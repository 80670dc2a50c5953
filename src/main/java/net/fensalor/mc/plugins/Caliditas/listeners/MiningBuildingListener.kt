/*
 * Records what a player is doing as flags on the player's data, each tied to the player's current
 * world. Breaking a solid block adds MINING, and placing any block adds PLACING_BLOCKS.
 */
package net.fensalor.mc.plugins.Caliditas.listeners

import net.fensalor.mc.plugins.Caliditas.Flag
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.Material
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.block.BlockBreakEvent
import org.bukkit.event.block.BlockPlaceEvent

class MiningBuildingListener : Listener {

    @EventHandler
    fun onBlockBreak(e: BlockBreakEvent) {
        // Breaking a non-solid block, such as a plant, adds no flag.
        if (e.block.blockData.material.isSolid) LoadersManagerHelper.playerDataLoader.getPlayerData(e.player).addFlag(Flag("MINING", e.player.world))
    }

    @EventHandler
    fun onBlockPlaced(e: BlockPlaceEvent) {
        LoadersManagerHelper.playerDataLoader.getPlayerData(e.player).addFlag(Flag("PLACING_BLOCKS", e.player.world))
    }

}
