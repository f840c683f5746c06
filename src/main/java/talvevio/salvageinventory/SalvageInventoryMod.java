/*
 * Sets up the mod when the loader constructs it. It registers the client config file and passes
 * the mod event bus to the item, menu and network registries. It also adds the salvage rule
 * manager as a reload listener, so its rules load with server data.
 */
package talvevio.salvageinventory;

import com.mojang.logging.LogUtils;

import talvevio.salvageinventory.config.ClientConfig;
import talvevio.salvageinventory.network.ModNetwork;
import talvevio.salvageinventory.registry.ModItems;
import talvevio.salvageinventory.registry.ModMenus;
import talvevio.salvageinventory.salvage.SalvageRuleManager;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import org.slf4j.Logger;

@Mod(SalvageInventoryMod.MOD_ID)
public class SalvageInventoryMod {
    public static final String MOD_ID = "salvageinventory";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SalvageInventoryMod(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, MOD_ID + "-client.toml");
        ModItems.register(modEventBus);
        ModMenus.register(modEventBus);
        ModNetwork.register(modEventBus);
        // The reload listener event is fired on the NeoForge game bus, not on the mod bus, so this
        // listener is added there.
        NeoForge.EVENT_BUS.addListener(this::onAddReloadListeners);
    }

    private void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(SalvageRuleManager.INSTANCE);
    }
}
