/*
 * Keeps the station registry in step with grindstone blocks. Placing a marked station item records
 * its location with the item's charges, falling back to the configured default. Breaking a
 * registered grindstone removes it from the registry and swaps the vanilla drop for a station item
 * carrying the charges that are left. Both handlers skip events that are already cancelled, so
 * blocked placements or breaks leave the registry unchanged.
 */
package com.norvivex.tidy.repair;

import com.norvivex.tidy.TidyPlugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class RepairStationBlockListener implements Listener {

    private final TidyPlugin plugin;
    private final StationDataManager stations;

    public RepairStationBlockListener(TidyPlugin plugin, StationDataManager stations) {
        this.plugin = plugin;
        this.stations = stations;
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        ItemStack placed = event.getItemInHand();
        if (!RepairStationItem.isRepairStation(placed)) return;

        int defaultCharges = plugin.getConfig().getInt("repair.station-charges", 10);
        // The default applies only when the marked item has no charges value stored.
        int charges = RepairStationItem.getCharges(placed, defaultCharges);

        stations.register(event.getBlock().getLocation(), charges);
        event.getPlayer().sendMessage(
                Component.text("Placed a Repair Station with " + charges + " charges.", NamedTextColor.GOLD));
    }

    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        if (event.getBlock().getType() != Material.GRINDSTONE) return;
        if (!stations.isStation(event.getBlock().getLocation())) return;

        // Charges are read while the location is still registered, before unregister removes it.
        int remaining = stations.getCharges(event.getBlock().getLocation());
        stations.unregister(event.getBlock().getLocation());
        // Suppresses the plain grindstone drop, so only the marked item drops, and nothing drops
        // when no charges remain.
        event.setDropItems(false);
        if (remaining > 0) {
            event.getBlock().getWorld().dropItemNaturally(
                    event.getBlock().getLocation(),
                    RepairStationItem.create(remaining));
        }
    }
}
