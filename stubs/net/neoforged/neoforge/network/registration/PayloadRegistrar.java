// Stand-in for NeoForge's PayloadRegistrar: how each client-to-server payload is received, through its codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<CustomPacketPayload.Type<?>, BiConsumer<CustomPacketPayload, IPayloadContext>> TO_SERVER = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // Stores an in-process encode-decode round trip feeding the handler directly; NeoForge
        // instead decodes payloads arriving over the network.
        TO_SERVER.put(type, (payload, context) -> {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            codec.encode(buffer, (T) payload);
            handler.handle(codec.decode(buffer), context);
        });
        return this;
    }
}
