// Stand-in host: boots the game with the mod loaded as NeoForge loads it, runs its ticks and a player's actions; main is the example's console.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.logging.LogUtils;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforgespi.locating.IModFile;

import org.slf4j.Logger;

public class Game {
    private static final Logger logger = LogUtils.getLogger();
    public final Dist dist;
    public final ServerLevel level = new ServerLevel();
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final Minecraft minecraft;
    private final List<Class<?>> jeiPlugins = new ArrayList<>();

    public static Game client(Path gameDir) {
        return new Game(Dist.CLIENT, gameDir);
    }

    public static Game server(Path gameDir) {
        return new Game(Dist.DEDICATED_SERVER, gameDir);
    }

    private Game(Dist dist, Path gameDir) {
        this.dist = dist;
        this.minecraft = dist == Dist.CLIENT ? new Minecraft() : null;
        Network.server = level;
        FMLPaths.loadAbsolutePaths(gameDir);
        List.of(Blocks.AIR, Items.AIR, SoundEvents.ITEM_PICKUP, ParticleTypes.SPIT).forEach(bootstrapped -> {
        });
        try {
            Path root = modRoot();
            String modId = modId(root.resolve("META-INF/neoforge.mods.toml"));
            IModFile modFile = path -> root.resolve(String.join("/", path));
            ModList.get().add(modId, () -> modFile);
            IEventBus modBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer();
            loadMod(root, modBus, container);
            // RegisterEvent is posted only for this fixed list of registries, in this order,
            // unlike NeoForge, which fires it for every registry.
            for (var registry : List.of(NeoForgeRegistries.ATTACHMENT_TYPES, BuiltInRegistries.DATA_COMPONENT_TYPE, BuiltInRegistries.SOUND_EVENT,
                    BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                    BuiltInRegistries.MENU, BuiltInRegistries.RECIPE_TYPE, BuiltInRegistries.RECIPE_SERIALIZER, BuiltInRegistries.CREATIVE_MODE_TAB)) {
                modBus.post(new RegisterEvent(registry));
            }
            for (ModConfig config : container.getConfigs()) Configs.load(config, FMLPaths.CONFIGDIR.get());
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new FMLCommonSetupEvent());
            if (minecraft != null) setUpClient(modBus);
            level.getRecipeManager().replaceRecipes(readRecipes(root));
            NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
            if (minecraft != null) startClient(root);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to load the mod", e);
        }
    }

    private static Path modRoot() throws IOException {
        URL url = Game.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (url == null) throw new IOException("No META-INF/neoforge.mods.toml on the class path");
        URI uri = URI.create(url.toString().replace("META-INF/neoforge.mods.toml", ""));
        if (uri.getScheme().equals("jar")) return FileSystems.newFileSystem(URI.create(uri.toString().replace("!/", "")), Map.of()).getPath("/");
        return Path.of(uri);
    }

    private static String modId(Path modsToml) throws IOException {
        try (Reader reader = Files.newBufferedReader(modsToml)) {
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            return mods.getFirst().get("modId");
        }
    }

    private void loadMod(Path root, IEventBus modBus, ModContainer container) throws IOException, ReflectiveOperationException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.').replace('\\', '.');
                classes.add(Class.forName(name, false, Game.class.getClassLoader()));
            }
        }
        for (Class<?> type : classes) {
            // Only a public constructor taking exactly (IEventBus, ModContainer) is tried, unlike
            // NeoForge, which also accepts other combinations of these and Dist, or none.
            if (type.isAnnotationPresent(Mod.class)) type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            if (type.isAnnotationPresent(JeiPlugin.class)) jeiPlugins.add(type);
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
    }

    private void setUpClient(IEventBus modBus) {
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers(minecraft.blockEntityRenderers));
        modBus.post(new RegisterColorHandlersEvent.Block(minecraft.blockColors));
        modBus.post(new RegisterColorHandlersEvent.Item(minecraft.itemColors));
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new RegisterGuiLayersEvent(minecraft.guiLayers));
        List<RepositorySource> sources = new ArrayList<>();
        modBus.post(new AddPackFindersEvent(sources));
        sources.forEach(source -> source.loadPacks(minecraft.packs::add));
    }

    private static List<RecipeHolder<?>> readRecipes(Path root) throws IOException {
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        Path data = root.resolve("data");
        if (!Files.isDirectory(data)) return recipes;
        try (Stream<Path> files = Files.walk(data)) {
            // Only JSON files directly inside a folder named recipe are read, and the id keeps
            // just the file name, unlike Minecraft, which also loads nested folders and keeps
            // their path in the id.
            for (Path file : files.filter(path -> path.getParent().getFileName().toString().equals("recipe") && path.toString().endsWith(".json")).sorted().toList()) {
                String namespace = data.relativize(file).getName(0).toString();
                ResourceLocation id = ResourceLocation.tryBuild(namespace, file.getFileName().toString().replace(".json", ""));
                try (Reader reader = Files.newBufferedReader(file)) {
                    recipes.add(RecipeManager.fromJson(id, JsonParser.parseReader(reader).getAsJsonObject()));
                } catch (RuntimeException e) {
                    logger.error("Parsing error loading recipe {}", id, e);
                }
            }
        }
        return recipes;
    }

    private void startClient(Path root) throws IOException {
        try (Stream<Path> langs = Files.exists(root.resolve("assets")) ? Files.walk(root.resolve("assets")) : Stream.empty()) {
            for (Path lang : langs.filter(path -> path.getFileName().toString().equals("en_us.json")).toList()) {
                try (Reader reader = Files.newBufferedReader(lang)) {
                    Map<String, String> translations = new HashMap<>();
                    new Gson().fromJson(reader, JsonObject.class).entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
                    Language.load(translations);
                }
            }
        }
        minecraft.level = new ClientLevel(level);
        minecraft.level.getRecipeManager().replaceRecipes(level.getRecipeManager().getRecipes().stream().<RecipeHolder<?>>map(Game::sync).toList());
    }

    private static <T extends Recipe<?>> RecipeHolder<T> sync(RecipeHolder<T> holder) {
        @SuppressWarnings("unchecked") RecipeSerializer<T> serializer = (RecipeSerializer<T>) holder.value().getSerializer();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        serializer.streamCodec().encode(buffer, holder.value());
        return new RecipeHolder<>(holder.id(), serializer.streamCodec().decode(buffer));
    }

    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        boolean firstClientPlayer = minecraft != null && minecraft.player == null;
        if (firstClientPlayer) {
            minecraft.player = new LocalPlayer(minecraft.level, name);
            minecraft.level.addPlayer(minecraft.player);
        }
        level.addFreshEntity(player);
        if (firstClientPlayer) {
            BuiltInRegistries.CREATIVE_MODE_TAB.stream().forEach(tab -> tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true)));
            List<IModPlugin> plugins = new ArrayList<>();
            for (Class<?> type : jeiPlugins) {
                try {
                    plugins.add((IModPlugin) type.getConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            Jei.run(plugins);
        }
        syncClient(player);
        return player;
    }

    public void tick() {
        level.tick();
        for (ServerPlayer player : List.copyOf(level.players())) {
            // Only PlayerTickEvent.Pre is posted, on server and client alike, unlike NeoForge,
            // which also posts PlayerTickEvent.Post after each player's tick.
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(player));
            player.tickEffects();
            player.updatingUsingItem();
            player.tickCount++;
            if (player.containerMenu != null && !player.containerMenu.stillValid(player)) player.containerMenu = null;
            if (player.containerMenu != null) player.containerMenu.broadcastChanges();
            syncClient(player);
        }
        if (minecraft != null && minecraft.player != null) {
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(minecraft.player));
            minecraft.player.tickCount++;
        }
    }

    public void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) tick();
    }

    private void syncClient(ServerPlayer player) {
        LocalPlayer client = Network.client(player);
        if (client == null) return;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) client.getInventory().setItem(slot, player.getInventory().getItem(slot).copy());
        client.getInventory().selected = player.getInventory().selected;
        client.setGameMode(player.getGameMode());
    }

    public void useOn(ServerPlayer player, BlockHitResult hit) {
        LocalPlayer client = Network.client(player);
        if (client != null) useItemOn(client, hit);
        useItemOn(player, hit);
        syncClient(player);
    }

    /**
     * Only the main hand is tried and no PlayerInteractEvent.RightClickBlock is posted, unlike
     * Minecraft with NeoForge, which fires that event first and also tries the off hand.
     */
    private static void useItemOn(Player player, BlockHitResult hit) {
        Level level = player.level();
        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        boolean bypass = player.isShiftKeyDown() && (!stack.isEmpty() || !player.getItemInHand(InteractionHand.OFF_HAND).isEmpty());
        if (!bypass) {
            ItemInteractionResult result = state.getBlock().useItemOn(stack, state, level, pos, player, InteractionHand.MAIN_HAND, hit);
            if (result.consumesAction()) return;
            if (result == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && state.getBlock().useWithoutItem(state, level, pos, player, hit).consumesAction()) return;
        }
        if (!stack.isEmpty()) stack.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    public void useItem(ServerPlayer player) {
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        // No PlayerInteractEvent.RightClickItem is posted and the off hand is never tried, unlike
        // NeoForge's item use.
        InteractionResultHolder<ItemStack> result = stack.getItem().use(level, player, InteractionHand.MAIN_HAND);
        if (result.getObject() != stack) player.setItemInHand(InteractionHand.MAIN_HAND, result.getObject());
        syncClient(player);
    }

    public ItemStack pick(Player player, BlockPos pos) {
        BlockState state = player.level().getBlockState(pos);
        return state.getBlock().getCloneItemStack(state, new BlockHitResult(player.getViewVector(1), player.getDirection(), pos, false), player.level(), pos, player);
    }

    public boolean breakBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player)).isCanceled()) return false;
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        if (!player.isCreative()) state.getBlock().getDrops(state, new LootParams.Builder(level)).forEach(stack -> level.dropItem(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
        syncClient(player);
        return true;
    }

    public void jump(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(player));
    }

    public void interact(ServerPlayer player, Entity target) {
        if (!NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, target)).isCanceled()) target.interact(player, InteractionHand.MAIN_HAND);
    }

    public ServerPlayer respawn(ServerPlayer player, boolean died) {
        if (died) player.setHealth(0);
        level.removeEntity(player);
        ServerPlayer respawned = new ServerPlayer(level, player.getScoreboardName());
        // After a death nothing is copied here, unlike NeoForge, which copies attachment types
        // built with copyOnDeath.
        if (!died) respawned.deserializeAttachments(player.serializeAttachments());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player, died));
        level.addFreshEntity(respawned);
        syncClient(respawned);
        return respawned;
    }

    public void saveAndReload() {
        Map<String, CompoundTag> players = new LinkedHashMap<>();
        for (ServerPlayer player : List.copyOf(level.players())) {
            players.put(player.getScoreboardName(), player.serializeAttachments());
            level.removeEntity(player);
        }
        level.reloadBlockEntities(RegistryAccess.BUILT_IN);
        players.forEach((name, tag) -> {
            ServerPlayer player = new ServerPlayer(level, name);
            player.deserializeAttachments(tag);
            level.addFreshEntity(player);
            syncClient(player);
        });
    }

    public int command(String line, int permissionLevel) throws CommandSyntaxException {
        return commands.execute(line, new CommandSourceStack(level, permissionLevel));
    }

    public static void main(String[] args) throws IOException {
        Game game = Arrays.asList(args).contains("--server") ? server(Path.of("run")) : client(Path.of("run"));
        ServerPlayer player = game.join("Dev");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (line.isBlank()) continue;
            try {
                game.command(line.strip(), 4);
            } catch (CommandSyntaxException e) {
                System.out.println("error: " + e.getMessage());
            }
            game.tick();
            player = game.level.players().stream().filter(online -> online.getScoreboardName().equals("Dev")).findFirst().orElse(player);
            player.messages.forEach(message -> System.out.println("message: " + message.text().getString()));
            player.messages.clear();
            if (game.minecraft != null) game.minecraft.renderGui().draws.forEach(draw -> System.out.println("hud: " + draw));
        }
    }
}
