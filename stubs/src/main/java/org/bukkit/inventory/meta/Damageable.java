// Stand-in for Bukkit's Damageable: the meta of items with durability.
package org.bukkit.inventory.meta;

public class Damageable extends ItemMeta {

    public int getDamage() {
        return (int) data.getOrDefault("damage", 0);
    }

    public void setDamage(int damage) {
        if (damage > 0) data.put("damage", damage);
        else data.remove("damage");
    }
}
