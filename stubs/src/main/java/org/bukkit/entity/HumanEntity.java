// Stand-in for Bukkit's HumanEntity, the parent of Player.
package org.bukkit.entity;

public interface HumanEntity {
}
