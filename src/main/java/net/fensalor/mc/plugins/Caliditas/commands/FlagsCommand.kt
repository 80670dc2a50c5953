/*
 * A debug command that sends the calling player the string form of the flags last stored on their
 * player data. Arguments are ignored and console senders get false.
 */
package net.fensalor.mc.plugins.Caliditas.commands

import java.util.LinkedList

import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.permissions.Permission

class FlagsCommand : PluginCommand() {
    companion object {
        val permission: Permission = Permission("caliditas.flagsDebug")
    }

    override fun execute(executor: CommandSender, args: LinkedList<String>): Boolean {
        return if (executor is Player) {
            executor.sendMessage(LoadersManagerHelper.playerDataLoader.getPlayerData(executor).lastFlags.toString())
            true
        } else {
            false
        }
    }

    override fun getPermissions(): Array<Permission> {
        // Only the flagsDebug and admin permissions are listed; unlike in BarCommand and
        // BarModeCommand, userPermission is not.
        return arrayOf(permission, adminPermission)
    }

}
