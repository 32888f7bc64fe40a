/*
 * A three-row, 27-slot inventory whose holder is this object, so listeners can recognise it by
 * checking the holder's type. Slot 11 shows the item to repair and slot 15 a confirm icon labelled
 * with the level cost. The cost grows with the damaged share of the item's durability, times a
 * configured factor.
 */
package com.norvivex.tidy.repair;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;

public class RepairStationGUI implements InventoryHolder {

    public static final int ITEM_SLOT = 11;
    public static final int CONFIRM_SLOT = 15;

    /**
     * Assigned after construction because createInventory needs the holder object first.
     */
    private Inventory inventory;
    /**
     * A private copy used only to price the confirm icon when the GUI opens.
     */
    private final ItemStack originalItem;
    private final double levelsPerPercent;

    private RepairStationGUI(ItemStack originalItem, double levelsPerPercent) {
        this.originalItem = originalItem;
        this.levelsPerPercent = levelsPerPercent;
    }

    public static RepairStationGUI open(Player player, String title, ItemStack item, double levelsPerPercent) {
        RepairStationGUI holder = new RepairStationGUI(item.clone(), levelsPerPercent);
        Inventory inv = Bukkit.createInventory(holder, 27, Component.text(title));
        holder.inventory = inv;

        inv.setItem(ITEM_SLOT, item.clone());
        inv.setItem(CONFIRM_SLOT, holder.buildConfirmIcon(player));

        player.openInventory(inv);
        return holder;
    }

    /**
     * Returns 0 for items without Damageable meta, without durability, or undamaged, and otherwise
     * at least 1.
     */
    public int costForItem(ItemStack item) {
        if (!(item.getItemMeta() instanceof Damageable damageable)) return 0;
        int maxDurability = item.getType().getMaxDurability();
        if (maxDurability <= 0) return 0;
        int damage = damageable.getDamage();
        if (damage <= 0) return 0;

        // Cost scales with the damaged share of durability, at least one level
        double percentDamaged = (damage * 100.0) / maxDurability;
        // For example, 100 damage on 250 durability is 40%, and 40 × 0.15 = 6.0 gives 6 levels; 1
        // damage gives 0.06, which rounds up to 1.
        return Math.max(1, (int) Math.ceil(percentDamaged * levelsPerPercent));
    }

    private ItemStack buildConfirmIcon(Player player) {
        int cost = costForItem(originalItem);
        // An emerald means a repair is possible; a barrier means the cost is 0.
        ItemStack icon = new ItemStack(cost > 0 ? Material.EMERALD : Material.BARRIER);
        icon.editMeta(meta -> meta.displayName(Component.text(
                cost > 0 ? "Repair for " + cost + " levels" : "Nothing to repair",
                cost > 0 ? NamedTextColor.GREEN : NamedTextColor.RED)));
        return icon;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
