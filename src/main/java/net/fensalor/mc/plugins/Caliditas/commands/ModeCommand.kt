/*
 * Turns the plugin on or off from one true/false argument. On enable it re-initialises worlds in
 * the furnace listener, and on disable it extinguishes that listener's fakes, before it confirms
 * to the sender. Any other argument count returns false.
 */
package net.fensalor.mc.plugins.Caliditas.commands

import java.util.LinkedList

import net.fensalor.mc.plugins.Caliditas.Config
import net.fensalor.mc.plugins.Caliditas.loaders.LocaleManager

import org.bukkit.command.CommandSender
import org.bukkit.permissions.Permission

class ModeCommand : PluginCommand() {

	override fun getPermissions(): Array<Permission> =
			arrayOf(permission, adminPermission)

	override fun execute(executor: CommandSender, args: LinkedList<String>): Boolean {
		when (args.size) {
			1 -> {
				// toBoolean returns true only for "true" in any case, so any other word, such as
				// "yes", disables the plugin.
				val enabled = args.poll().toBoolean()
				Config.pluginInstance.internalEnabled = enabled
				if (enabled) {
					Config.pluginInstance.burningFurnacesListener?.initWorlds()
					executor.sendMessage(LocaleManager.getLocale("CMD_CALI_ENABLED", executor))
				} else {
					Config.pluginInstance.burningFurnacesListener?.extinguishAllFakes()
					executor.sendMessage(LocaleManager.getLocale("CMD_CALI_DISABLED", executor))
				}
				return true
			}
			else -> return false
		}
	}

	companion object {
		val permission = Permission("caliditas.switcher")
	}

}
