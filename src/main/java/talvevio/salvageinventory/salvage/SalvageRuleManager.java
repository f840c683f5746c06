/*
 * Loads salvage rules from data pack JSON on each resource reload and turns an item stack into the
 * items it breaks down into. apply rebuilds two lists, item-id rules from salvage/by_id and tag
 * rules from salvage/by_tag, and sorts each by descending priority. resolve asks the weapon rarity
 * handler first, then every matching id rule, then every matching tag rule. It adds up all of
 * their outputs instead of stopping at the first match. For a non-empty stack the result always
 * reports a match that consumes the whole stack, even when no rule applied.
 */
package talvevio.salvageinventory.salvage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import talvevio.salvageinventory.compat.raritysystem.WeaponRaritySalvageHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class SalvageRuleManager extends SimpleJsonResourceReloadListener {
    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Rules load only after this instance runs as a reload listener, because apply is called only
     * during a reload.
     */
    public static final SalvageRuleManager INSTANCE = new SalvageRuleManager();

    /**
     * Each subfolder under this root holds one kind of rule, and the subfolders are read directly
     * through the resource manager in loadFiles.
     */
    private static final String ROOT_PATH = "salvage";
    private static final String BY_ID_PATH = ROOT_PATH + "/by_id";
    private static final String BY_TAG_PATH = ROOT_PATH + "/by_tag";

    /**
     * Both lists are rebuilt on every reload and kept sorted with the highest priority first.
     */
    private final List<ByIdRule> byIdRules = new ArrayList<>();
    private final List<ByTagRule> byTagRules = new ArrayList<>();

    private SalvageRuleManager() {
        super(GSON, ROOT_PATH);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Clearing the lists first makes a reload replace the old rules instead of appending
        // duplicates.
        byIdRules.clear();
        byTagRules.clear();

        loadByIdRules(resourceManager);
        loadByTagRules(resourceManager);

        // Reversed so the higher priority comes first: priorities 0, 5, 2 sort to 5, 2, 0.
        // List.sort is stable, so equal priorities keep their load order. Every matching rule
        // still applies, so priority only sets the order of the outputs.
        Comparator<BaseRule> comparator = Comparator.comparingInt(BaseRule::priority).reversed();
        byIdRules.sort(comparator);
        byTagRules.sort(comparator);
    }

    public SalvageResult resolve(ItemStack stack, Player player) {
        // An empty stack is the only case reported as unmatched with nothing consumed.
        if (stack.isEmpty()) {
            return SalvageResult.noMatch();
        }

        int stackCount = stack.getCount();
        List<ItemStack> combinedOutputs = new ArrayList<>();
        boolean matchedAny = false;

        SalvageResult weaponRarityResult = WeaponRaritySalvageHandler.resolve(stack, player);
        if (weaponRarityResult.matched()) {
            matchedAny = true;
            // copyOutputs also drops empty stacks from the handler's list.
            combinedOutputs.addAll(copyOutputs(weaponRarityResult.outputs()));
        }

        // There is no early exit. An item matched by both an id rule and a tag rule yields both
        // reward sets.
        for (ByIdRule rule : byIdRules) {
            if (!rule.matches(stack)) {
                continue;
            }
            SalvageResult result = buildResult(rule, player, stackCount);
            if (!result.matched()) {
                continue;
            }

            matchedAny = true;
            combinedOutputs.addAll(copyOutputs(result.outputs()));
        }

        for (ByTagRule rule : byTagRules) {
            if (!rule.matches(stack)) {
                continue;
            }
            SalvageResult result = buildResult(rule, player, stackCount);
            if (!result.matched()) {
                continue;
            }

            matchedAny = true;
            combinedOutputs.addAll(copyOutputs(result.outputs()));
        }

        // This result also says matched and consumes the whole stack, so callers cannot tell an
        // unrecognised item from one whose rules produced nothing.
        if (!matchedAny) {
            return new SalvageResult(true, stackCount, Collections.emptyList());
        }

        return new SalvageResult(true, stackCount, combinedOutputs);
    }

    /**
     * Rolls the rule once per item in the stack, and each successful roll adds one full copy of
     * the rule's rewards. The result is still matched with no outputs when the rule has no rewards
     * or every roll fails.
     */
    private SalvageResult buildResult(BaseRule rule, Player player, int stackCount) {
        // A count of zero or less is reported as no match, so resolve skips this rule.
        if (stackCount <= 0) {
            return SalvageResult.noMatch();
        }

        if (rule.rewards == null || rule.rewards.isEmpty()) {
            return new SalvageResult(true, stackCount, Collections.emptyList());
        }

        // At a chance of 1 no rolls are made, and the rewards are multiplied by the full stack
        // count.
        double chance = clampChance(rule.chance);
        if (chance >= 1.0D) {
            return new SalvageResult(true, stackCount, buildOutputs(rule, stackCount));
        }

        int successfulRolls = 0;
        // Each item rolls on its own. With chance 0.25 and a stack of 8, about 2 rolls succeed on
        // average, which gives twice each reward count.
        if (player != null) {
            for (int i = 0; i < stackCount; i++) {
                if (player.getRandom().nextDouble() <= chance) {
                    successfulRolls++;
                }
            }
        } else {
            // Without a player there is no random source, so every item counts as a success.
            successfulRolls = stackCount;
        }

        if (successfulRolls <= 0) {
            return new SalvageResult(true, stackCount, Collections.emptyList());
        }

        return new SalvageResult(true, stackCount, buildOutputs(rule, successfulRolls));
    }

    /**
     * Multiplies each reward count by the number of successful rolls and splits the total into
     * stacks the item can hold. A reward is skipped with no error if its id is blank or cannot be
     * parsed, the item is unknown, or the count is not positive.
     */
    private List<ItemStack> buildOutputs(BaseRule rule, int multiplier) {
        List<ItemStack> outputs = new ArrayList<>();
        if (rule.rewards == null || multiplier <= 0) {
            return outputs;
        }

        for (RewardDefinition reward : rule.rewards) {
            if (reward == null || reward.item == null || reward.item.isBlank() || reward.count <= 0) {
                continue;
            }
            ResourceLocation itemId = ResourceLocation.tryParse(reward.item);
            if (itemId == null) {
                continue;
            }
            // Looking up an unknown id in the item registry returns air, not null, and the next
            // check filters air out.
            Item item = BuiltInRegistries.ITEM.get(itemId);
            if (item == null || item == Items.AIR) {
                continue;
            }
            // Split the total amount into stacks no larger than the item's max stack size
            int totalCount = reward.count * multiplier;
            while (totalCount > 0) {
                // For example, a reward count of 20 with 5 successful rolls gives 100, which an
                // item that stacks to 64 splits into stacks of 64 and 36.
                int amount = Math.min(totalCount, new ItemStack(item).getMaxStackSize());
                outputs.add(new ItemStack(item, amount));
                totalCount -= amount;
            }
        }

        return outputs;
    }

    /**
     * Returns new copies, so changes to the combined list never change the stacks in the source
     * lists.
     */
    private List<ItemStack> copyOutputs(List<ItemStack> outputs) {
        List<ItemStack> copies = new ArrayList<>();
        if (outputs == null) {
            return copies;
        }
        for (ItemStack output : outputs) {
            if (!output.isEmpty()) {
                copies.add(output.copy());
            }
        }
        return copies;
    }

    private double clampChance(double chance) {
        if (chance < 0.0D) {
            return 0.0D;
        }
        if (chance > 1.0D) {
            return 1.0D;
        }
        return chance;
    }

    /**
     * One file can hold many rules. A rule whose item id is blank after normalization is dropped.
     */
    private void loadByIdRules(ResourceManager resourceManager) {
        loadFiles(resourceManager, BY_ID_PATH, reader -> {
            RuleFile<ByIdRule> file = GSON.fromJson(reader, SalvageTypes.BY_ID_RULE_FILE);
            if (file == null || file.rules == null) {
                return;
            }
            for (ByIdRule rule : file.rules) {
                normalizeByIdRule(rule);
                // Normalization has already turned a null item into an empty string, so isBlank
                // cannot fail on null, and a null list entry is also dropped here.
                if (rule != null && !rule.item.isBlank()) {
                    byIdRules.add(rule);
                }
            }
        });
    }

    private void loadByTagRules(ResourceManager resourceManager) {
        loadFiles(resourceManager, BY_TAG_PATH, reader -> {
            RuleFile<ByTagRule> file = GSON.fromJson(reader, SalvageTypes.BY_TAG_RULE_FILE);
            if (file == null || file.rules == null) {
                return;
            }
            for (ByTagRule rule : file.rules) {
                normalizeByTagRule(rule);
                // Only the tag decides whether a rule is kept and matched. The id field is
                // normalized but not checked.
                if (rule != null && !rule.tag.isBlank()) {
                    byTagRules.add(rule);
                }
            }
        });
    }

    /**
     * Gson keeps the field initializers for keys missing from the JSON but writes null for an
     * explicit JSON null. This step puts the defaults back so later code can read rewards and
     * chance without null checks.
     */
    private void normalizeBaseRule(BaseRule rule) {
        if (rule == null) {
            return;
        }
        if (rule.rewards == null) {
            rule.rewards = new ArrayList<>();
        }
        rule.chance = clampChance(rule.chance);
    }

    private void normalizeByIdRule(ByIdRule rule) {
        if (rule == null) {
            return;
        }
        normalizeBaseRule(rule);
        if (rule.item == null) {
            rule.item = "";
        }
    }

    private void normalizeByTagRule(ByTagRule rule) {
        if (rule == null) {
            return;
        }
        normalizeBaseRule(rule);
        if (rule.id == null) {
            rule.id = "";
        }
        if (rule.tag == null) {
            rule.tag = "";
        }
    }

    /**
     * Lists every .json file under the folder, including nested folders. For each location only
     * the file from the highest-priority pack is read, so a data pack can override a rule file by
     * using the same path.
     */
    private void loadFiles(ResourceManager resourceManager, String path, JsonConsumer consumer) {
        Map<ResourceLocation, Resource> resources = resourceManager.listResources(path, location ->
                location.getPath().endsWith(".json"));
        for (Map.Entry<ResourceLocation, Resource> entry : resources.entrySet()) {
            // try-with-resources closes the reader whether or not the consumer throws.
            try (BufferedReader reader = entry.getValue().openAsReader()) {
                consumer.accept(reader);
            } catch (IOException | JsonParseException ignored) {
                // Unreadable or malformed files are skipped
            }
        }
    }

    /**
     * Works like a Consumer but may throw IOException, which loadFiles catches.
     */
    @FunctionalInterface
    private interface JsonConsumer {
        void accept(BufferedReader reader) throws IOException;
    }

    /**
     * The shape of one rule file as Gson reads it. Keys missing from the JSON keep these defaults.
     */
    public static class RuleFile<T extends BaseRule> {
        public boolean replace = false;
        public List<T> rules = new ArrayList<>();
    }

    /**
     * Fields shared by both kinds of rule: chance is the success chance for each item, and every
     * reward is granted once per successful item.
     */
    public abstract static class BaseRule {
        public double chance = 1.0D;
        public int priority = 0;
        public List<RewardDefinition> rewards = new ArrayList<>();

        /**
         * Used as the sort key in apply.
         */
        public int priority() {
            return priority;
        }
    }

    public static class ByIdRule extends BaseRule {
        public String item = "";

        /**
         * Compares registry ids, so a string without a namespace falls back to minecraft. A string
         * that cannot be parsed gives null and never matches.
         */
        public boolean matches(ItemStack stack) {
            ResourceLocation actualId = BuiltInRegistries.ITEM.getKey(stack.getItem());
            ResourceLocation expectedId = ResourceLocation.tryParse(item);
            return actualId != null && actualId.equals(expectedId);
        }
    }

    public static class ByTagRule extends BaseRule {
        public String id = "";
        public String tag = "";

        /**
         * Builds a tag key from the string on every call and tests the stack's membership. A tag
         * string that cannot be parsed never matches.
         */
        public boolean matches(ItemStack stack) {
            ResourceLocation tagId = ResourceLocation.tryParse(tag);
            return tagId != null && stack.is(ItemTags.create(tagId));
        }
    }

    /**
     * One reward entry: an item id and the count granted for each successful roll.
     */
    public static class RewardDefinition {
        public String item = "";
        public int count = 1;
    }
}
