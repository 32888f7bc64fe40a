// Stand-in for Bukkit's ExperienceOrb.
package org.bukkit.entity;

import org.bukkit.Server;

public class ExperienceOrb {

    public void setExperience(int experience) {
        Server.show("[orb] " + experience + " XP");
    }
}
