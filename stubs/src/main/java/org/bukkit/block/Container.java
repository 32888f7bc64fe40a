// Stand-in for Bukkit's Container: a block state with an inventory.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.inventory.Inventory;

public record Container(Location location, Inventory inventory) implements BlockState {

    public Location getLocation() {
        return location;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
