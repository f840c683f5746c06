/*
 * Listens on the client event bus through its annotation, so no code here calls these methods
 * directly. After each client tick it sends one open request per queued press of the open key, and
 * ModNetwork binds that payload to its server handler. When the server then opens the salvage
 * menu, the factory registered here builds the client's screen around that menu.
 */
package talvevio.salvageinventory.client;

import talvevio.salvageinventory.SalvageInventoryMod;
import talvevio.salvageinventory.network.OpenSalvageInventoryPacket;
import talvevio.salvageinventory.registry.ModMenus;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client only: the open key asks the server for the salvage menu, and the menu gets its screen.
 */
@EventBusSubscriber(modid = SalvageInventoryMod.MOD_ID, value = Dist.CLIENT)
public final class ClientEvents {
    private ClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // consumeClick hands out one queued press per call, so the loop sends a separate request
        // for every press made since the last tick.
        while (ModKeyMappings.OPEN_SALVAGE_INVENTORY.consumeClick()) {
            PacketDistributor.sendToServer(new OpenSalvageInventoryPacket());
        }
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(ModMenus.SALVAGE_MENU.get(), SalvageInventoryScreen::new);
    }
}
