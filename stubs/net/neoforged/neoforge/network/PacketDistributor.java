// Stand-in for NeoForge's PacketDistributor: sends a payload to the integrated server.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.TO_SERVER.get(payload.type()).accept(payload, new IPayloadContext() {
            @Override
            public Player player() {
                return StandInHost.serverPlayer();
            }

            @Override
            public void enqueueWork(Runnable task) {
                // Runs at once on the caller's thread; NeoForge defers it to the main thread.
                task.run();
            }
        });
    }
}
