/*
 * Lets a player choose how the temperature is displayed by setting temperatureOnStatusBar from a
 * single argument.
 */
package net.fensalor.mc.plugins.Caliditas.commands

import java.util.LinkedList

import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.permissions.Permission

class BarModeCommand : PluginCommand() {
    companion object {
        val permission = Permission("caliditas.barmode")
    }

    override fun execute(executor: CommandSender, args: LinkedList<String>): Boolean {
        return if (args.size == 1 && executor is Player)
            changeTemperatureDisplay(executor, args.poll())
        else
            false
    }

    private fun changeTemperatureDisplay(player: Player, mode: String): Boolean {
        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)
        // Matching ignores case: "status" clears temperatureOnStatusBar and "temperature" sets it.
        // Any other word, a console sender or a wrong argument count returns false, changes
        // nothing and sends no message.
        if ("status".equals(mode, true)) {
            pd.temperatureOnStatusBar = false
            return true
        } else if ("temperature".equals(mode, true)) {
            pd.temperatureOnStatusBar = true
            return true
        }
        return false
    }

    override fun getPermissions(): Array<Permission> {
        return arrayOf(permission, userPermission, adminPermission)
    }

}
