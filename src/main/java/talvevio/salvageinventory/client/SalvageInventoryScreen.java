/*
 * Draws the client side of the salvage menu: a 176 by 176 background texture, the slots laid out
 * by the menu, and one button. The button sends a menu button click with id 0 to the server, where
 * SalvageInventoryMenu.clickMenuButton runs the salvage.
 */
package talvevio.salvageinventory.client;

import talvevio.salvageinventory.menu.SalvageInventoryMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class SalvageInventoryScreen extends AbstractContainerScreen<SalvageInventoryMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "salvageinventory",
            "textures/gui/salvage_inventory.png");

    public SalvageInventoryScreen(SalvageInventoryMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 176;
        // Moves the player inventory label to y 82, just above the player grid, which the menu
        // places at y 94.
        this.inventoryLabelY = 82;
    }

    @Override
    protected void init() {
        super.init();

        // The 44 by 16 button sits between the salvage grid, which ends at y 72, and the inventory
        // label.
        int buttonX = this.leftPos + 68;
        int buttonY = this.topPos + 74;

        // Button id 0 asks the server-side menu to salvage the contents
        this.addRenderableWidget(Button.builder(
                Component.translatable("button.salvageinventory.delete"),
                button -> {
                    // gameMode is null when no world is loaded, and the click is then ignored.
                    if (this.minecraft != null && this.minecraft.gameMode != null) {
                        this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, 0);
                    }
                }).bounds(buttonX, buttonY, 44, 16).build());
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // The texture is read as a 256 by 256 sheet, and only the top-left image area is drawn.
        guiGraphics.blit(TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // super.render draws the dim background first, and the tooltip comes last, so the tooltip
        // ends up on top of the slots.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }
}
