/*
 * Reloads the plugin when given no arguments by calling the disable hook and then the enable hook
 * on the same plugin instance, then confirms to the sender. Extra arguments return false.
 */
package net.fensalor.mc.plugins.Caliditas.commands

import java.util.LinkedList

import net.fensalor.mc.plugins.Caliditas.Config
import net.fensalor.mc.plugins.Caliditas.loaders.LocaleManager

import org.bukkit.command.CommandSender
import org.bukkit.permissions.Permission

class ReloadCommand : PluginCommand() {

	override fun getPermissions(): Array<Permission> =
			arrayOf(permission, adminPermission)

	override fun execute(executor: CommandSender, args: LinkedList<String>): Boolean {
		when (args.size) {
			0 -> {
				Config.pluginInstance.onDisable()
				Config.pluginInstance.onEnable()
				executor.sendMessage(LocaleManager.getLocale("CMD_CALI_RELOADED", executor))
				return true
			}
			else -> return false
		}
	}

	companion object {
		val permission = Permission("caliditas.reload")
	}

}
