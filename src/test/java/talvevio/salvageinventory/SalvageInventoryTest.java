/*
 * Boots one host with a client and a server player for the whole class, then drives the mod as a
 * player would. Most tests press the open key, fill grid slots of the server menu, press the
 * screen's first button and read back the server inventory, drops or played sounds. The player,
 * the client and the open screen outlive each test, so the per-test reset closes the screen and
 * clears that state first. The reload test puts the test pack back when it ends.
 */
package talvevio.salvageinventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.fml.loading.StandInHost;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talvevio.salvageinventory.client.ModKeyMappings;
import talvevio.salvageinventory.client.SalvageInventoryScreen;
import talvevio.salvageinventory.menu.SalvageInventoryMenu;
import talvevio.salvageinventory.registry.ModMenus;

/** Drives the mod through the stand-in host, as a player would: key, tick, button, shift-click, close. */
class SalvageInventoryTest {
    /**
     * The config test expects loading to have written config/salvageinventory-client.toml under
     * this folder.
     */
    private static final Path GAME_DIRECTORY = Path.of("target/test-game");
    private static final Path PACK = Path.of("src/test/resources/pack");
    /** What one iron sword gives by the test pack: by_id rules, highest priority first, then the by_tag rule. */
    private static final List<String> SWORD_OUTPUTS = List.of("16 minecraft:ender_pearl", "4 minecraft:ender_pearl",
            "1 minecraft:stick", "2 minecraft:iron_ingot");
    /**
     * One server player is shared by every test and is reset before each test rather than
     * recreated.
     */
    private static ServerPlayer server;

    @BeforeAll
    static void boot() throws Exception {
        StandInHost.boot(GAME_DIRECTORY, PACK);
        server = StandInHost.serverPlayer();
    }

    @BeforeEach
    void closeAndEmpty() {
        // The screen is closed before the inventory is cleared, so any items a failed test left in
        // the grid go back to the inventory and are then removed.
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.screen != null) {
            minecraft.screen.onClose();
        }
        server.getInventory().clearContent();
        server.dropped.clear();
        server.level().playedSounds.clear();
        minecraft.player.getInventory().clearContent();
    }

    @Test
    void loadingWritesTheConfigAndRegistersTheMenuAndKey() throws Exception {
        String config = Files.readString(GAME_DIRECTORY.resolve("config/salvageinventory-client.toml"));
        assertTrue(config.contains("[legendarytabs]") && config.contains("#Enable the Salvage tab in Legendary Tabs integration")
                && config.contains("enableLegendaryTab = true"), config);
        // BuiltInRegistries.MENU has no default id, so an unregistered menu gives null here and
        // the check fails.
        assertSame(ModMenus.SALVAGE_MENU.get(), BuiltInRegistries.MENU.get(ResourceLocation.fromNamespaceAndPath("salvageinventory", "salvage_inventory")));
        assertTrue(Minecraft.getInstance().keyMappings.contains(ModKeyMappings.OPEN_SALVAGE_INVENTORY));
    }

    @Test
    void pressingROpensTheMenuAndItsScreen() {
        SalvageInventoryMenu menu = open();
        SalvageInventoryScreen screen = assertInstanceOf(SalvageInventoryScreen.class, Minecraft.getInstance().screen);
        assertEquals("Salvage Inventory", screen.getTitle().getString());
        assertEquals(menu.containerId, screen.getMenu().containerId);
        // Renders one frame on a fresh GuiGraphics. renderBackground throws on a second blur in
        // the same frame, and blit throws on a texture missing from the classpath, so the test
        // fails on either.
        screen.render(new GuiGraphics(), 0, 0, 0.0F);
    }

    @Test
    void deleteSalvagesTheGridByTheDataPackRules() {
        // Iron ingots match only the malformed file, which is skipped: they are consumed with no output.
        assertEquals(SWORD_OUTPUTS, salvage(new ItemStack(Items.IRON_SWORD), new ItemStack(Items.IRON_INGOT, 5)));
        // A grid that holds items plays the extinguish sound exactly once.
        assertEquals(List.of(SoundEvents.GENERIC_EXTINGUISH_FIRE), server.level().playedSounds);
        // The grid is empty now: pressing again changes nothing and plays no sound.
        Minecraft.getInstance().screen.renderables.get(0).onPress();
        assertEquals(SWORD_OUTPUTS, contents(server.getInventory()));
        assertEquals(1, server.level().playedSounds.size());
    }

    @Test
    void chanceIsRolledForEachItemWithThePlayersRandom() {
        // Replays the same seed in a java.util.Random to count how many of 16 rolls at 0.5
        // succeed. If the stick count matches, the mod rolls once per item rather than once per
        // stack.
        server.getRandom().setSeed(7L);
        Random expected = new Random(7L);
        long successes = IntStream.range(0, 16).filter(roll -> expected.nextDouble() <= 0.5D).count();
        // Guards the choice of seed: with 0 or 16 successes, one roll per stack would give the
        // same count, and the test could not tell the two apart.
        assertTrue(successes > 0 && successes < 16);
        assertEquals(List.of(successes + " minecraft:stick"), salvage(new ItemStack(Items.ENDER_PEARL, 16)));
    }

    @Test
    void outputsThatDoNotFitAreDroppedAtThePlayer() {
        // Fills all 36 player slots, so no output fits and every output must be dropped in its
        // usual order.
        for (int slot = 0; slot < 36; slot++) {
            server.getInventory().setItem(slot, new ItemStack(Items.IRON_SWORD));
        }
        salvage(new ItemStack(Items.IRON_SWORD));
        assertEquals(SWORD_OUTPUTS, server.dropped.stream().map(String::valueOf).toList());
    }

    @Test
    void weaponRarityItemGivesItsRarityFragmentAndTierPlusBonusFusionFragments() {
        // The first roll of this seed is below 0.5, so the 50% rarity fragment is given.
        server.getRandom().setSeed(31337L);
        // The base stack is an iron ingot, which yields nothing by itself under the test pack, so
        // only the rarity outputs appear.
        assertEquals(List.of("1 weaponrarity:rare_fragment", "10 weaponrarity:fusion_fragment"), salvage(rarityItem("rare", 3)));
    }

    @Test
    void weaponRarityTierZeroAndUnknownRarityGiveNothing() {
        // Neither stack gives any output: tier 0 of a known rarity, and an unknown rarity name
        // even at tier 4.
        assertEquals(List.of(), salvage(rarityItem("legendary", 0), rarityItem("shiny", 4)));
    }

    @Test
    void shiftClickMovesStacksBetweenInventoryAndGrid() {
        SalvageInventoryMenu menu = open();
        // The test expects player slot 9 at menu slot 27, and expects a shift-click from grid slot
        // 0 to land in player slot 8.
        server.getInventory().setItem(9, new ItemStack(Items.STICK, 5));
        StandInHost.shiftClick(27);
        assertEquals("5 minecraft:stick", menu.slots.get(0).getItem().toString());
        assertTrue(server.getInventory().getItem(9).isEmpty());
        StandInHost.shiftClick(0);
        assertEquals("5 minecraft:stick", server.getInventory().getItem(8).toString());
        assertFalse(menu.slots.get(0).hasItem());
    }

    @Test
    void closingGivesGridItemsBackOnTheServerOnly() {
        SalvageInventoryMenu menu = open();
        SalvageInventoryScreen screen = (SalvageInventoryScreen) Minecraft.getInstance().screen;
        // The same stack goes into both the server menu and the client's copy, as a sync would.
        // Only the server copy may come back on close, or closing would duplicate items.
        menu.slots.get(3).set(new ItemStack(Items.STICK, 4));
        screen.getMenu().slots.get(3).set(new ItemStack(Items.STICK, 4));
        screen.onClose();
        assertNull(Minecraft.getInstance().screen);
        assertEquals(List.of("4 minecraft:stick"), contents(server.getInventory()));
        assertEquals(List.of(), contents(Minecraft.getInstance().player.getInventory()));
    }

    @Test
    void reloadDropsTheRulesOfARemovedPack(@TempDir Path emptyPack) {
        try {
            // An empty folder drops every salvage rule, so a sword gives nothing. The finally
            // block restores the test pack because later tests share this server.
            StandInHost.reload(emptyPack);
            assertEquals(List.of(), salvage(new ItemStack(Items.IRON_SWORD)));
        } finally {
            StandInHost.reload(PACK);
        }
    }

    private static SalvageInventoryMenu open() {
        // One client tick after the key press lets ClientEvents send the open request, and the
        // server player's menu must then be the salvage menu.
        StandInHost.pressKey(InputConstants.KEY_R);
        StandInHost.clientTick();
        return assertInstanceOf(SalvageInventoryMenu.class, server.containerMenu);
    }

    /** Opens the menu, puts the stacks into the grid, presses Delete and returns what the inventory holds. */
    private static List<String> salvage(ItemStack... stacks) {
        SalvageInventoryMenu menu = open();
        for (int slot = 0; slot < stacks.length; slot++) {
            menu.slots.get(slot).set(stacks[slot]);
        }
        // Relies on the Delete button being the first widget the screen adds.
        Minecraft.getInstance().screen.renderables.get(0).onPress();
        return contents(server.getInventory());
    }

    /**
     * Builds an iron ingot whose custom data holds the rarity under "R", the tier under "T" and
     * WR_Initialized as a byte flag.
     */
    private static ItemStack rarityItem(String rarity, int tier) {
        CompoundTag tag = new CompoundTag();
        tag.putString("R", rarity);
        tag.putInt("T", tier);
        tag.putBoolean("WR_Initialized", true);
        ItemStack stack = new ItemStack(Items.IRON_INGOT);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    private static List<String> contents(Container container) {
        // Lists non-empty stacks as "count id" strings in slot order, so tests check order and
        // amounts but not slot positions.
        return IntStream.range(0, container.getContainerSize()).mapToObj(container::getItem).filter(stack -> !stack.isEmpty()).map(String::valueOf).toList();
    }
}
