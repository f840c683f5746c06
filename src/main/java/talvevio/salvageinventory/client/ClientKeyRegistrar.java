/*
 * Registers the salvage key binding during client startup. The Dist.CLIENT filter keeps this class
 * from loading on dedicated servers, which have no key mappings.
 */
package talvevio.salvageinventory.client;

import talvevio.salvageinventory.SalvageInventoryMod;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = SalvageInventoryMod.MOD_ID, value = Dist.CLIENT)
public final class ClientKeyRegistrar {
    private ClientKeyRegistrar() {
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(ModKeyMappings.OPEN_SALVAGE_INVENTORY);
    }
}
