/*
 * Registers one block, its item, its block entity type and a creative tab through deferred
 * registers tied to the mod event bus, then attaches game-bus listeners, a common config file and
 * a client-side item tint. The RegistryObject suppliers run only when the registries fire, and
 * several of them call CAO_BLOCK.get(), so they rely on the block already existing. The tint reads
 * a CaoType string and an Activated flag from a stack's tag, and compares against the same
 * lowercase names CaoBlock.CaoType uses.
 */
package com.evrolix;

import com.evrolix.block.CaoBlock;
import com.evrolix.block.CaoBlockEntity;
import com.evrolix.config.CaoConfig;
import com.evrolix.event.CaoEvents;
import com.evrolix.event.CaoPlaceEvent;
import com.evrolix.item.CaoBlockItem;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Cao Mod 主类
 * 
 * 这个模组添加了一个名为 "cao" 的容器方块，可以装水、岩浆或牛奶。
 */
@Mod(CaoMod.MODID)
public class CaoMod {
    /**
     * The translation key "block.cao.cao" and the config file name "cao-common.toml" spell this
     * text out by hand instead of reading the constant, so a new id has to be written there too.
     */
    public static final String MODID = "cao";

    // 方块注册表
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    // 物品注册表
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    // 方块实体注册表
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister
            .create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    // 創造模式標籤注册表
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister
            .create(Registries.f_279569_, MODID);

    // CAO 方块注册
    public static final RegistryObject<Block> CAO_BLOCK = BLOCKS.register("cao",
            () -> new CaoBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_).m_284180_(MapColor.f_283864_)));

    // CAO 物品注册
    public static final RegistryObject<Item> CAO_BLOCK_ITEM = ITEMS.register("cao",
            () -> new CaoBlockItem(CAO_BLOCK.get(), new Item.Properties()));

    // CAO 方块实体注册
    public static final RegistryObject<BlockEntityType<CaoBlockEntity>> CAO_BLOCK_ENTITY = BLOCK_ENTITIES.register(
            "cao",
            () -> BlockEntityType.Builder.m_155273_(CaoBlockEntity::new, CAO_BLOCK.get()).m_58966_(null));

    // 自定義創造模式標籤
    public static final RegistryObject<CreativeModeTab> CAO_TAB = CREATIVE_MODE_TABS.register("cao_tab",
            () -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.f_256797_)
                    .m_257941_(Component.m_237115_("block.cao.cao"))
                    .m_257737_(() -> CAO_BLOCK_ITEM.get().m_7968_())
                    .m_257501_((parameters, output) -> {
                        // 添加空的 CAO 方块
                        output.m_246326_(CAO_BLOCK.get());
                        
                        // 添加预设的已激活 CAO 方块
                        output.m_246342_(CaoBlockItem.createItemWithState(CAO_BLOCK.get(), true,
                                CaoBlock.CaoType.WATER, Integer.MAX_VALUE - 1, 0));
                        // All three presets pass true for activation; water and lava put
                        // Integer.MAX_VALUE - 1 in the water argument and 0 in milk, and the milk
                        // preset below swaps the two amounts.
                        output.m_246342_(CaoBlockItem.createItemWithState(CAO_BLOCK.get(), true,
                                CaoBlock.CaoType.LAVA, Integer.MAX_VALUE - 1, 0));
                        output.m_246342_(CaoBlockItem.createItemWithState(CAO_BLOCK.get(), true,
                                CaoBlock.CaoType.MILK, 0, Integer.MAX_VALUE - 1));
                    })
                    .m_257652_());

    /**
     * Every register and listener here must be attached during construction, before the mod bus
     * starts firing registration and setup events.
     */
    public CaoMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        modEventBus.addListener(this::commonSetup);

        // The block entity looks up the fluid "minecraft:milk", which Forge registers only on request.
        ForgeMod.enableMilkFluid();

        // 注册对象
        BLOCKS.register(modEventBus);
        // Forge fires block registration before items and block entity types, so CAO_BLOCK.get()
        // inside the item and entity-type suppliers resolves whatever order these four calls are
        // in.
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);

        // 注册创造模式标签事件（将 CAO 方块添加到原版标签）
        modEventBus.addListener(this::addCreative);

        // Registering the instance subscribes its non-static @SubscribeEvent methods such as
        // onServerStarting, while passing a Class subscribes that class's static handlers.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(CaoEvents.class);
        MinecraftForge.EVENT_BUS.register(CaoPlaceEvent.class);

        // 注册配置
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                CaoConfig.SPEC,
                "cao-common.toml");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
    }

    /**
     * Only the plain block item goes into CreativeModeTabs.f_256788_; the three preset stacks
     * appear only in CAO_TAB.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // 将 CAO 方块添加到原版标签
        if (event.getTabKey() == CreativeModeTabs.f_256788_) {
            event.m_246326_(CAO_BLOCK_ITEM.get());
        }
    }
    
    // 处理服务器启动事件
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }
    
    /**
     * Forge 事件总线（客户端）
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        /**
         * Loaded only on the client dist and listening on the mod bus, so a dedicated server never
         * reaches the Minecraft client calls below.
         */
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // enqueueWork moves the colour registration onto the main thread, because setup
            // handlers can run in parallel with other mods.
            event.enqueueWork(() -> {
                // 注册物品颜色处理器
                Minecraft.m_91087_().getItemColors().m_92689_((stack, tintIndex) -> {
                    if (tintIndex == 0) { // 液体层
                        // A stack where m_41782_ is false gets grey 0x888888; with a tag, any
                        // CaoType other than "lava" or "milk", a missing key included, takes the
                        // water pair.
                        if (stack.m_41782_()) {
                            String caoType = stack.m_41783_().m_128461_("CaoType");
                            boolean activated = stack.m_41783_().m_128471_("Activated");
                            
                            // Example: CaoType "lava" with Activated true gives 0xDD5500 and with
                            // false gives 0xCC3300; the comparison is case-sensitive, so "Lava"
                            // would fall through to the water colours.
                            if ("lava".equals(caoType)) {
                                return activated ? 0xDD5500 : 0xCC3300; // 岩浆颜色
                            } else if ("milk".equals(caoType)) {
                                return activated ? 0xFFFFDD : 0xEEEECC; // 牛奶颜色
                            } else {
                                return activated ? 0x3355FF : 0x0044CC; // 水颜色
                            }
                        }
                        return 0x888888; // 默认灰色
                    }
                    return 0xFFFFFFFF; // 容器层无色
                }, CAO_BLOCK_ITEM.get());
            });
        }
    }
}
