// Stand-in for the NeoForge loader and the Minecraft client with its integrated server: loads the mod, starts the server and feeds input.
package net.neoforged.fml.loading;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import weaponrarity.WeaponRarityItems;

public final class StandInHost {
    private static final ClassLoader LOADER = StandInHost.class.getClassLoader();
    private static ServerPlayer serverPlayer;

    /** Loads the mod in "run", starts the server on the data-pack folder given and prints what it loaded. */
    public static void main(String[] args) throws Exception {
        Path dataPack = args.length > 0 ? Path.of(args[0]) : null;
        System.out.println("Loaded " + boot(Path.of("run"), dataPack).getClass().getName() + " with menus " + BuiltInRegistries.MENU.keySet()
                + ", keys " + Minecraft.getInstance().keyMappings.stream().map(KeyMapping::getName).toList()
                + ", item tags " + BuiltInRegistries.ITEM.tags.keySet() + " and salvage files " + new ResourceManager(dataPack).listResources("salvage", id -> true).keySet());
    }

    /** Loads the mod once per JVM, as the loader does on the client, then starts the integrated server. */
    public static synchronized Object boot(Path gameDirectory, Path dataPack) throws Exception {
        if (serverPlayer != null) {
            return null;
        }
        Items.AIR.getMaxStackSize(); // bootstrap: registers the vanilla items
        URL modsToml = LOADER.getResource("META-INF/neoforge.mods.toml");
        Matcher modIdLine = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(read(modsToml.openStream()));
        modIdLine.find();
        String modId = modIdLine.group(1);
        Path root = Path.of(modsToml.toURI()).getParent().getParent();

        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        Object mod = null;
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root)) {
            classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classFiles) {
            String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
            Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, LOADER);
            Mod modAnnotation = type.getAnnotation(Mod.class);
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (modAnnotation != null && modAnnotation.value().equals(modId)) {
                // Only a constructor taking exactly (IEventBus, ModContainer) is found; NeoForge's
                // loader also accepts other argument sets such as Dist.
                mod = type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(gameDirectory));
            } else if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                for (Method method : type.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                        subscribe(modBus, method, method.getParameterTypes()[0].asSubclass(Event.class));
                    }
                }
            }
        }
        WeaponRarityItems.ITEMS.register(modBus);

        Minecraft minecraft = Minecraft.getInstance();
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent(minecraft.keyMappings));
        modBus.post(new RegisterMenuScreensEvent());
        InputStream lang = LOADER.getResourceAsStream("assets/" + modId + "/lang/en_us.json");
        if (lang != null) {
            JsonParser.parseString(read(lang)).getAsJsonObject().entrySet().forEach(entry -> Component.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
        }
        minecraft.player = new Player(new Level(true));
        minecraft.gameMode = new MultiPlayerGameMode();
        serverPlayer = new ServerPlayer(new Level(false));
        reload(dataPack);
        return mod;
    }

    /** Starts or reloads the server's data: item tags, then the reload listeners. */
    public static void reload(Path dataPack) {
        ResourceManager resourceManager = new ResourceManager(dataPack);
        new SimpleJsonResourceReloadListener(new Gson(), "tags/item") {
            @Override
            protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager manager, ProfilerFiller profiler) {
                // Each tag file replaces the entry outright: nested #tag references, the replace
                // flag and merging across packs, which Minecraft handles, are not.
                BuiltInRegistries.ITEM.tags.clear();
                objects.forEach((id, json) -> {
                    Set<ResourceLocation> values = new HashSet<>();
                    json.getAsJsonObject().getAsJsonArray("values").forEach(value -> values.add(ResourceLocation.tryParse(value.getAsString())));
                    BuiltInRegistries.ITEM.tags.put(id, values);
                });
            }
        }.reload(resourceManager);
        NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners().forEach(listener -> listener.reload(resourceManager));
    }

    public static ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    public static void pressKey(int key) {
        Minecraft.getInstance().keyMappings.stream().filter(mapping -> mapping.getKey() == key).forEach(KeyMapping::click);
    }

    public static void clientTick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public static void shiftClick(int slot) {
        // Calls quickMoveStack once, while Minecraft's click handling repeats it while the slot
        // still holds the same item.
        serverPlayer.containerMenu.quickMoveStack(serverPlayer, slot);
    }

    private static <T extends Event> void subscribe(IEventBus modBus, Method method, Class<T> eventType) {
        IEventBus bus = IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS;
        // Always NORMAL priority and never receiving cancelled events; the @SubscribeEvent
        // priority and receiveCanceled settings are ignored, unlike NeoForge.
        bus.addListener(EventPriority.NORMAL, false, eventType, event -> {
            try {
                method.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
            }
        });
    }

    private static String read(InputStream in) throws Exception {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
