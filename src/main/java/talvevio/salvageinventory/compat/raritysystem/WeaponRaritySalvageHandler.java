/*
 * Turns a weapon tagged by the weaponrarity mod into salvage output. matches checks the stack's
 * custom data for a rarity string, a tier integer and a true initialized flag. resolve then reads
 * those values and rolls a 50% chance for one rarity fragment. It also adds a stack of fusion
 * fragments sized from the tier plus a rarity bonus. Output items are looked up by id in the
 * weaponrarity namespace, and unregistered ones are left out, so without that mod installed a
 * matching stack yields no outputs.
 */
package talvevio.salvageinventory.compat.raritysystem;

import talvevio.salvageinventory.salvage.SalvageResult;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

public final class WeaponRaritySalvageHandler {
    private static final String MOD_ID = "weaponrarity";
    private static final String NBT_RARITY = "R";
    private static final String NBT_TIER = "T";
    private static final String NBT_INITIALIZED = "WR_Initialized";
    /**
     * Chance, from 0 to 1, that one rarity fragment drops per salvaged item.
     */
    private static final double RARITY_FRAGMENT_CHANCE = 0.5D;

    private WeaponRaritySalvageHandler() {
    }

    public static boolean matches(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }

        CompoundTag tag = getCustomData(stack);
        if (tag == null) {
            return false;
        }

        // Booleans are stored as bytes. All three keys must be present, and the flag must be true.
        boolean hasRarity = tag.contains(NBT_RARITY, Tag.TAG_STRING);
        boolean hasTier = tag.contains(NBT_TIER, Tag.TAG_INT);
        boolean hasInitialized = tag.contains(NBT_INITIALIZED, Tag.TAG_BYTE) && tag.getBoolean(NBT_INITIALIZED);
        return hasRarity && hasTier && hasInitialized;
    }

    public static SalvageResult resolve(ItemStack stack, Player player) {
        if (!matches(stack)) {
            return SalvageResult.noMatch();
        }

        // The tag is read again because matches only returns a boolean. getCustomData returns a
        // copy, so reading it leaves the stack unchanged.
        CompoundTag tag = getCustomData(stack);
        if (tag == null) {
            return SalvageResult.noMatch();
        }

        String rarity = tag.getString(NBT_RARITY);
        // A negative tier is clamped to 0, which blocks both the rarity fragment and the fusion
        // fragments.
        int tier = Math.max(0, tag.getInt(NBT_TIER));
        List<ItemStack> outputs = new ArrayList<>();

        Item rarityFragment = getRarityFragment(rarity);
        if (tier > 0 && rarityFragment != null) {
            boolean giveRarityFragment;
            // Without a player, the roll falls back to Math.random. Either way, a value below 0.5
            // gives the fragment.
            if (player == null) {
                giveRarityFragment = Math.random() < RARITY_FRAGMENT_CHANCE;
            } else {
                giveRarityFragment = player.getRandom().nextDouble() < RARITY_FRAGMENT_CHANCE;
            }

            if (giveRarityFragment) {
                outputs.add(new ItemStack(rarityFragment, 1));
            }
        }

        Item fusionFragment = getItem("fusion_fragment");
        int fusionCount = getFusionCount(rarity, tier);
        if (fusionFragment != null && fusionCount > 0) {
            outputs.add(new ItemStack(fusionFragment, fusionCount));
        }

        // Once past the checks above, the result is a match that consumes one item even when
        // outputs is empty. An unknown rarity therefore still uses up the item.
        return new SalvageResult(true, 1, outputs);
    }

    private static CompoundTag getCustomData(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null) {
            return null;
        }

        return customData.copyTag();
    }

    private static Item getRarityFragment(String rarity) {
        return switch (rarity) {
            case "common" -> getItem("common_fragment");
            case "uncommon" -> getItem("uncommon_fragment");
            case "rare" -> getItem("rare_fragment");
            case "epic" -> getItem("epic_fragment");
            case "legendary" -> getItem("legendary_fragment");
            case "mythic" -> getItem("mythic_fragment");
            case "divine" -> getItem("divine_fragment");
            case "unique" -> getItem("unique_fragment");
            case "ascendant" -> getItem("ascendant_fragment");
            default -> null;
        };
    }

    private static int getRarityBonus(String rarity) {
        return switch (rarity) {
            case "common" -> 4;
            case "uncommon" -> 5;
            case "rare" -> 7;
            case "epic" -> 9;
            case "legendary" -> 12;
            case "mythic" -> 15;
            case "divine" -> 18;
            case "unique" -> 22;
            case "ascendant" -> 26;
            default -> 0;
        };
    }

    private static int getFusionCount(String rarity, int tier) {
        if (tier <= 0) {
            return 0;
        }

        int rarityBonus = getRarityBonus(rarity);
        if (rarityBonus <= 0) {
            return 0;
        }

        // Example: a rare weapon of tier 3 gives 3 + 7 = 10 fusion fragments. An unknown rarity
        // has a bonus of 0 and gives none.
        return tier + rarityBonus;
    }

    private static Item getItem(String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
        Item item = BuiltInRegistries.ITEM.get(id);
        // An unregistered id resolves to air in the item registry, so air is treated the same as a
        // missing item.
        if (item == null || item == Items.AIR) {
            return null;
        }
        return item;
    }
}
