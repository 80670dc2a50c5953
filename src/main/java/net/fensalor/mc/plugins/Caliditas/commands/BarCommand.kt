/*
 * Turns the temperature bar on or off, either for the sending player or, with caliditas.bar.other
 * or the admin permission, for a named online player. One argument targets the sender; two
 * arguments are consumed by poll as the player name, then the value. Any other argument count, a
 * console sender with one argument, or an unknown player name returns false.
 */
package net.fensalor.mc.plugins.Caliditas.commands

import java.util.LinkedList

import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import net.fensalor.mc.plugins.Caliditas.loaders.LocaleManager
import org.bukkit.Bukkit
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.permissions.Permission

class BarCommand : PluginCommand() {
    companion object {
        val permission: Permission = Permission("caliditas.bar")
        val permissionOtherBar: Permission = Permission("caliditas.bar.other")
    }

    override fun execute(executor: CommandSender, args: LinkedList<String>): Boolean {
        return if (args.size == 1 && executor is Player)
            changeBarStatus(executor, args.poll())
        else if (args.size == 2 && (executor.hasPermission(permissionOtherBar) || executor.hasPermission(adminPermission))) {
            val p = Bukkit.getServer().getPlayer(args.poll())
            if (p != null) {
                changeBarStatus(p, args.poll())
            } else {
                executor.sendMessage(LocaleManager.getLocale("CMD_PLAYER_NOT_FOUND", executor))
                false
            }
        } else {
            false
        }
    }

    private fun changeBarStatus(player: Player, arg: String): Boolean {
        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)
        val flag: Boolean
        try {
            // parseBoolean yields true only for "true" in any letter case, so values such as "yes"
            // or "on" switch the bar off.
            flag = java.lang.Boolean.parseBoolean(arg)
        } catch (e: java.lang.Exception) {
            player.sendMessage(LocaleManager.getLocale("CMD_SYNTAX_ERROR", player))
            return false
        }

        // The confirmation goes to the target player, whoever ran the command.
        player.sendMessage(LocaleManager.getLocale("CMD_BAR_STATUS_CHANGED", player, player.name, flag))
        pd.temperatureBarEnabled = flag
        return true
    }

    override fun getPermissions(): Array<Permission> {
        return arrayOf(permission, permissionOtherBar, userPermission, adminPermission)
    }
}
