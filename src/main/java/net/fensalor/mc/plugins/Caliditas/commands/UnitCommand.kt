/*
 * Lets a Player choose the temperature unit stored in their player data. The typed name must be a
 * TemperatureUnit constant and must also have a converter in Config; otherwise the sender gets a
 * failure message that quotes what was typed. A console sender or a wrong argument count returns
 * false.
 */
package net.fensalor.mc.plugins.Caliditas.commands

import java.util.LinkedList

import net.fensalor.mc.plugins.Caliditas.Config
import net.fensalor.mc.plugins.Caliditas.TemperatureUnit
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import net.fensalor.mc.plugins.Caliditas.loaders.LocaleManager

import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.permissions.Permission

class UnitCommand : PluginCommand() {

	override fun getPermissions(): Array<Permission> =
			arrayOf(permission, userPermission, adminPermission)

	override fun execute(executor: CommandSender, args: LinkedList<String>): Boolean {
		when {
			executor is Player && args.size == 1 -> {
				val unitStr = args.poll()
				// unknown unit names end up in the failure message instead of throwing
				val unit = try {
					TemperatureUnit.valueOf(unitStr.uppercase())
				} catch (e: IllegalArgumentException) {
					null
				}
				// A valid enum constant without a configured converter is rejected too, so only
				// the converter keys, which are the units listed in RootCommand's help, are
				// accepted.
				if (unit != null && Config.temperatureConverters.containsKey(unit)) {
					val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(executor)
					pd.temperatureUnit = unit
					executor.sendMessage(LocaleManager.getLocale("CMD_CALI_UNIT_SUCCESS", executor, unit.toString().lowercase()))
				} else
					executor.sendMessage(LocaleManager.getLocale("CMD_CALI_UNIT_FAIL", executor, unitStr))
				// This returns true even after the failure message, so RootCommand adds no syntax
				// error on top of it.
				return true
			}
			else -> return false
		}
	}

	companion object {
		val permission = Permission("caliditas.unit")
	}

}
