/*
 * Holds whether salvage applied, how many items it uses up, and the stacks it yields. noMatch is
 * the unmatched case that consumes nothing.
 */
package talvevio.salvageinventory.salvage;

import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public record SalvageResult(boolean matched, int consume, List<ItemStack> outputs) {
    public static SalvageResult noMatch() {
        return new SalvageResult(false, 0, Collections.emptyList());
    }
}
