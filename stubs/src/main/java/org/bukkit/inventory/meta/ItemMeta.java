// Stand-in for Paper's ItemMeta, holding its persistent data too.
package org.bukkit.inventory.meta;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.persistence.PersistentDataType;

public class ItemMeta {

    protected final Map<Object, Object> data = new HashMap<>();

    public void displayName(Component name) {
        // Paper treats null as removing the name; here null is stored, and equality sees it.
        data.put("name", name);
    }

    public void lore(List<? extends Component> lore) {
        // Paper treats null as clearing the lore; here List.copyOf throws on it.
        data.put("lore", List.copyOf(lore));
    }

    public ItemMeta getPersistentDataContainer() {
        return this;
    }

    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) {
        data.put(key, value);
    }

    public boolean has(NamespacedKey key, PersistentDataType<?> type) {
        return type.type().isInstance(data.get(key));
    }

    public <T> T get(NamespacedKey key, PersistentDataType<T> type) {
        return has(key, type) ? type.type().cast(data.get(key)) : null;
    }

    public ItemMeta copy() {
        ItemMeta copy = this instanceof Damageable ? new Damageable() : new ItemMeta();
        copy.data.putAll(data);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta meta && data.equals(meta.data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        if (data.get("name") instanceof Component name) text.append(" \"").append(Server.plain(name)).append('"');
        if (data.get("lore") instanceof List<?> lore) {
            lore.forEach(line -> text.append(" / ").append(Server.plain((Component) line)));
        }
        if (data.containsKey("damage")) text.append(" damage ").append(data.get("damage"));
        return text.toString();
    }
}
