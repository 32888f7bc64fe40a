/*
 * Lets a player with the "tidy.sort" permission trigger a sort by left-clicking an empty slot
 * twice in quick succession. The last empty-slot click time of each player is kept in a map keyed
 * by UUID. A second click within the window hands the clicked inventory to InventorySorter.sort,
 * cancels the click and plays a sound named in the config.
 */
package com.norvivex.tidy.sort;

import com.norvivex.tidy.TidyPlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class SortListener implements Listener {

    private static final long DOUBLE_CLICK_WINDOW_MS = 350;

    private final TidyPlugin plugin;

    private final Map<UUID, Long> lastEmptyClick = new HashMap<>();

    public SortListener(TidyPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Only plain left clicks count; right, shift and other click types never start or finish a
        // double click.
        if (event.getClick() != ClickType.LEFT) return;

        // sorting is triggered by double-clicking an empty slot
        if (event.getCurrentItem() != null && !event.getCurrentItem().getType().isAir()) return;
        if (event.getClickedInventory() == null) return;
        // ignore slots of the player inventory beyond its reported size
        if (event.getClickedInventory().getType() == InventoryType.PLAYER) {
            if (event.getSlot() >= event.getClickedInventory().getSize()) return;
        }

        Player player = (Player) event.getWhoClicked();
        if (!player.hasPermission("tidy.sort")) return;

        UUID id = player.getUniqueId();
        long now = System.currentTimeMillis();
        // The previous time is read before it is overwritten, so every qualifying click becomes
        // the reference for the next one: clicks at 1000 and 1300 ms differ by 300 and trigger a
        // sort, while clicks at 1000 and 1400 ms differ by 400 and only reset the reference to
        // 1400.
        Long last = lastEmptyClick.get(id);
        lastEmptyClick.put(id, now);

        if (last == null || now - last > DOUBLE_CLICK_WINDOW_MS) return;
        // Clearing the entry makes a third quick click begin a new pair instead of sorting again.
        lastEmptyClick.remove(id);

        Inventory target = event.getClickedInventory();
        InventorySorter.sort(target, target.getStorageContents().length);
        // Cancelling keeps the triggering click from acting on the slot after the sort.
        event.setCancelled(true);

        try {
            // A "sort.sound" value that names no Sound constant throws IllegalArgumentException,
            // which is swallowed, so the sort still happens without a sound.
            Sound sound = Sound.valueOf(plugin.getConfig().getString("sort.sound", "UI_BUTTON_CLICK"));
            player.playSound(player.getLocation(), sound, 0.6f, 1.2f);
        } catch (IllegalArgumentException ignored) {}
    }
}
