// Stand-in for Bukkit's BoundingBox.
package org.bukkit.util;

import org.bukkit.Location;

/**
 * Immutable here; Bukkit's BoundingBox is mutable.
 */
public record BoundingBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {

    public static BoundingBox of(Location center, double x, double y, double z) {
        return new BoundingBox(center.x() - x, center.y() - y, center.z() - z,
                center.x() + x, center.y() + y, center.z() + z);
    }

    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }
}
