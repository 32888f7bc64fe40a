/*
 * Runs the repair station flow. A sneaking right-click on a registered grindstone moves the
 * main-hand item into the GUI and remembers which station opened it. Clicking confirm charges
 * levels, resets the item's damage, hands it back and uses one station charge. The station block
 * is removed when no charges are left. Closing the GUI any other way returns the held item to the
 * player. Two maps keyed by player UUID link each open GUI to its station location.
 */
package com.norvivex.tidy.repair;

import com.norvivex.tidy.TidyPlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

public class RepairStationListener implements Listener {

    private final TidyPlugin plugin;
    private final StationDataManager stations;
    private final Map<UUID, RepairStationGUI> openStations = new HashMap<>();
    private final Map<UUID, Location> openStationLocations = new HashMap<>();

    public RepairStationListener(TidyPlugin plugin, StationDataManager stations) {
        this.plugin = plugin;
        this.stations = stations;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // Restricting to the main hand keeps the off-hand copy of the same click from running the
        // flow a second time.
        if (event.getHand() != EquipmentSlot.HAND) return;
        if (event.getClickedBlock() == null) return;
        if (event.getClickedBlock().getType() != Material.GRINDSTONE) return;

        Player player = event.getPlayer();
        // Non-sneaking clicks fall through untouched, so the grindstone keeps its vanilla
        // behaviour.
        if (!player.isSneaking()) return;
        if (!player.hasPermission("tidy.repair")) return;

        Location location = event.getClickedBlock().getLocation();
        if (!stations.isStation(location)) {
            player.sendActionBar(Component.text(
                    "This is a plain grindstone. Craft a Repair Station to use it.",
                    NamedTextColor.GRAY));
            return;
        }

        ItemStack held = player.getInventory().getItemInMainHand();
        if (held.getType().isAir() || !(held.getItemMeta() instanceof Damageable)) {
            player.sendActionBar(Component.text("Hold a repairable item first.", NamedTextColor.GRAY));
            return;
        }

        // Cancelled only once every check passes, so the rejected cases above leave the vanilla
        // interaction alone.
        event.setCancelled(true);

        // The title shows the station's current charges in parentheses after the configured title.
        String title = plugin.getConfig().getString("repair.gui-title", "Repair Station")
                + " (" + stations.getCharges(location) + ")";
        double levelsPerPercent = plugin.getConfig().getDouble("repair.levels-per-percent", 0.15);

        ItemStack toRepair = held.clone();
        // After clearing the hand, the GUI slot holds the only copy of the item until it is
        // repaired or returned on close.
        player.getInventory().setItemInMainHand(null);

        RepairStationGUI gui = RepairStationGUI.open(player, title, toRepair, levelsPerPercent);
        openStations.put(player.getUniqueId(), gui);
        openStationLocations.put(player.getUniqueId(), location);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof RepairStationGUI gui)) return;
        // Cancel all clicks (top/bottom/shift); only the confirm slot does anything.
        event.setCancelled(true);
        // Raw slots 0–26 belong to the top inventory, so raw slot 15 is the confirm icon and never
        // a slot in the player's own inventory.
        if (event.getRawSlot() != RepairStationGUI.CONFIRM_SLOT) return;
        if (!(event.getWhoClicked() instanceof Player player)) return;

        ItemStack item = event.getInventory().getItem(RepairStationGUI.ITEM_SLOT);
        if (item == null || item.getType().isAir()) return;

        // The cost is recomputed from the item actually in the slot, using the factor the GUI was
        // opened with.
        int cost = gui.costForItem(item);
        if (cost <= 0) {
            player.sendActionBar(Component.text("Nothing to repair.", NamedTextColor.GRAY));
            return;
        }
        if (player.getLevel() < cost) {
            player.sendActionBar(Component.text(
                    "Need " + cost + " levels, you have " + player.getLevel() + ".",
                    NamedTextColor.RED));
            return;
        }

        // The item passed the cost check, so its meta is Damageable and setting damage to 0 fully
        // restores it.
        item.editMeta(meta -> ((Damageable) meta).setDamage(0));
        player.setLevel(player.getLevel() - cost);
        // The main hand was emptied when the GUI opened, so the repaired item goes back there.
        player.getInventory().setItemInMainHand(item);
        // The slot is cleared before closeInventory, so onClose finds it empty and does not return
        // a second copy.
        event.getInventory().setItem(RepairStationGUI.ITEM_SLOT, null);

        Location location = openStationLocations.get(player.getUniqueId());
        // -1 stands for "no station tracked"; the messages below only run when a location is
        // known.
        int remaining = -1;
        if (location != null) {
            remaining = stations.decrement(location);
        }

        player.sendMessage(Component.text("Repaired for " + cost + " levels.", NamedTextColor.GREEN));

        // A result of zero or below means the last charge was used, so the block is replaced with
        // air instead of being broken.
        if (location != null && remaining <= 0) {
            location.getBlock().setType(Material.AIR);
            player.playSound(location, Sound.BLOCK_GRINDSTONE_USE, 1.0f, 0.6f);
            player.sendMessage(Component.text("The Repair Station ran out of charges and broke.", NamedTextColor.RED));
        } else if (location != null) {
            player.sendActionBar(Component.text(remaining + " charges remaining.", NamedTextColor.AQUA));
        }

        // Closing fires onClose, which also clears this player's map entries and sees the empty
        // item slot.
        player.closeInventory();
        openStations.remove(player.getUniqueId());
        openStationLocations.remove(player.getUniqueId());
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        if (!(event.getInventory().getHolder() instanceof RepairStationGUI)) return;
        if (!(event.getPlayer() instanceof Player player)) return;

        // The entries are dropped on every close, whether or not a repair happened.
        openStations.remove(player.getUniqueId());
        openStationLocations.remove(player.getUniqueId());

        ItemStack item = event.getInventory().getItem(RepairStationGUI.ITEM_SLOT);
        if (item == null || item.getType().isAir()) return;

        // Return item to the empty main hand, otherwise to the inventory, dropping what doesn't fit
        ItemStack current = player.getInventory().getItemInMainHand();
        if (current == null || current.getType().isAir()) {
            player.getInventory().setItemInMainHand(item);
        } else {
            // addItem returns whatever did not fit, keyed by index, and each such stack is dropped
            // at the player's feet.
            Map<Integer, ItemStack> leftover = player.getInventory().addItem(item);
            leftover.values().forEach(extra ->
                    player.getWorld().dropItemNaturally(player.getLocation(), extra));
        }
    }
}
