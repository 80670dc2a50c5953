/*
 * Entry point for the plugin's command. While the plugin is disabled, it blocks every sender
 * without the mode or admin permission. With no arguments it lists the subcommands the sender may
 * use. Otherwise it takes the first argument as a subcommand name and hands the rest of the list
 * to the matching handler. Each handler instance is created once per RootCommand and is gated by
 * its hasPermissions before execute runs.
 */
package net.fensalor.mc.plugins.Caliditas.commands

import java.util.LinkedList

import net.fensalor.mc.plugins.Caliditas.Config
import net.fensalor.mc.plugins.Caliditas.loaders.LocaleManager

import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.permissions.Permission

class RootCommand : PluginCommand() {

	private val barCommand = BarCommand()
	private val immuneCommand = ImmuneCommand()
	private val statusCommand = StatusCommand()
	private val pluginModeCommand = ModeCommand()
	private val flagsCommand = FlagsCommand()
	private val unitCommand = UnitCommand()
	private val reloadCommand = ReloadCommand()
	private val barModeCommand = BarModeCommand()

	/**
	 * This permission is offered through getPermissions together with the user and admin ones, but
	 * this class checks it nowhere else.
	 */
	private val permission = Permission("caliditas.info")

	override fun getPermissions(): Array<Permission> =
			arrayOf(permission, userPermission, adminPermission)

	/**
	 * success keeps the subcommand's result. It stays false for an unknown name or a denied
	 * permission, so both show the syntax error.
	 */
	override fun execute(executor: CommandSender, args: LinkedList<String>): Boolean {
		var success = false
		// Branches are tried in order, so the disabled check also wins when there are no
		// arguments: while the plugin is off, a sender without caliditas.switcher or admin sees
		// only the disabled notice, never the help list.
		when {
			(!Config.pluginInstance.internalEnabled
					&& !executor.hasPermission(ModeCommand.permission)
					&& !executor.hasPermission(adminPermission)) -> {
				executor.sendMessage(LocaleManager.getLocale("CMD_CALI_IS_DISABLED", executor))
				return true
			}
			args.size == 0 -> {
				// Each help line appears only if the sender holds a permission for it. Lines for
				// acting on oneself also require a Player, while enable and the "other" variants
				// are shown to the console too.
				executor.sendMessage(LocaleManager.getLocale("CMD_AVAILABLE_COMMANDS", executor))
				if (executor.hasPermission(ModeCommand.permission) || executor.hasPermission(adminPermission))
					executor.sendMessage(LocaleManager.getLocale("CMD_CALI_ENABLE", executor))
				if (executor is Player) {
					if (executor.hasPermission(UnitCommand.permission) || executor.hasPermission(adminPermission) || executor.hasPermission(userPermission))
						executor.sendMessage(LocaleManager.getLocale("CMD_CALI_UNIT_INFO", executor, Config.temperatureConverters.keys))
				}
				if (executor is Player) {
					if (executor.hasPermission(StatusCommand.permission) || executor.hasPermission(adminPermission) || executor.hasPermission(userPermission))
						executor.sendMessage(LocaleManager.getLocale("CMD_CALI_STATUS_INFO", executor))
				}
				if (executor.hasPermission(StatusCommand.permissionCheckOther) || executor.hasPermission(adminPermission))
					executor.sendMessage(LocaleManager.getLocale("CMD_CALI_STATUS_INFO_OTHER", executor))
				if (executor is Player) {
					if (executor.hasPermission(ImmuneCommand.permission) || executor.hasPermission(adminPermission))
						executor.sendMessage(LocaleManager.getLocale("CMD_CALI_IMMUNE", executor))
				}
				if (executor.hasPermission(ImmuneCommand.permissionOtherImmune) || executor.hasPermission(adminPermission))
					executor.sendMessage(LocaleManager.getLocale("CMD_CALI_IMMUNE_OTHER", executor))
				if (executor is Player) {
					if (executor.hasPermission(BarCommand.permission) || executor.hasPermission(adminPermission) || executor.hasPermission(userPermission))
						executor.sendMessage(LocaleManager.getLocale("CMD_CALI_BAR", executor))
				}
				if (executor is Player) {
					if (executor.hasPermission(BarModeCommand.permission) || executor.hasPermission(adminPermission) || executor.hasPermission(userPermission))
						executor.sendMessage(LocaleManager.getLocale("CMD_BARMODE_INFO", executor))
				}
				if (executor.hasPermission(BarCommand.permissionOtherBar) || executor.hasPermission(adminPermission))
					executor.sendMessage(LocaleManager.getLocale("CMD_CALI_BAR_OTHER", executor))
				if (executor is Player) {
					if (executor.hasPermission(FlagsCommand.permission) || executor.hasPermission(adminPermission))
						executor.sendMessage(LocaleManager.getLocale("CMD_FLAGS_DEBUG", executor))
				}
				// Unlike the other help entries, this line checks only the reload permission, not
				// admin.
				if (executor.hasPermission(ReloadCommand.permission))
					executor.sendMessage(LocaleManager.getLocale("CMD_CALI_RELOAD_INFO", executor))

				return true
			}
			else -> {
				// poll removes the name from the list, so the handler sees only its own arguments;
				// for example, ["status", "x"] leaves ["x"] for StatusCommand.
				val subCommand = args.poll()
				// Names are matched case-insensitively. "enable" is routed to ModeCommand, and
				// "barmode" is a separate name from "bar".
				when {
					subCommand.equals("status", ignoreCase = true) -> if (statusCommand.hasPermissions(executor)) {
						success = statusCommand.execute(executor, args)
					}
					subCommand.equals("immune", ignoreCase = true) -> if (immuneCommand.hasPermissions(executor)) {
						success = immuneCommand.execute(executor, args)
					}
					subCommand.equals("bar", ignoreCase = true) -> if (barCommand.hasPermissions(executor)) {
						success = barCommand.execute(executor, args)
					}
					subCommand.equals("enable", ignoreCase = true) -> if (pluginModeCommand.hasPermissions(executor)) {
						success = pluginModeCommand.execute(executor, args)
					}
					subCommand.equals("flags", ignoreCase = true) -> if (flagsCommand.hasPermissions(executor)) {
						success = flagsCommand.execute(executor, args)
					}
					subCommand.equals("unit", ignoreCase = true) -> if (unitCommand.hasPermissions(executor)) {
						success = unitCommand.execute(executor, args)
					}
					subCommand.equals("reload", ignoreCase = true) -> if (reloadCommand.hasPermissions(executor)) {
						success = reloadCommand.execute(executor, args)
					}
					subCommand.equals("barmode", ignoreCase = true) -> if (barModeCommand.hasPermissions(executor)) {
						success = barModeCommand.execute(executor, args)
					}
				}
				// The syntax error is sent in addition to any message the handler already sent,
				// such as StatusCommand's player-not-found notice.
				return if (success) true else {
					executor.sendMessage(LocaleManager.getLocale("CMD_SYNTAX_ERROR", executor))
					false
				}
			}
		}
	}

}
