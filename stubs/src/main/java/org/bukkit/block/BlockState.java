// Stand-in for Bukkit's BlockState, the parent of Container.
package org.bukkit.block;

public interface BlockState {
}
