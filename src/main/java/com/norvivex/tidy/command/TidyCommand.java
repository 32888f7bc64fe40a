/*
 * With the single argument reload, in any case, a sender holding tidy.admin has the plugin's
 * config reread from disk and gets a green confirmation, while one without it gets a red refusal.
 */
package com.norvivex.tidy.command;

import com.norvivex.tidy.TidyPlugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class TidyCommand implements CommandExecutor {

    private final TidyPlugin plugin;

    public TidyCommand(TidyPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false makes the server send the command's usage text, so no arguments, extra
        // arguments or any other word all get it.
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) return false;

        if (!sender.hasPermission("tidy.admin")) {
            sender.sendMessage(Component.text("You don't have permission to reload Tidy.", NamedTextColor.RED));
            return true;
        }

        plugin.reloadConfig();
        sender.sendMessage(Component.text("Tidy config reloaded.", NamedTextColor.GREEN));
        return true;
    }
}
