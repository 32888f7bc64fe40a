// Stand-in for Bukkit's Particle: the one the plug-in and its config name.
package org.bukkit;

public enum Particle {
    HAPPY_VILLAGER
}
