/*
 * Sets or clears temperatureImmuneInternally on a player's data, either for the sending player or,
 * with caliditas.immune.other or the admin permission, for a named online player. One argument
 * targets the sender; two arguments are polled as the player name, then the value. Feedback goes
 * to the executor and names the target. An unknown player name or any other argument shape returns
 * false with no message.
 */
package net.fensalor.mc.plugins.Caliditas.commands

import java.util.LinkedList

import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import net.fensalor.mc.plugins.Caliditas.loaders.LocaleManager
import org.bukkit.Bukkit
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.permissions.Permission

class ImmuneCommand : PluginCommand() {
    companion object {
        val permission: Permission = Permission("caliditas.immune")
        val permissionOtherImmune: Permission = Permission("caliditas.immune.other")
    }

    override fun execute(executor: CommandSender, args: LinkedList<String>): Boolean {
        return if (args.size == 1 && executor is Player)
            changeImmuneStatus(executor, executor, args.poll())
        else if (args.size == 2 && (executor.hasPermission(permissionOtherImmune) || executor.hasPermission(adminPermission))) {
            val p = Bukkit.getServer().getPlayer(args.poll())
            if (p != null) {
                changeImmuneStatus(p, executor, args.poll())
            } else {
                false
            }
        } else {
            false
        }
    }

    private fun changeImmuneStatus(player: Player, executor: CommandSender, arg: String): Boolean {
        val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)
        val flag: Boolean
        try {
            // parseBoolean treats anything other than "true" in any case as false, so a mistyped
            // value turns the flag off instead of being rejected.
            flag = java.lang.Boolean.parseBoolean(arg)
        } catch (e: java.lang.Exception) {
            executor.sendMessage(LocaleManager.getLocale("CMD_SYNTAX_ERROR", executor))
            return false
        }

        if (flag) {
            executor.sendMessage(LocaleManager.getLocale("CMD_IMMUNE_ENABLED", executor, player.name))
        } else {
            executor.sendMessage(LocaleManager.getLocale("CMD_IMMUNE_DISABLED", executor, player.name))
        }

        pd.temperatureImmuneInternally = flag
        return true
    }

    override fun getPermissions(): Array<Permission> {
        // userPermission is not listed here, so the user permission alone does not reach this
        // command through this list.
        return arrayOf(permission, permissionOtherImmune, adminPermission)
    }
}
