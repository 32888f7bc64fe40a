// Stand-in for Bukkit's ExperienceOrb.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;

public record ExperienceOrb(Location location) {

    public void setExperience(int experience) {
        // Only prints the value; nothing is stored.
        Server.show("[orb] " + experience + " XP at " + location);
    }
}
