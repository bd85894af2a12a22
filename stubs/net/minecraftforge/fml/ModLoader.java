// Stand-in for Forge's mod loader (not Forge): finds the mods named in META-INF/mods.toml and loads them as the game does.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    /** What each creative tab lists after loading, by the tab's key. */
    public static final Map<ResourceLocation, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
    private static boolean loaded;

    /** Loads the mods once per JVM as the given side, reading their configs from configDir. */
    public static synchronized void load(Dist dist, Path configDir) throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        URL modsToml = ModLoader.class.getResource("/META-INF/mods.toml");
        List<IEventBus> modBuses = new ArrayList<>();
        List<Class<?>> classes = classesBeside(modsToml);
        // Reads only the first mods.toml the class loader finds, and scans only the classes beside
        // it, whereas Forge reads each mod file's own.
        List<Config> mods = new TomlParser().parse(modsToml.openStream()).get("mods");
        for (Config mod : mods) {
            String modId = mod.get("modId");
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
            for (Class<?> type : classes) {
                Mod annotation = type.getAnnotation(Mod.class);
                if (annotation != null && annotation.value().equals(modId)) {
                    type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
                }
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(dist)) {
                    boolean modBus = subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD;
                    (modBus ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
                }
            }
            Language.load(modId);
            modBuses.add(context.getModEventBus());
        }
        // Only these five registries get a RegisterEvent, one at a time in this order; Forge fires
        // one for every registry.
        for (Registry<?> registry : List.of(ForgeRegistries.FLUIDS, ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS,
                ForgeRegistries.BLOCK_ENTITY_TYPES, Registries.f_279569_)) {
            postAll(modBuses, new RegisterEvent(registry));
        }
        // Every config, SERVER ones included, loads here from configDir; Forge loads SERVER
        // configs per world when a server starts.
        for (ModConfig config : ModLoadingContext.get().configs) {
            config.spec().load(configDir.resolve(config.fileName()));
        }
        postAll(modBuses, new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            postAll(modBuses, new FMLClientSetupEvent());
        }
        // Tab contents are built once here, for these two tabs and each registered one; Forge
        // rebuilds them when tab contents refresh.
        List<ResourceLocation> tabs = new ArrayList<>(List.of(CreativeModeTabs.f_256788_, CreativeModeTabs.f_256797_));
        tabs.addAll(Registries.f_279569_.entries.keySet());
        for (ResourceLocation key : tabs) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key);
            CreativeModeTab tab = Registries.f_279569_.getValue(key);
            if (tab != null) {
                tab.generate(event);
            }
            postAll(modBuses, event);
            TAB_CONTENTS.put(key, event.entries);
        }
    }

    private static void postAll(List<IEventBus> buses, Event event) {
        for (IEventBus bus : buses) {
            bus.post(event);
        }
    }

    /** The classes in the class-path folder that holds META-INF/mods.toml, not initialised. */
    private static List<Class<?>> classesBeside(URL modsToml) throws Exception {
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
