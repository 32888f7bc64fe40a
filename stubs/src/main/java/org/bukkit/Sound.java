// Stand-in for Bukkit's Sound: the ones the plug-in and its config name.
package org.bukkit;

public enum Sound {
    UI_BUTTON_CLICK, ENTITY_ITEM_PICKUP, BLOCK_GRINDSTONE_USE
}
