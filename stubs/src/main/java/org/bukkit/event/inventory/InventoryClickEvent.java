// Stand-in for Bukkit's InventoryClickEvent. Raw slots count the top inventory, then the player's.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

    private final Player whoClicked;
    private final Inventory top;
    private final int rawSlot;
    private final ClickType click;

    public InventoryClickEvent(Player whoClicked, Inventory top, int rawSlot, ClickType click) {
        this.whoClicked = whoClicked;
        this.top = top;
        this.rawSlot = rawSlot;
        this.click = click;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return top;
    }

    public Inventory getClickedInventory() {
        return rawSlot < top.getSize() ? top : whoClicked.getInventory();
    }

    public ItemStack getCurrentItem() {
        return getClickedInventory().getItem(getSlot());
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public int getSlot() {
        // Unlike Bukkit, which lists player slots 9 to 35 before the hotbar, this just subtracts
        // the top size.
        return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
    }

    public ClickType getClick() {
        return click;
    }
}
