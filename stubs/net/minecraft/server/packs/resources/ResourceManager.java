// Stand-in for Minecraft's ResourceManager: the files of one data-pack folder, data/<namespace>/<path>.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final Path data;

    public ResourceManager(Path pack) {
        this.data = pack == null ? null : pack.resolve("data");
    }

    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        // Sorted by namespace then path; Minecraft's ids sort by path first.
        Map<ResourceLocation, Resource> found = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        if (data == null || !Files.isDirectory(data)) {
            return found;
        }
        try (Stream<Path> files = Files.walk(data)) {
            files.filter(Files::isRegularFile).forEach(file -> {
                ResourceLocation id = ResourceLocation.tryParse(data.relativize(file).toString().replace('\\', '/').replaceFirst("/", ":"));
                if (id != null && id.getPath().startsWith(path + "/") && filter.test(id)) {
                    found.put(id, new Resource(file));
                }
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}
