// Stand-in for Bukkit's Material: what the plug-in and its config name, and a few items to try with.
package org.bukkit;

public enum Material {
    AIR, COBBLESTONE, DIRT, ROTTEN_FLESH, BONE, SPIDER_EYE, IRON_INGOT, COPPER_INGOT, EMERALD, BARRIER, CAULDRON, GRINDSTONE,
    CHEST, TRAPPED_CHEST, BARREL, DIAMOND_SWORD(1561);

    private final int maxDurability;

    Material() {
        this(0);
    }

    Material(int maxDurability) {
        this.maxDurability = maxDurability;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public boolean isContainer() {
        return this == CHEST || this == TRAPPED_CHEST || this == BARREL;
    }

    public int getMaxDurability() {
        return maxDurability;
    }
}
