// Stand-in host example: does the loader's and the game's part so the mod runs here (not part of the mod).
package host;

import app.evnolix.zonelock.neoforge.ZoneLockNeoForge;
import app.evnolix.zonelock.neoforge.ZoneLockNeoForgeClient;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.RegisterEvent;

public class HostExample {
    // Blocks before items and block entities, items before the creative tab.
    private static final List<ResourceKey<? extends Registry<?>>> REGISTRY_ORDER = List.of(
            Registries.SOUND_EVENT, Registries.BLOCK, Registries.ITEM, Registries.BLOCK_ENTITY_TYPE,
            Registries.MENU, Registries.STRUCTURE_PROCESSOR, Registries.CREATIVE_MODE_TAB);

    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final ModContainer container = new ModContainer("zonelock");
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final Map<Identifier, Map<Identifier, Object>> registered = new LinkedHashMap<>();
    public final List<AddPackFindersEvent.OfferedPack> packs = new ArrayList<>();
    public EntityRenderersEvent.RegisterRenderers renderers;
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> blockEntityRenderers = new LinkedHashMap<>();
    public RegisterGuiLayersEvent layers;
    public RegisterMenuScreensEvent screens;
    public MinecraftServer server;
    public ServerLevel level;
    public ServerPlayer player;
    public Minecraft minecraft;

    public static HostExample boot() {
        NeoForge.resetEventBus();
        NetworkRegistry.reset();
        Minecraft.reset();
        HostExample host = new HostExample();
        IEventBus bus = host.modBus;
        new ZoneLockNeoForge(bus);
        new ZoneLockNeoForgeClient(bus, host.container);

        // Only these seven registries get a RegisterEvent here; NeoForge fires one for every
        // registry.
        for (ResourceKey<? extends Registry<?>> key : REGISTRY_ORDER) {
            host.registered.put(key.identifier(), bus.post(new RegisterEvent(key)).values());
        }
        bus.post(new RegisterPayloadHandlersEvent());
        bus.post(new RegisterClientPayloadHandlersEvent());
        host.renderers = bus.post(new EntityRenderersEvent.RegisterRenderers());
        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context(new ItemModelResolver());
        // Every block entity renderer is built once at boot here, whereas the game builds them
        // again on each resource reload.
        host.renderers.renderers().forEach((type, provider) -> host.blockEntityRenderers.put(type, provider.create(context)));
        host.layers = bus.post(new RegisterGuiLayersEvent());
        host.screens = bus.post(new RegisterMenuScreensEvent());
        for (PackType type : List.of(PackType.CLIENT_RESOURCES, PackType.SERVER_DATA)) {
            host.packs.addAll(bus.post(new AddPackFindersEvent(type)).packs());
        }
        // Commands are registered once into one dispatcher; the game posts this event again
        // whenever it rebuilds its command tree on a data reload.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(host.dispatcher));

        host.server = new MinecraftServer();
        host.level = new ServerLevel(host.server);
        host.server.addLevel(host.level);
        host.minecraft = Minecraft.getInstance();
        host.minecraft.level = new ClientLevel();
        host.minecraft.player = new LocalPlayer(host.minecraft.level, "Player");

        host.player = new ServerPlayer(host.level, "Player");
        host.level.addPlayer(host.player);
        NetworkRegistry.setServerPlayer(host.player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(host.player));
        return host;
    }

    // Each server tick: every level ticks, then ServerTickEvent.Post.
    public void tickServer(int ticks) {
        // Only ServerTickEvent.Post is posted; NeoForge also posts ServerTickEvent.Pre before the
        // levels tick.
        for (int i = 0; i < ticks; i++) {
            for (ServerLevel l : server.getAllLevels()) l.tick();
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        }
    }

    public void tickClient(int ticks) {
        // Likewise only ClientTickEvent.Post, with no Pre event and no client world tick.
        for (int i = 0; i < ticks; i++) NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // Moves the player on both sides.
    public void moveTo(double x, double y, double z) {
        player.setPos(x, y, z);
        minecraft.player.setPos(x, y, z);
    }

    // Runs a command (without the slash) as the player; returns the source holding the feedback.
    public CommandSourceStack command(String input) throws CommandSyntaxException {
        CommandSourceStack source = new CommandSourceStack(level, player, player.permissions());
        dispatcher.execute(input, source);
        return source;
    }

    public Identifier idOf(Object value) {
        for (Map<Identifier, Object> values : registered.values()) {
            for (Map.Entry<Identifier, Object> e : values.entrySet()) if (e.getValue() == value) return e.getKey();
        }
        return null;
    }

    public static void main(String[] args) {
        HostExample host = boot();
        host.tickServer(3);
        host.tickClient(3);
        host.registered.forEach((registry, values) -> System.out.println(registry + ": " + values.keySet()));
        for (Object value : host.registered.get(Registries.CREATIVE_MODE_TAB.identifier()).values()) {
            List<Identifier> items = new ArrayList<>();
            for (ItemStack stack : ((CreativeModeTab) value).buildContents()) items.add(host.idOf(stack.getItem()));
            System.out.println("creative tab " + host.idOf(value) + ": " + items);
        }
        System.out.println("payloads to client: " + NetworkRegistry.clientBound() + ", to server: " + NetworkRegistry.serverBound());
        for (AddPackFindersEvent.OfferedPack pack : host.packs) {
            System.out.println("pack " + pack.location() + " (" + pack.type() + ", found: " + pack.found() + ")");
        }
        for (CommandNode<CommandSourceStack> node : host.dispatcher.getRoot().getChildren()) {
            System.out.println("command /" + node.getName());
        }
    }
}
