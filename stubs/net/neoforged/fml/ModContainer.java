// Stand-in for the NeoForge loader's ModContainer.
package net.neoforged.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final Path gameDirectory;

    public ModContainer(Path gameDirectory) {
        this.gameDirectory = gameDirectory;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        Path file = gameDirectory.resolve("config").resolve(fileName);
        try {
            // Writes defaults only if missing and never reads the file, unlike the loader.
            if (!Files.exists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, spec.toToml());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
