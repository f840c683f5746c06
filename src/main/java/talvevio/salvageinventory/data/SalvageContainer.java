/*
 * A plain 27-slot item container used as the salvage grid, matching the menu's three rows of nine.
 */
package talvevio.salvageinventory.data;

import net.minecraft.world.SimpleContainer;

public class SalvageContainer extends SimpleContainer {
    public static final int SIZE = 27;

    public SalvageContainer() {
        super(SIZE);
    }

    public void clearAndDeleteContents() {
        clearContent();
    }
}
