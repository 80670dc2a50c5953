/*
 * Refreshes each online player's temperature bar when run as a task, without checking the
 * internalEnabled flag.
 */
package net.fensalor.mc.plugins.Caliditas.handlers

import net.fensalor.mc.plugins.Caliditas.TemperatureBar

import org.bukkit.Bukkit

class MiscHandler : Runnable {

    override fun run() {
        execute()
    }

    private fun execute() {
        for (player in Bukkit.getServer().onlinePlayers) {
            TemperatureBar.updateTemperatureBar(player)
        }
    }

}
