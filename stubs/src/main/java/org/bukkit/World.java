// Stand-in for Bukkit's World: blocks keep their type, container blocks their inventory.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class World {

    public final Map<Block, Material> types = new HashMap<>();
    public final Map<Block, Inventory> inventories = new HashMap<>();
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public void spawnParticle(Particle particle, Location location, int count,
                              double offsetX, double offsetY, double offsetZ, double speed) {
        Server.show("[particle] " + count + " " + particle + " at " + location);
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        Server.show("[drop] " + item + " at " + location);
    }

    /**
     * Unlike Bukkit, this builds an ExperienceOrb whatever class is asked for, so any other type
     * fails the cast.
     */
    public <T> T spawn(Location location, Class<T> type) {
        return type.cast(new ExperienceOrb(location));
    }
}
