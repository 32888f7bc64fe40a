/*
 * Manages trash inventories, which it recognises by their TrashGUI holder. Clicks on the icon are
 * cancelled. On close, every other occupied slot is emptied. XP is totalled from the
 * "trash.xp-value" config section and paid out in one orb, and the player gets a summary. The icon
 * slot is recomputed from the inventory size with the same formula TrashGUI.open uses.
 */
package com.norvivex.tidy.trash;

import com.norvivex.tidy.TidyPlugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class TrashListener implements Listener {

    private final TidyPlugin plugin;

    public TrashListener(TidyPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof TrashGUI)) return;
        // Dividing the size by nine recovers the row count: 27 / 9 = 3, giving icon slot 22.
        int iconSlot = TrashGUI.iconSlot(event.getInventory().getSize() / 9);
        // Raw slots below the top inventory's size belong to the trash inventory, so only the icon
        // there is locked, not the same index in the player's own inventory.
        if (event.getRawSlot() == iconSlot) event.setCancelled(true);
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        if (!(event.getInventory().getHolder() instanceof TrashGUI)) return;
        if (!(event.getPlayer() instanceof Player player)) return;

        Inventory inv = event.getInventory();
        int iconSlot = TrashGUI.iconSlot(inv.getSize() / 9);
        int totalXp = 0;
        int itemsTrashed = 0;

        for (int i = 0; i < inv.getSize(); i++) {
            // skip the decoration icon
            if (i == iconSlot) continue;
            ItemStack stack = inv.getItem(i);
            if (stack == null || stack.getType().isAir()) continue;

            totalXp += xpValue(stack);
            itemsTrashed += stack.getAmount();
            inv.setItem(i, null); // delete the item
        }

        // When nothing was trashed, no orb is spawned and no message is sent.
        if (itemsTrashed == 0) return;

        if (totalXp > 0) {
            // One orb carries the whole sum and is spawned at the player's location.
            ExperienceOrb orb = player.getWorld().spawn(
                    player.getLocation(), ExperienceOrb.class);
            orb.setExperience(totalXp);
        }

        // For example, one item worth nothing gives "Trashed 1 item.", and five items worth 10 XP
        // in total give "Trashed 5 items for 10 XP.".
        player.sendMessage(Component.text(
                "Trashed " + itemsTrashed + " item" + (itemsTrashed == 1 ? "" : "s")
                        + (totalXp > 0 ? " for " + totalXp + " XP." : "."),
                NamedTextColor.YELLOW));
    }

    /**
     * An exact material-name key wins. Otherwise the section's "default" key is used, or 0 if it
     * is absent, and 0 applies when the section is missing. For example, DIRT: 2 on a 64 stack
     * yields 128.
     */
    private int xpValue(ItemStack stack) {
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("trash.xp-value");
        int perItem;
        if (section != null && section.contains(stack.getType().name())) {
            perItem = section.getInt(stack.getType().name());
        } else if (section != null) {
            perItem = section.getInt("default", 0);
        } else {
            perItem = 0;
        }
        return perItem * stack.getAmount();
    }
}
