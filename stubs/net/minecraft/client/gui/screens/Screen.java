// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public final List<Button> renderables = new ArrayList<>();
    protected final Component title;
    protected Minecraft minecraft;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        renderables.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The game blurs the world behind a screen once a frame, and throws on a second blur.
        if (guiGraphics.blurred) {
            throw new IllegalStateException("Blurred twice in one frame");
        }
        guiGraphics.blurred = true;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Widgets are not drawn here, unlike Minecraft, which renders each renderable after the
        // background.
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
    }

    public void removed() {
    }

    public void onClose() {
        minecraft.setScreen(null);
    }
}
