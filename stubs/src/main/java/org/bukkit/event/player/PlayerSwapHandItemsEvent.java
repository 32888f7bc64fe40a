// Stand-in for Bukkit's PlayerSwapHandItemsEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerSwapHandItemsEvent extends Event {

    private final Player player;

    /**
     * Carries no hand items, unlike Bukkit's event.
     */
    public PlayerSwapHandItemsEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
