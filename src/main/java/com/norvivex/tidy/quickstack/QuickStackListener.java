/*
 * Offhand-swap while sneaking deposits inventory items into nearby allowed containers that already
 * hold the same material. The key press is consumed and throttled per player with a timestamp map.
 * It scans a cube of blocks around the player and trims it to a bounding box. Each matching stack
 * is pushed into each container in turn, and what is left stays in the player's storage slots. The
 * player gets sound, particle and action-bar feedback.
 */
package com.norvivex.tidy.quickstack;

import com.norvivex.tidy.TidyPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Container;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.BoundingBox;

public class QuickStackListener implements Listener {

    private final TidyPlugin plugin;
    /**
     * Holds the last accepted quick-stack time per player UUID; entries are only ever added or
     * overwritten here.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();

    public QuickStackListener(TidyPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onSwapHands(PlayerSwapHandItemsEvent event) {
        Player player = event.getPlayer();
        if (!player.isSneaking()) return;
        if (!player.hasPermission("tidy.quickstack")) return;

        // The event is cancelled before the cooldown check, so a throttled press still does not
        // swap the hand items.
        event.setCancelled(true);

        long cooldownMs = plugin.getConfig().getLong("quickstack.cooldown-ms", 500);
        long now = System.currentTimeMillis();
        Long last = cooldowns.get(player.getUniqueId());
        // With the default 500 ms, a second press 300 ms after an accepted one is ignored, and the
        // timestamp is not refreshed.
        if (last != null && (now - last) < cooldownMs) return;
        cooldowns.put(player.getUniqueId(), now);

        List<Container> containers = findNearbyContainers(player);
        if (containers.isEmpty()) {
            player.sendActionBar(Component.text("No containers nearby.", NamedTextColor.GRAY));
            return;
        }

        int itemsMoved = 0;
        Set<Location> touched = new HashSet<>();

        for (Container container : containers) {
            Inventory inv = container.getInventory();
            // Contents are re-read for each container after the previous container's writes, so a
            // partly deposited stack carries its remainder on to the next container.
            ItemStack[] contents = player.getInventory().getStorageContents();
            for (int slot = 0; slot < contents.length; slot++) {
                ItemStack stack = contents[slot];
                if (stack == null || stack.getType().isAir()) continue;
                // Only types the container already holds are deposited, compared against a plain
                // one-item stack of that material.
                if (!inv.containsAtLeast(new ItemStack(stack.getType()), 1)) continue;

                int before = stack.getAmount();
                Map<Integer, ItemStack> leftover = inv.addItem(stack.clone().asQuantity(before));
                // Deposited equals the offered amount minus whatever addItem returned as not
                // fitting; e.g. 64 offered with 10 left over gives 54 deposited and 10 kept in the
                // slot.
                int deposited = before - leftover.values().stream().mapToInt(ItemStack::getAmount).sum();
                if (deposited > 0) {
                    itemsMoved += deposited;
                    touched.add(container.getLocation());
                    int remaining = before - deposited;
                    // Keep whatever didn't fit into the container
                    contents[slot] = remaining > 0 ? stack.asQuantity(remaining) : null;
                }
            }
            // Writes the modified copy back once per container, clearing slots that were fully
            // deposited.
            player.getInventory().setStorageContents(contents);
        }

        // The "Nothing to stack" message is shown when containers exist but none shared a type
        // with the inventory or had room.
        if (itemsMoved == 0) {
            player.sendActionBar(Component.text("Nothing to stack.", NamedTextColor.GRAY));
            return;
        }

        playFeedback(player, touched);
        player.sendActionBar(Component.text(
                "Stacked " + itemsMoved + " item" + (itemsMoved == 1 ? "" : "s") +
                " into " + touched.size() + " container" + (touched.size() == 1 ? "" : "s") + ".",
                NamedTextColor.GREEN));
    }

    private List<Container> findNearbyContainers(Player player) {
        double radius = plugin.getConfig().getDouble("quickstack.radius", 6);
        // Entries must match Material enum names exactly (e.g. CHEST), because they are compared
        // against block.getType().name().
        Set<String> allowed = new HashSet<>(plugin.getConfig().getStringList("quickstack.containers"));
        List<Container> found = new ArrayList<>();

        BoundingBox box = BoundingBox.of(player.getLocation(), radius, radius, radius);
        // The integer loop covers a cube of offsets; a radius of 6 gives -6..6 on each axis, or
        // 13³ = 2197 blocks checked.
        int min = (int) Math.floor(-radius);
        int max = (int) Math.ceil(radius);
        Location base = player.getLocation();

        for (int x = min; x <= max; x++) {
            for (int y = min; y <= max; y++) {
                for (int z = min; z <= max; z++) {
                    Block block = base.clone().add(x, y, z).getBlock();
                    // The player's position is fractional, so block centres are tested against the
                    // box to drop edge blocks that the integer offsets overshoot.
                    if (!box.contains(block.getX() + 0.5, block.getY() + 0.5, block.getZ() + 0.5)) continue;
                    if (!allowed.contains(block.getType().name())) continue;
                    BlockState state = block.getState();
                    // Only blocks whose state is a Container are kept, even if their name is in
                    // the allowed list.
                    if (state instanceof Container c) found.add(c);
                }
            }
        }
        return found;
    }

    private void playFeedback(Player player, Set<Location> containers) {
        try {
            // An unknown sound name throws IllegalArgumentException, which is swallowed so the
            // particles and message still happen.
            Sound sound = Sound.valueOf(plugin.getConfig().getString("quickstack.sound", "ENTITY_ITEM_PICKUP"));
            player.playSound(player.getLocation(), sound, 0.6f, 1.4f);
        } catch (IllegalArgumentException ignored) {}

        Particle particle = null;
        try {
            particle = Particle.valueOf(plugin.getConfig().getString("quickstack.particle", "HAPPY_VILLAGER"));
        } catch (IllegalArgumentException ignored) {}
        // Without a valid particle name the method stops here, leaving only the sound.
        if (particle == null) return;

        for (Location loc : containers) {
            // Eight particles spawn above the centre of the top face of each container that
            // received items.
            player.getWorld().spawnParticle(particle,
                    loc.clone().add(0.5, 1.0, 0.5), 8, 0.2, 0.2, 0.2, 0.02);
        }
    }
}
