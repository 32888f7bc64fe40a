/*
 * Tracks charge counts for station blocks in a map held in memory, keyed by world name and block
 * coordinates, and mirrors it to stations.yml in the plugin's data folder through save and load.
 * load adds the file's entries onto what is already held without clearing it, and save writes the
 * whole current map over the file.
 */
package com.norvivex.tidy.repair;

import com.norvivex.tidy.TidyPlugin;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;

public class StationDataManager {

    private final TidyPlugin plugin;
    /**
     * An absent key means not a station; decrement never leaves a count of 0 or less behind,
     * though register stores whatever it is given.
     */
    private final Map<String, Integer> stations = new HashMap<>();

    public StationDataManager(TidyPlugin plugin) {
        this.plugin = plugin;
    }

    public void register(Location location, int charges) {
        stations.put(key(location), charges);
    }

    public boolean isStation(Location location) {
        return stations.containsKey(key(location));
    }

    public int getCharges(Location location) {
        return stations.getOrDefault(key(location), 0);
    }

    public void unregister(Location location) {
        stations.remove(key(location));
    }

    // A station with no charges left is forgotten
    public int decrement(Location location) {
        // Example: 3 charges leaves 2 stored; 1 gives 0 and drops the station; an unregistered
        // location gives -1 and changes nothing.
        int remaining = getCharges(location) - 1;
        if (remaining > 0) {
            stations.put(key(location), remaining);
        } else {
            stations.remove(key(location));
        }
        return remaining;
    }

    public void load() {
        File file = new File(plugin.getDataFolder(), "stations.yml");
        if (!file.exists()) return;
        YamlConfiguration data = YamlConfiguration.loadConfiguration(file);
        for (String key : data.getKeys(false)) {
            stations.put(key, data.getInt(key));
        }
    }

    public void save() {
        YamlConfiguration data = new YamlConfiguration();
        stations.forEach(data::set);
        try {
            data.save(new File(plugin.getDataFolder(), "stations.yml"));
        } catch (IOException e) {
            plugin.getLogger().warning("Could not save stations.yml: " + e.getMessage());
        }
    }

    // A station is a block: world name and block coordinates
    private static String key(Location location) {
        // Points in the same block share a key: (10.7, 64, -0.2) in world w gives w,10,64,-1.
        Block block = location.getBlock();
        return block.getWorld().getName() + "," + block.getX() + "," + block.getY() + "," + block.getZ();
    }
}
