// Stand-in for Bukkit's Inventory and PlayerInventory.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final Component title;
    private final InventoryType type;

    public Inventory(InventoryHolder holder, int size, Component title, InventoryType type) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
        this.type = type;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public Component title() {
        return title;
    }

    public InventoryType getType() {
        return type;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item;
    }

    public ItemStack[] getStorageContents() {
        return Arrays.copyOf(items, type == InventoryType.PLAYER ? 36 : items.length);
    }

    public void setStorageContents(ItemStack[] contents) {
        for (int slot = 0; slot < contents.length; slot++) setItem(slot, contents[slot]);
    }

    public ItemStack getItemInMainHand() {
        // Always slot 0; Bukkit reads the held hotbar slot.
        return items[0] != null ? items[0] : new ItemStack(Material.AIR);
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        // Counts every slot, off-hand included; Bukkit counts storage slots only.
        return Arrays.stream(items).filter(item::isSimilar).mapToInt(ItemStack::getAmount).sum() >= amount;
    }

    // Fills similar stacks, then empty slots; returns what did not fit
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        int size = getStorageContents().length;
        for (int index = 0; index < stacks.length; index++) {
            ItemStack stack = stacks[index];
            int amount = stack.getAmount();
            for (int pass = 0; pass < 2; pass++) {
                for (int slot = 0; slot < size && amount > 0; slot++) {
                    boolean fits = pass == 0 ? stack.isSimilar(items[slot]) : items[slot] == null;
                    if (!fits) continue;
                    if (items[slot] == null) items[slot] = stack.asQuantity(0);
                    int moved = Math.min(amount, stack.getMaxStackSize() - items[slot].getAmount());
                    items[slot].setAmount(items[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            if (amount > 0) leftover.put(index, stack.asQuantity(amount));
        }
        return leftover;
    }

    /**
     * Returns nothing; Bukkit's returns what could not be removed.
     */
    public void removeItem(ItemStack item) {
        int amount = item.getAmount();
        for (int slot = 0; slot < items.length && amount > 0; slot++) {
            if (!item.isSimilar(items[slot])) continue;
            int taken = Math.min(amount, items[slot].getAmount());
            setItem(slot, items[slot].asQuantity(items[slot].getAmount() - taken));
            amount -= taken;
        }
    }
}
