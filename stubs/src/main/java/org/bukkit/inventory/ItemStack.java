// Stand-in for Paper's ItemStack. Stacks are similar when their type and meta are the same.
package org.bukkit.inventory;

import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
        this.meta = type.getMaxDurability() > 0 ? new Damageable() : new ItemMeta();
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    // items with durability stack one to a slot
    public int getMaxStackSize() {
        return type.getMaxDurability() > 0 ? 1 : 64;
    }

    @Override
    public ItemStack clone() {
        return asQuantity(amount);
    }

    public ItemStack asQuantity(int amount) {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = getItemMeta();
        return copy;
    }

    public void editMeta(Consumer<? super ItemMeta> editor) {
        // Edits in place; Paper edits a copy, sets it back and returns a boolean.
        editor.accept(meta);
    }

    public ItemMeta getItemMeta() {
        return meta.copy();
    }

    public boolean hasItemMeta() {
        return !meta.equals(new ItemMeta());
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && meta.equals(other.meta);
    }

    @Override
    public String toString() {
        // Bukkit's form is ItemStack{TYPE x amount, meta}.
        return type + " " + amount + meta;
    }
}
