/*
 * Binds the open request payload to its server-side handler. register must be given the mod event
 * bus before RegisterPayloadHandlersEvent fires, or the payload is never bound.
 */
package talvevio.salvageinventory.network;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ModNetwork {
    private ModNetwork() {
    }

    public static void register(IEventBus eventBus) {
        eventBus.addListener(ModNetwork::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The client asks the server to open the salvage inventory.
        event.registrar("1").playToServer(OpenSalvageInventoryPacket.TYPE, OpenSalvageInventoryPacket.STREAM_CODEC,
                OpenSalvageInventoryPacket::handle);
    }
}
