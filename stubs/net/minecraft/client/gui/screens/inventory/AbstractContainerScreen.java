// Stand-in for Minecraft's AbstractContainerScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.fml.loading.StandInHost;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int inventoryLabelY;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
        this.inventoryLabelY = imageHeight - 94;
    }

    public T getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        renderBg(guiGraphics, partialTick, mouseX, mouseY);
    }

    protected abstract void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    protected void renderTooltip(GuiGraphics guiGraphics, int x, int y) {
    }

    @Override
    public void onClose() {
        // The close packet: the integrated server closes its player's menu.
        StandInHost.serverPlayer().closeContainer();
        super.onClose();
    }

    @Override
    public void removed() {
        // No null check on the player here; Minecraft skips the call when there is no player.
        menu.removed(minecraft.player);
    }
}
