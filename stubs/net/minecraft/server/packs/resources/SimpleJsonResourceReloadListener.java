// Stand-in for Minecraft's SimpleJsonResourceReloadListener.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);
    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    public void reload(ResourceManager resourceManager) {
        Map<ResourceLocation, JsonElement> objects = new LinkedHashMap<>();
        resourceManager.listResources(directory, id -> id.getPath().endsWith(".json")).forEach((id, resource) -> {
            String path = id.getPath().substring(directory.length() + 1, id.getPath().length() - ".json".length());
            try (Reader reader = resource.openAsReader()) {
                objects.put(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), path), gson.fromJson(reader, JsonElement.class));
            } catch (IOException | JsonParseException e) {
                LOGGER.error("Couldn't parse data file {}: {}", id, e.getMessage());
            }
        });
        // apply runs at once on the calling thread with an empty profiler; in Minecraft, preparing
        // and applying are split across executors around a reload barrier.
        apply(objects, resourceManager, new ProfilerFiller() { });
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager, ProfilerFiller profiler);
}
