/*
 * Sets up the plugin on enable and persists station data on disable. Defaults are saved to the
 * config, station data is loaded, and a single StationDataManager is shared by both repair
 * listeners. The repair station recipe and the two command executors are registered after the
 * listeners. The static instance is only set while the plugin is enabled, and it backs the global
 * accessor.
 */
package com.norvivex.tidy;

import com.norvivex.tidy.command.TidyCommand;
import com.norvivex.tidy.command.TrashCommand;
import com.norvivex.tidy.quickstack.QuickStackListener;
import com.norvivex.tidy.repair.RepairStationBlockListener;
import com.norvivex.tidy.repair.RepairStationItem;
import com.norvivex.tidy.repair.RepairStationListener;
import com.norvivex.tidy.repair.StationDataManager;
import com.norvivex.tidy.sort.SortListener;
import com.norvivex.tidy.trash.TrashListener;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public final class TidyPlugin extends JavaPlugin {

    /**
     * Set at the start of onEnable and cleared in onDisable, so get() returns null outside the
     * enabled window.
     */
    private static TidyPlugin instance;
    private StationDataManager stationDataManager;

    @Override
    public void onEnable() {
        instance = this;

        // Writes the bundled config file only if none exists yet, so the getConfig() reads below
        // see either user values or defaults.
        saveDefaultConfig();

        // --- Station data ---
        stationDataManager = new StationDataManager(this);
        // Station data must be loaded before the repair listeners are built, because they query
        // the registry as soon as events arrive.
        stationDataManager.load();

        // --- Listeners ---
        getServer().getPluginManager().registerEvents(new QuickStackListener(this), this);
        getServer().getPluginManager().registerEvents(new SortListener(this), this);
        getServer().getPluginManager().registerEvents(new TrashListener(this), this);
        getServer().getPluginManager().registerEvents(new RepairStationListener(this, stationDataManager), this);
        getServer().getPluginManager().registerEvents(new RepairStationBlockListener(this, stationDataManager), this);

        // --- Recipe ---
        registerRepairStationRecipe();

        // --- Commands ---
        getCommand("tidy").setExecutor(new TidyCommand(this));
        getCommand("trash").setExecutor(new TrashCommand(this));

        getLogger().info("Tidy enabled - quick-stack, sort, trash-to-XP, and repair station are live.");
    }

    @Override
    public void onDisable() {
        // Guards against onEnable having failed before the manager was created, which would
        // otherwise throw during shutdown.
        if (stationDataManager != null) {
            stationDataManager.save();
        }
        instance = null;
    }

    /**
     * Registers the Repair Station crafting recipe.
     *
     * Shape (conceptual):
     *   I  C  I
     *   C  C  C
     *   C  C  C
     *
     * I = Iron ingot, C = Copper ingot
     */
    private void registerRepairStationRecipe() {
        // The charge count is read once when the plugin enables, so crafted stations keep this
        // number until the next enable.
        int charges = getConfig().getInt("repair.station-charges", 10);
        ItemStack result = RepairStationItem.create(charges);

        ShapedRecipe recipe =
                new ShapedRecipe(new NamespacedKey(this, "repair_station"), result);

        recipe.shape(
                "ICI",
                "CCC",
                "CCC"
        );

        recipe.setIngredient('I', Material.IRON_INGOT);
        recipe.setIngredient('C', Material.COPPER_INGOT);

        // Adds the recipe to the server, keyed "repair_station" in this plugin's namespace.
        getServer().addRecipe(recipe);
    }

    public static TidyPlugin get() {
        return instance;
    }
}
