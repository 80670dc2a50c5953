/*
 * Passes every command invocation to one RootCommand once its permission check passes, and copies
 * the arguments into a LinkedList so that subcommands can take them from the front.
 */
package net.fensalor.mc.plugins.Caliditas.commands

import java.util.LinkedList

import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender

class CommandExecutorTemperature : CommandExecutor {

    private val rootCommand: PluginCommand = RootCommand()

    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        return if (rootCommand.hasPermissions(sender))
            rootCommand.execute(sender, LinkedList(listOf(*args)))
        else
            false
    }

}
