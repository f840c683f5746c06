/*
 * Defines the client config spec with one boolean, enableLegendaryTab, under the legendarytabs
 * section, defaulting to true. The static block builds SPEC before the mod constructor registers
 * it.
 */
package talvevio.salvageinventory.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ClientConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue ENABLE_LEGENDARY_TAB;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("legendarytabs");
        ENABLE_LEGENDARY_TAB = builder
            .comment("Enable the Salvage tab in Legendary Tabs integration")
            .define("enableLegendaryTab", true);
        builder.pop();
        SPEC = builder.build();
    }

    private ClientConfig() {
    }
}
