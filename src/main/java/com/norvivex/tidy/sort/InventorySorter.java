/*
 * Compacts the first size slots of an inventory: similar stacks are merged up to their max stack
 * size, sorted by material name then larger amounts first, and written back from slot 0, emptying
 * the rest of those slots.
 */
package com.norvivex.tidy.sort;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class InventorySorter {

    private InventorySorter() {}

    // Merges similar stacks in slots 0 to size - 1, then orders them by material name, larger stacks first
    public static void sort(Inventory inventory, int size) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int slot = 0; slot < size; slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (stack == null || stack.getType().isAir()) continue;

            int amount = stack.getAmount();
            for (ItemStack merged : stacks) {
                if (amount == 0) break;
                if (!merged.isSimilar(stack)) continue;
                // Example with a max of 64: 40 dirt then 50 dirt tops the first stack up to 64 and
                // keeps 26 as a new stack, sorted after it.
                int moved = Math.min(amount, merged.getMaxStackSize() - merged.getAmount());
                merged.setAmount(merged.getAmount() + moved);
                amount -= moved;
            }
            // asQuantity gives a copy, so merging into it never alters the stacks still in the
            // slots before the write-back.
            if (amount > 0) stacks.add(stack.asQuantity(amount));
        }

        stacks.sort(Comparator.comparing((ItemStack stack) -> stack.getType().name())
                .thenComparing(ItemStack::getAmount, Comparator.reverseOrder()));

        for (int slot = 0; slot < size; slot++) {
            inventory.setItem(slot, slot < stacks.size() ? stacks.get(slot) : null);
        }
    }
}
