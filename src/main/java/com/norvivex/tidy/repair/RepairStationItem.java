package com.norvivex.tidy.repair;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Builds and identifies Repair Station item stacks.
 *
 * A Repair Station item IS a grindstone in the player's inventory with PDC markers.
 * When placed, the block-place handler reads charges from PDC and registers it.
 * When broken, it drops with however many charges remain, or nothing if none are left.
 */
public final class RepairStationItem {

    /**
     * The namespace is fixed so the keys can be built statically. Changing either string stops
     * existing items from being recognised.
     */
    public static final NamespacedKey MARKER_KEY = new NamespacedKey("tidy", "repair_station");
    public static final NamespacedKey CHARGES_KEY = new NamespacedKey("tidy", "repair_charges");

    private RepairStationItem() {}

    /**
     * Creates a new Repair Station item with the given number of charges.
     */
    public static ItemStack create(int charges) {
        ItemStack item = new ItemStack(Material.GRINDSTONE);
        item.editMeta(meta -> {
            meta.displayName(Component.text("Repair Station", NamedTextColor.GOLD)
                    .decoration(TextDecoration.ITALIC, false));
            meta.lore(List.of(
                    Component.text("A portable repair station.", NamedTextColor.GRAY)
                            .decoration(TextDecoration.ITALIC, false),
                    Component.text(charges + " repairs remaining", NamedTextColor.AQUA)
                            .decoration(TextDecoration.ITALIC, false)
            ));
            // Only the marker's presence is checked, never its value.
            meta.getPersistentDataContainer().set(MARKER_KEY, PersistentDataType.BYTE, (byte) 1);
            // Charges are read back only from this entry. The lore line is display text and is
            // never parsed.
            meta.getPersistentDataContainer().set(CHARGES_KEY, PersistentDataType.INTEGER, charges);
        });
        return item;
    }

    /**
     * Checks whether an ItemStack is a Repair Station item.
     */
    public static boolean isRepairStation(ItemStack item) {
        if (item == null || item.getType() != Material.GRINDSTONE) return false;
        // Items without meta are rejected before the data container is read.
        if (!item.hasItemMeta()) return false;
        ItemMeta meta = item.getItemMeta();
        return meta.getPersistentDataContainer().has(MARKER_KEY, PersistentDataType.BYTE);
    }

    /**
     * Reads the charge count from a Repair Station item. Returns fallback if missing.
     */
    public static int getCharges(ItemStack item, int fallback) {
        if (!isRepairStation(item)) return fallback;
        ItemMeta meta = item.getItemMeta();
        Integer charges = meta.getPersistentDataContainer().get(CHARGES_KEY, PersistentDataType.INTEGER);
        // The fallback applies when the item is not a station or has no charges entry.
        return charges != null ? charges : fallback;
    }
}
