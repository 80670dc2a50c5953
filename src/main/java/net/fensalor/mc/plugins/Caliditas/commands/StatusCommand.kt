/*
 * Shows a temperature report. With no arguments a Player sees their own report. With a name, a
 * sender holding the other-status or admin permission sees that player's report. The report is
 * either an immune notice or a header followed by factors, current and target temperature, change
 * and state, and all of it goes to the sender rather than to the inspected player.
 */
package net.fensalor.mc.plugins.Caliditas.commands

import java.util.LinkedList

import net.fensalor.mc.plugins.Caliditas.MessagesGenerator
import net.fensalor.mc.plugins.Caliditas.loaders.LoadersManagerHelper
import net.fensalor.mc.plugins.Caliditas.loaders.LocaleManager

import org.bukkit.Bukkit
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.permissions.Permission

class StatusCommand : PluginCommand() {

	override fun getPermissions(): Array<Permission> =
			arrayOf(permission, permissionCheckOther, userPermission, adminPermission)

	override fun execute(executor: CommandSender, args: LinkedList<String>): Boolean {
		// The console with no arguments falls through to the final else and gets false, since it
		// has no status of its own.
		if (args.isEmpty() && executor is Player)
			showTemperatureStatus(executor, executor)
		else if (!args.isEmpty() && (executor.hasPermission(permissionCheckOther) || executor.hasPermission(adminPermission))) {
			// Only the first argument is used, and any extra arguments are ignored.
			val player = Bukkit.getServer().getPlayer(args.first)
			if (player != null)
				showTemperatureStatus(player, executor)
			else {
				executor.sendMessage(LocaleManager.getLocale("CMD_PLAYER_NOT_FOUND", executor))
				// Returning false after the not-found message makes RootCommand add its syntax
				// error line as well.
				return false    //syntax error
			}
		} else
			return false    //syntax error
		return true
	}

	private fun showTemperatureStatus(player: Player, executor: CommandSender) {
		val pd = LoadersManagerHelper.playerDataLoader.getPlayerData(player)
		if (pd.isTemperatureImmune)
			MessagesGenerator.immuneMessage(player, executor)
		else {
			executor.sendMessage(LocaleManager.getLocale("CMD_STATUS_OF", executor, player.name))
			MessagesGenerator.factorsTable(player, executor)
			MessagesGenerator.currentTemperature(player, executor)
			MessagesGenerator.targetTemperature(player, executor)
			MessagesGenerator.temperatureChange(player, executor)
			MessagesGenerator.temperatureState(player, executor)
		}
	}

	companion object {
		val permission = Permission("caliditas.status")
		val permissionCheckOther = Permission("caliditas.status.other")
	}

}
