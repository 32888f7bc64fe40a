/*
 * Opens the trash window for a player holding tidy.trash, with title and row count read from the
 * config at each use, so a reload takes effect at the next opening; other senders and players
 * without the permission get a red message instead.
 */
package com.norvivex.tidy.command;

import com.norvivex.tidy.TidyPlugin;
import com.norvivex.tidy.trash.TrashGUI;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TrashCommand implements CommandExecutor {

    private final TidyPlugin plugin;

    public TrashCommand(TidyPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Only players can use the trash.", NamedTextColor.RED));
            return true;
        }
        if (!player.hasPermission("tidy.trash")) {
            player.sendMessage(Component.text("You don't have permission to use the trash.", NamedTextColor.RED));
            return true;
        }

        // The fallbacks, Trash and 3 rows, apply only when the key is missing or, for rows, when
        // its value is not a number.
        TrashGUI.open(player,
                plugin.getConfig().getString("trash.title", "Trash"),
                plugin.getConfig().getInt("trash.rows", 3));
        return true;
    }
}
