// Stand-in for the weaponrarity mod's items.
package weaponrarity;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class WeaponRarityItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "weaponrarity");

    static {
        for (String name : List.of("common", "uncommon", "rare", "epic", "legendary", "mythic", "divine", "unique", "ascendant", "fusion")) {
            ITEMS.register(name + "_fragment", () -> new Item(64));
        }
    }

}
