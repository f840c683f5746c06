/*
 * Registers the salvage menu type in the game's menu registry under the salvageinventory
 * namespace. SALVAGE_MENU resolves only once register has attached MENUS to the mod event bus
 * before the registry events fire.
 */
package talvevio.salvageinventory.registry;

import talvevio.salvageinventory.menu.SalvageInventoryMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(BuiltInRegistries.MENU, "salvageinventory");

    public static final DeferredHolder<MenuType<?>, MenuType<SalvageInventoryMenu>> SALVAGE_MENU =
            MENUS.register("salvage_inventory", () -> IMenuTypeExtension.create(SalvageInventoryMenu::new));

    private ModMenus() {
    }

    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
