/*
 * Base type for the subcommands: each one lists the permissions that unlock it and an execute
 * step, which returns false on bad arguments; RootCommand calls hasPermissions before execute.
 */
package net.fensalor.mc.plugins.Caliditas.commands

import java.util.LinkedList

import org.bukkit.command.CommandSender
import org.bukkit.permissions.Permission

abstract class PluginCommand {
	abstract fun getPermissions(): Array<Permission>

	abstract fun execute(executor: CommandSender, args: LinkedList<String>): Boolean

	/**
	 * Grants access to operators or to a sender holding any one of the listed permissions; the
	 * loop does not stop at a match, so the result is an OR over all checks.
	 */
	fun hasPermissions(executor: CommandSender): Boolean {
		var hasPermission = false
		if (executor.isOp)
			hasPermission = true
		for (p in getPermissions())
			if (executor.hasPermission(p))
				hasPermission = true
		return hasPermission
	}

	companion object {
		val userPermission = Permission("caliditas.user")
		val adminPermission = Permission("caliditas.admin")
	}
}
