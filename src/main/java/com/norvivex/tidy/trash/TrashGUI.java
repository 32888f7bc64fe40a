/*
 * Builds the trash inventory and its decorative icon. Each inventory is owned by a new TrashGUI
 * holder, which lets listeners recognise it by holder type. The holder stores the inventory for
 * getInventory.
 */
package com.norvivex.tidy.trash;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class TrashGUI implements InventoryHolder {

    private Inventory inventory;

    public static Inventory open(Player player, String title, int rows) {
        TrashGUI holder = new TrashGUI();
        // The inventory has nine slots per row, so 3 rows gives 27 slots.
        Inventory inv = Bukkit.createInventory(holder, rows * 9, Component.text(title));
        // The holder is created first because createInventory needs it, and the inventory
        // reference is stored on it afterwards.
        holder.inventory = inv;

        inv.setItem(iconSlot(rows), buildIcon());
        player.openInventory(inv);
        return inv;
    }

    public static int iconSlot(int rows) {
        // This is the centre of the bottom row. For 3 rows it is 27 - 5 = 22, the middle of slots
        // 18 to 26.
        return rows * 9 - 5;
    }

    private static ItemStack buildIcon() {
        ItemStack icon = new ItemStack(Material.CAULDRON);
        icon.editMeta(meta -> {
            // Italic is switched off because item names and lore are shown in italics by default.
            meta.displayName(Component.text("Trash Can", NamedTextColor.RED)
                    .decoration(TextDecoration.ITALIC, false));
            meta.lore(List.of(
                    Component.text("Drop items above to delete them.", NamedTextColor.GRAY)
                            .decoration(TextDecoration.ITALIC, false),
                    Component.text("You'll get XP back for some items.", NamedTextColor.GRAY)
                            .decoration(TextDecoration.ITALIC, false)
            ));
        });
        return icon;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
