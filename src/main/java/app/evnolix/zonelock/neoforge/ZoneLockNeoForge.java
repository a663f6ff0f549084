/*
 * Entry point for the mod on NeoForge. It runs the shared ZoneLock setup and then wires loader
 * events to that shared code. Mod-bus listeners fill the game registries, declare the network
 * payloads and add a built-in data pack. Game-bus listeners forward server ticks, player logins,
 * dimension changes, respawns and command registration to ZoneLock and ZoneLockCommand.
 */
package app.evnolix.zonelock.neoforge;

import app.evnolix.zonelock.ZoneLock;
import app.evnolix.zonelock.command.ZoneLockCommand;
import app.evnolix.zonelock.network.ModPayloads;
import app.evnolix.zonelock.registry.ModItems;
import app.evnolix.zonelock.registry.ModRegistry;
import app.evnolix.zonelock.registry.RegistryEntry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

@Mod(ZoneLock.MOD_ID)
public class ZoneLockNeoForge {
    /**
     * ZoneLock.init() runs before any listener is attached, so shared state exists before the
     * first registry, payload or pack event reaches it.
     */
    public ZoneLockNeoForge(IEventBus modBus) {
        ZoneLock.init();
        modBus.addListener(ZoneLockNeoForge::register);
        modBus.addListener(ZoneLockNeoForge::registerPayloads);
        modBus.addListener(ZoneLockNeoForge::addPacks);
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post event) -> ZoneLock.onServerTickEnd(event.getServer()));
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent event) -> {
            Player entity = event.getEntity();
            // The event carries a plain Player, so only ServerPlayer instances are passed on and
            // any other player object is skipped.
            if (entity instanceof ServerPlayer player) ZoneLock.onPlayerJoin(player);
        });
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerChangedDimensionEvent event) -> {
            Player entity = event.getEntity();
            if (entity instanceof ServerPlayer player) ZoneLock.onPlayerChangedLevel(player);
        });
        // A respawn is sent to the same hook as a dimension change, because the player may come
        // back in a different level.
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerRespawnEvent event) -> {
            Player entity = event.getEntity();
            if (entity instanceof ServerPlayer player) ZoneLock.onPlayerChangedLevel(player);
        });
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> ZoneLockCommand.register(event.getDispatcher()));
    }

    /**
     * NeoForge fires RegisterEvent once per registry and runs a register(key, ...) callback only
     * when the key matches. Each ModRegistry is therefore filled during its own registry's pass,
     * and the creative tab is added only in the creative-tab pass.
     */
    private static void register(RegisterEvent event) {
        for (ModRegistry<?> registry : ZoneLock.REGISTRIES) registerAll(event, registry);

        event.register(Registries.CREATIVE_MODE_TAB, helper -> helper.register(
                ZoneLock.id("main"),
                CreativeModeTab.builder()
                        .title(Component.translatable("itemGroup.zonelock"))
                        .icon(() -> new ItemStack(ModItems.CORE.get()))
                        .displayItems((params, output) ->
                                ModItems.CREATIVE_TAB.forEach(s -> output.accept(s.get())))
                        .build()
        ));
    }

    /**
     * The type parameter R ties each entry to its registry's element type. entry.create() is only
     * called inside the callback, so objects are built only when that registry's pass arrives.
     */
    private static <R> void registerAll(RegisterEvent event, ModRegistry<R> registry) {
        event.register(registry.registryKey(), helper -> {
            for (RegistryEntry<R, ? extends R> entry : registry.entries()) helper.register(entry.key(), entry.create());
        });
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Every payload registered below shares the version string "1" given to this registrar.
        PayloadRegistrar registrar = event.registrar("1");
        for (ModPayloads.ToClient<?> payload : ModPayloads.TO_CLIENT) registerToClient(registrar, payload);
        for (ModPayloads.ToServer<?> payload : ModPayloads.TO_SERVER) registerToServer(registrar, payload);
    }
    /**
     * These generic helpers capture the wildcard type so that type, codec and handler agree on one
     * T. Client-bound payloads get only type and codec here; their handlers are attached in
     * ZoneLockNeoForgeClient.
     */
    private static <T extends CustomPacketPayload> void registerToClient(PayloadRegistrar registrar, ModPayloads.ToClient<T> payload) {
        registrar.playToClient(payload.type(), payload.codec());
    }
    private static <T extends CustomPacketPayload> void registerToServer(PayloadRegistrar registrar, ModPayloads.ToServer<T> payload) {
        registrar.playToServer(payload.type(), payload.codec(),
                (received, context) -> payload.handler().accept(received, (ServerPlayer) context.player()));
    }
    private static void addPacks(AddPackFindersEvent event) {
        // Pack finder events fire for each pack type, and the pack is only offered for server
        // data.
        if (event.getPackType() != PackType.SERVER_DATA) return;
        // Each name in the array becomes a pack at the mod's resourcepacks/<name> path, with the
        // translation key pack.zonelock.<name>. Pack.Position.TOP puts it above other packs, so
        // its files take priority over those below it.
        for (String pack : new String[] { ZoneLock.PACK_DUNGEONS }) {
            event.addPackFinders(
                ZoneLock.id("resourcepacks/" + pack),
                PackType.SERVER_DATA,
                Component.translatable("pack.zonelock." + pack),
                PackSource.BUILT_IN,
                false,
                Pack.Position.TOP
            );
        }
    }
}
