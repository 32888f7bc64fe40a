// Stand-in for Bukkit's static entry point.
package org.bukkit;

import net.kyori.adventure.text.Component;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {

    public static Inventory createInventory(InventoryHolder holder, int size, Component title) {
        // Unlike Bukkit, no check that size is a multiple of 9.
        return new Inventory(holder, size, title, InventoryType.CHEST);
    }
}
