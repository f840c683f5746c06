/*
 * Holds the key binding that opens the salvage inventory. It defaults to R and is listed under the
 * mod's own controls category.
 */
package talvevio.salvageinventory.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

public final class ModKeyMappings {
    public static final KeyMapping OPEN_SALVAGE_INVENTORY = new KeyMapping(
        "key.salvageinventory.open",
        InputConstants.Type.KEYSYM,
        InputConstants.KEY_R,
        "key.categories.salvageinventory"
    );

    private ModKeyMappings() {
    }
}
