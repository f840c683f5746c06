// Stand-in for Minecraft's GuiGraphics.
package net.minecraft.client.gui;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public boolean blurred;

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // Only checks that the texture exists; Minecraft draws it.
        if (GuiGraphics.class.getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
    }
}
