// Stand-in for the Paper server: loads the plug-in and plays one player's actions, a line each.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public static final List<String> seen = new ArrayList<>();

    public final World world = new World("world");
    public final Player player = new Player(this);
    public final Map<String, String> permissions = new HashMap<>();
    public JavaPlugin plugin;
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, ShapedRecipe> recipes = new HashMap<>();
    private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        File jar = new File(args[0]).getAbsoluteFile();
        Server server = start(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()),
                jar.getParentFile());
        Scanner input = new Scanner(System.in);
        String line;
        while (input.hasNextLine() && !(line = input.nextLine().trim()).equals("stop")) {
            try {
                server.act(line);
            } catch (RuntimeException e) {
                show("[error] " + e);
            }
        }
        server.plugin.onDisable();
    }

    // Reads plugin.yml, then creates and enables the main class
    @SuppressWarnings("unchecked")
    public static Server start(ClassLoader loader, File folder) throws ReflectiveOperationException {
        Map<String, Map<String, Map<String, Object>>> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        Server server = new Server();
        seen.clear();
        description.get("commands").forEach((name, command) ->
                server.commands.put(name, new Command(String.valueOf(command.get("usage")))));
        description.get("permissions").forEach((name, permission) ->
                server.permissions.put(name, String.valueOf(permission.get("default"))));
        String name = String.valueOf(description.get("name"));
        server.plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getConstructor().newInstance();
        server.plugin.init(server, name, new File(folder, name));
        server.plugin.onEnable();
        return server;
    }

    public static void show(String line) {
        seen.add(line);
        System.out.println(line);
    }

    public static String plain(Component text) {
        return PlainTextComponentSerializer.plainText().serialize(text);
    }

    public Server getPluginManager() {
        // Returns the server itself; Bukkit's getPluginManager returns a separate PluginManager.
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Ignores the plugin argument and finds only public handler methods, kept in reflection
        // order; Bukkit also finds non-public ones and orders calls by priority.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(method, listener));
        }
    }

    // true unless the event ends cancelled
    public boolean call(Event event) {
        for (Map.Entry<Method, Listener> handler : handlers) {
            if (!handler.getKey().getParameterTypes()[0].isInstance(event)
                    || event.isCancelled() && handler.getKey().getAnnotation(EventHandler.class).ignoreCancelled()) continue;
            try {
                handler.getKey().invoke(handler.getValue(), event);
            } catch (ReflectiveOperationException e) {
                // A failing handler stops the remaining ones and the exception propagates; Bukkit
                // logs it and goes on with the next handler.
                throw new RuntimeException(e.getCause());
            }
        }
        // Bukkit's callEvent returns nothing; callers there check isCancelled themselves.
        return !event.isCancelled();
    }

    // Spawn protection: only an operator may build
    private boolean build(Event event) {
        event.setCancelled(!player.op);
        return call(event);
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public void addRecipe(ShapedRecipe recipe) {
        recipes.put(recipe.key.toString(), recipe);
    }

    public void act(String... lines) {
        for (String line : lines) {
            if (!line.isEmpty()) perform(line.split(" +"));
        }
    }

    private void perform(String[] words) {
        Inventory inventory = player.getInventory();
        if (words[0].startsWith("/")) {
            String label = words[0].substring(1);
            commands.get(label).execute(player, label, Arrays.copyOfRange(words, 1, words.length));
            return;
        }
        switch (words[0]) {
            case "give" -> {
                ItemStack item = new ItemStack(Material.valueOf(words[1]), words.length > 2 ? number(words, 2) : 1);
                if (words.length > 3) item.editMeta(meta -> ((Damageable) meta).setDamage(number(words, 3)));
                inventory.addItem(item);
            }
            case "setblock" -> block(words).setType(Material.valueOf(words[4]));
            case "put" -> ((Container) block(words).getState()).getInventory()
                    .addItem(new ItemStack(Material.valueOf(words[4]), words.length > 5 ? number(words, 5) : 1));
            case "op" -> show("[op] " + (player.op = !player.op));
            case "sneak" -> show("[sneaking] " + (player.sneaking = !player.sneaking));
            case "swap" -> {
                if (!call(new PlayerSwapHandItemsEvent(player))) return;
                ItemStack hand = inventory.getItem(0);
                inventory.setItem(0, inventory.getItem(40));
                inventory.setItem(40, hand);
            }
            case "use" -> {
                Block block = block(words);
                if (call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block, EquipmentSlot.HAND))
                        && block.getState() instanceof Container container) player.openInventory(container.getInventory());
            }
            case "place" -> {
                Block block = block(words);
                ItemStack hand = inventory.getItemInMainHand();
                if (hand.getType().isAir() || !build(new BlockPlaceEvent(player, block, hand))) return;
                block.setType(hand.getType());
                inventory.setItemInMainHand(hand.asQuantity(hand.getAmount() - 1));
            }
            case "break" -> {
                Block block = block(words);
                BlockBreakEvent event = new BlockBreakEvent(block);
                if (!build(event)) return;
                if (event.isDropItems() && !block.getType().isAir()) world.dropItemNaturally(block.getLocation(), new ItemStack(block.getType()));
                block.setType(Material.AIR);
            }
            case "click", "shift" -> click(number(words, 1), words[0].equals("click"));
            case "close" -> player.closeInventory();
            case "craft" -> craft(recipes.get(words[1]));
            case "level" -> player.setLevel(number(words, 1));
            case "inv" -> {
                if (player.view != null) showInventory(player.view);
                showInventory(inventory);
            }
            default -> show("Unknown action: " + words[0]);
        }
    }

    public void showInventory(Inventory inventory) {
        show("[" + plain(inventory.title()) + "]");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) show("  " + slot + ": " + inventory.getItem(slot));
        }
    }

    private void click(int rawSlot, boolean left) {
        Inventory top = player.view != null ? player.view : player.getInventory();
        InventoryClickEvent event = new InventoryClickEvent(player, top, rawSlot, left ? ClickType.LEFT : ClickType.SHIFT_LEFT);
        if (!call(event)) return;
        Inventory clicked = event.getClickedInventory();
        ItemStack current = event.getCurrentItem();
        if (left) {
            // picks up the slot's stack and puts down what the cursor held
            clicked.setItem(event.getSlot(), player.cursor);
            player.cursor = current;
        } else if (player.view != null && current != null) {
            clicked.setItem(event.getSlot(), (clicked == top ? player.getInventory() : top).addItem(current).get(0));
        }
    }

    private void craft(ShapedRecipe recipe) {
        Inventory inventory = player.getInventory();
        ItemStack[] before = inventory.getStorageContents();
        for (char key : String.join("", recipe.shape).toCharArray()) {
            ItemStack ingredient = new ItemStack(recipe.ingredients.get(key));
            if (!inventory.containsAtLeast(ingredient, 1)) {
                inventory.setStorageContents(before);
                show("[craft] needs more " + ingredient.getType());
                return;
            }
            inventory.removeItem(ingredient);
        }
        inventory.addItem(recipe.result.clone());
        show("[craft] " + recipe.result);
    }

    private Block block(String[] words) {
        return world.getBlockAt(number(words, 1), number(words, 2), number(words, 3));
    }

    private static int number(String[] words, int index) {
        return Integer.parseInt(words[index]);
    }
}
