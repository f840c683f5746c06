/*
 * A payload with no fields asks the server to open the salvage menu for the player who sent it.
 * The unit codec writes nothing and decodes to a new empty instance, so only the TYPE id
 * identifies the packet on the wire. handle then opens the menu on the main thread.
 */
package talvevio.salvageinventory.network;

import talvevio.salvageinventory.menu.SalvageInventoryMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record OpenSalvageInventoryPacket() implements CustomPacketPayload {
    public static final Type<OpenSalvageInventoryPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("salvageinventory", "open_salvage_inventory"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenSalvageInventoryPacket> STREAM_CODEC = StreamCodec.unit(new OpenSalvageInventoryPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenSalvageInventoryPacket packet, IPayloadContext context) {
        // enqueueWork moves the lambda from the network thread onto the main game thread, because
        // opening a menu changes game state.
        context.enqueueWork(() -> {
            // Only a server player can have a menu opened this way, so the packet has no effect on
            // any other side.
            if (context.player() instanceof ServerPlayer player) {
                player.openMenu(new SimpleMenuProvider((containerId, playerInventory, menuPlayer) -> new SalvageInventoryMenu(containerId, playerInventory), Component.translatable("menu.salvageinventory.title")));
            }
        });
    }
}
