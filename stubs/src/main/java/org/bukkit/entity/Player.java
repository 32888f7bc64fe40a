// Stand-in for Paper's Player: the one player at the stand-in server's terminal.
package org.bukkit.entity;

import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements HumanEntity, CommandSender {

    private final Server server;
    private final UUID id = UUID.randomUUID();
    // 36 storage slots (0 is the main hand), 4 armour slots and the off hand
    private final Inventory inventory = new Inventory(null, 41, Component.text("Inventory"), InventoryType.PLAYER);
    private int level;
    public Inventory view;
    public ItemStack cursor;
    public boolean sneaking;
    /**
     * Players start as operators here; in Bukkit op status comes from the server's operator list.
     */
    public boolean op = true;

    public Player(Server server) {
        this.server = server;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    // the default plugin.yml gives: true, false or op
    @Override
    public boolean hasPermission(String permission) {
        String given = server.permissions.getOrDefault(permission, "op");
        return given.equals("true") || given.equals("op") && op;
    }

    public UUID getUniqueId() {
        return id;
    }

    public void sendActionBar(Component message) {
        Server.show("[action bar] " + Server.plain(message));
    }

    @Override
    public void sendMessage(Component message) {
        Server.show("[chat] " + Server.plain(message));
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Always the same point in the server's world; Bukkit gives the player's actual position.
     */
    public Location getLocation() {
        return new Location(server.world, 0.5, 64, 0.5);
    }

    public World getWorld() {
        return server.world;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Server.show("[sound] " + sound);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        Server.show("[level] " + level);
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        view = inventory;
        server.showInventory(inventory);
    }

    public void closeInventory() {
        if (view == null) return;
        Inventory closed = view;
        view = null;
        server.call(new InventoryCloseEvent(this, closed));
        if (cursor != null) inventory.addItem(cursor);
        cursor = null;
    }
}
