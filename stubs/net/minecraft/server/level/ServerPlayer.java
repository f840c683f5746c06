// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(Level level) {
        super(level);
    }

    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != null) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        // A null menu throws below; Minecraft returns an empty result.
        containerMenu = provider.createMenu(containerCounter, getInventory(), this);
        // The open-screen packet: the client builds its own menu and screen.
        MenuScreens.create(containerMenu.getType(), Minecraft.getInstance(), containerCounter, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }
}
