// Stand-in for Minecraft's MultiPlayerGameMode.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.StandInHost;

public class MultiPlayerGameMode {
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        // Calls the server menu directly; Minecraft sends a packet.
        ServerPlayer player = StandInHost.serverPlayer();
        if (player.containerMenu != null && player.containerMenu.containerId == containerId
                && player.containerMenu.stillValid(player)) {
            player.containerMenu.clickMenuButton(player, buttonId);
        }
    }
}
