/*
 * Drives the plug-in as one player would: each test starts a new Server on a fresh folder, feeds
 * it action lines through act, and checks inventory slots or the output lines kept in Server.seen,
 * which Server.start clears.
 */
package com.norvivex.tidy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norvivex.tidy.repair.RepairStationItem;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each feature started as a player starts it, on the stand-in server (stubs/)
class TidyTest {

    /**
     * A new empty directory per test; the plug-in's data lives in its Tidy subfolder.
     */
    @TempDir
    File folder;
    Server server;
    Inventory inventory;

    @BeforeEach
    void start() throws Exception {
        server = Server.start(getClass().getClassLoader(), folder);
        inventory = server.player.getInventory();
    }

    private String slot(int slot) {
        // Empty slots read as "null", so assertions compare plain text.
        return String.valueOf(inventory.getItem(slot));
    }

    private boolean saw(String line) {
        return Server.seen.contains(line);
    }

    // --- quick-stack ---

    @Test
    void quickStackMovesOnlyWhatAContainerInReachHolds() {
        assertTrue(new File(folder, "Tidy/config.yml").exists());
        // With the default radius of 6, the chest at x=2 is in reach and the barrel at x=20 is
        // not, so only the cobblestone may move.
        server.act("give COBBLESTONE 20", "give DIRT 3", "setblock 2 64 0 CHEST", "put 2 64 0 COBBLESTONE",
                "setblock 20 64 0 BARREL", "put 20 64 0 DIRT", "sneak", "swap");
        assertTrue(saw("[action bar] Stacked 20 items into 1 container."));
        assertEquals("null DIRT 3", slot(0) + " " + slot(1));

        // a second swap inside the cooldown does nothing
        server.act("give COBBLESTONE 5", "swap");
        // Had this swap gone through, slot 0 would have been swapped with the empty off-hand slot
        // 40 and emptied.
        assertEquals("COBBLESTONE 5", slot(0));
    }

    // --- sort ---

    @Test
    void doubleClickOnAnEmptySlotSortsThatInventory() {
        inventory.setItem(3, new ItemStack(Material.COBBLESTONE, 40));
        inventory.setItem(5, new ItemStack(Material.DIRT, 5));
        inventory.setItem(7, new ItemStack(Material.COBBLESTONE, 40));
        inventory.setItem(8, new ItemStack(Material.DIAMOND_SWORD));
        inventory.setItem(40, new ItemStack(Material.BONE));
        server.act("click 20");
        // One click on the empty slot 20 must not sort yet.
        assertEquals("null", slot(0));
        server.act("click 20");
        // 40 + 40 cobblestone become 64 and 16, and the bone in slot 40 is left where it was.
        assertEquals("COBBLESTONE 64 COBBLESTONE 16 DIAMOND_SWORD 1 DIRT 5 null BONE 1",
                String.join(" ", slot(0), slot(1), slot(2), slot(3), slot(4), slot(40)));
    }

    // --- trash ---

    @Test
    void trashDeletesItemsForConfiguredXp() {
        server.act("/trash", "close");
        assertTrue(Server.seen.stream().noneMatch(line -> line.startsWith("[chat]")));

        server.act("give ROTTEN_FLESH 10", "give DIRT 5", "/trash", "shift 27", "shift 28", "shift 22");
        // An uncancelled shift-click would have moved the cauldron into the player's inventory.
        assertEquals(Material.CAULDRON, server.player.view.getItem(22).getType());
        server.act("close");
        // 15 is 10 rotten flesh plus 5 dirt.
        assertTrue(saw("[chat] Trashed 15 items for 10 XP."));
        assertTrue(saw("[orb] 10 XP at 0.5 64.0 0.5"));
        assertEquals("null null", slot(0) + " " + slot(1));
    }

    // --- repair station ---

    private void craftPlaceAndUse(int charges) {
        server.act("give IRON_INGOT 2", "give COPPER_INGOT 7", "craft tidy:repair_station");
        assertEquals(10, RepairStationItem.getCharges(inventory.getItem(0), 0));
        if (charges != 10) inventory.setItem(0, RepairStationItem.create(charges));
        // Placing empties slot 0, so the damaged sword lands there.
        server.act("place 2 64 0", "give DIAMOND_SWORD 1 700", "sneak", "use 2 64 0");
    }

    @Test
    void repairForLevelsUsesACharge() {
        craftPlaceAndUse(10);
        assertTrue(saw("[chat] Placed a Repair Station with 10 charges."));
        server.act("level 3", "click 15");
        assertTrue(saw("[action bar] Need 7 levels, you have 3."));
        assertEquals(3, server.player.getLevel());

        server.act("level 30", "click 15");
        assertEquals("DIAMOND_SWORD 1", slot(0));
        // 30 minus the 7-level cost.
        assertEquals(23, server.player.getLevel());
        assertTrue(saw("[action bar] 9 charges remaining."));
    }

    @Test
    void lastChargeBreaksTheStation() {
        craftPlaceAndUse(1);
        server.act("level 30", "click 15");
        assertEquals(Material.AIR, server.world.getBlockAt(2, 64, 0).getType());
        inventory.setItem(0, RepairStationItem.create(5));
        // The player starts as operator, so this op turns it off and the placement is cancelled,
        // leaving a plain grindstone.
        server.act("op", "place 2 64 0", "op", "setblock 2 64 0 GRINDSTONE", "use 2 64 0");
        assertTrue(saw("[action bar] This is a plain grindstone. Craft a Repair Station to use it."));
    }

    @Test
    void breakingDropsTheStationWithItsCharges() {
        craftPlaceAndUse(4);
        // The first break, without operator rights, is cancelled; a single drop line means the
        // server's plain grindstone drop did not happen.
        server.act("close", "op", "break 2 64 0", "op", "break 2 64 0");
        assertEquals("[drop] GRINDSTONE 1 \"Repair Station\" / A portable repair station. / 4 repairs remaining at 2.0 64.0 0.0",
                String.join("", Server.seen.stream().filter(line -> line.startsWith("[drop]")).toList()));
    }

    @Test
    void chargesSurviveARestart() throws Exception {
        craftPlaceAndUse(10);
        server.act("level 30", "click 15");
        server.plugin.onDisable();
        // Same folder but a new world, so the block is set again and only saved data carries over.
        start();
        server.act("setblock 2 64 0 GRINDSTONE", "give DIAMOND_SWORD 1 700", "sneak", "use 2 64 0");
        assertTrue(saw("[Repair Station (9)]"));
    }

    // --- /tidy ---

    @Test
    void reloadReadsTheEditedConfigForAdminsOnly() throws Exception {
        // The stub Command sends plugin.yml's usage when the executor returns false.
        server.act("/tidy");
        assertTrue(saw("[chat] /tidy reload"));
        Path config = folder.toPath().resolve("Tidy/config.yml");
        Files.writeString(config, Files.readString(config).replace("radius: 6", "radius: 1"));
        server.player.op = false;
        server.act("/tidy reload");
        assertTrue(saw("[chat] You don't have permission to reload Tidy."));
        // Still 6: the refused reload did not read the edited file.
        assertEquals(6, server.plugin.getConfig().getInt("quickstack.radius"));

        server.player.op = true;
        server.act("/tidy reload", "setblock 3 64 0 CHEST", "put 3 64 0 DIRT", "give DIRT", "sneak", "swap");
        assertTrue(saw("[chat] Tidy config reloaded."));
        // Radius 1 puts the chest at x=3 out of reach.
        assertTrue(saw("[action bar] No containers nearby."));
    }
}
