// Stand-in for Bukkit's Block: a place in a world, whose type and inventory the world keeps.
package org.bukkit.block;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public record Block(World world, int x, int y, int z) {

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Material getType() {
        return world.types.getOrDefault(this, Material.AIR);
    }

    /**
     * Unlike Bukkit, a new type keeps the block's old inventory, so a container placed there again
     * finds the old contents.
     */
    public void setType(Material type) {
        world.types.put(this, type);
    }

    public BlockState getState() {
        if (!getType().isContainer()) return new BlockState() {};
        return new Container(getLocation(), world.inventories.computeIfAbsent(this, block ->
                new Inventory(null, 27, Component.text(getType().name()), InventoryType.CHEST)));
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public World getWorld() {
        return world;
    }
}
