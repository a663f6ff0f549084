/*
 * Client-only entry point, loaded only on the client side. It runs the shared client setup, offers
 * a config screen and attaches handlers for client-bound payloads. On the mod bus it registers the
 * core block-entity renderer, a HUD layer and the core menu screen. On the game bus it forwards
 * client ticks, forcefield drawing and logouts to client code.
 */
package app.evnolix.zonelock.neoforge;

import app.evnolix.zonelock.ZoneLock;
import app.evnolix.zonelock.client.ClientPayloadHandler;
import app.evnolix.zonelock.client.ZoneHud;
import app.evnolix.zonelock.client.ZoneLockClient;
import app.evnolix.zonelock.client.render.CoreRenderer;
import app.evnolix.zonelock.client.render.ZoneForcefield;
import app.evnolix.zonelock.client.screen.CoreScreen;
import app.evnolix.zonelock.client.screen.ZoneLockConfigScreen;
import app.evnolix.zonelock.menu.CoreMenu;
import app.evnolix.zonelock.network.ModPayloads;
import app.evnolix.zonelock.registry.ModBlocks;
import app.evnolix.zonelock.registry.ModMenus;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = ZoneLock.MOD_ID, dist = Dist.CLIENT)
public class ZoneLockNeoForgeClient {
    /**
     * ZoneLockClient.init() runs before any listener is attached.
     */
    public ZoneLockNeoForgeClient(IEventBus modBus, ModContainer container) {
        ZoneLockClient.init();
        container.registerExtensionPoint(IConfigScreenFactory.class,
                (IConfigScreenFactory) (mod, parent) -> new ZoneLockConfigScreen(parent));
        modBus.addListener(ZoneLockNeoForgeClient::registerPayloadHandlers);
        modBus.addListener((EntityRenderersEvent.RegisterRenderers event) ->
                event.registerBlockEntityRenderer(ModBlocks.CORE_ENTITY.get(), CoreRenderer::new));
        // The layer is drawn above all others under the id quest_card. The tick argument is
        // unused.
        modBus.addListener((RegisterGuiLayersEvent event) -> event.registerAboveAll(ZoneLock.id("quest_card"),
                (graphics, tick) -> ZoneHud.renderOnHud(graphics)));
        modBus.addListener((RegisterMenuScreensEvent event) -> event.register(ModMenus.CORE.get(),
                (menu, inventory, title) -> new CoreScreen((CoreMenu) menu, inventory, title)));
        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post event) -> ZoneLockClient.onClientTick());
        // The forcefield is submitted on each custom-geometry event, using that frame's node
        // collector, pose stack and level render state.
        NeoForge.EVENT_BUS.addListener((SubmitCustomGeometryEvent event) ->
                ZoneForcefield.submit(event.getSubmitNodeCollector(), event.getPoseStack(), event.getLevelRenderState()));
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> ZoneLockClient.onDisconnect());
    }

    /**
     * Gives a handler to each ToClient payload, the same list that ZoneLockNeoForge declares with
     * playToClient.
     */
    private static void registerPayloadHandlers(RegisterClientPayloadHandlersEvent event) {
        for (ModPayloads.ToClient<?> payload : ModPayloads.TO_CLIENT) register(event, payload);
    }
    private static <T extends CustomPacketPayload> void register(RegisterClientPayloadHandlersEvent event, ModPayloads.ToClient<T> payload) {
        // All client-bound payloads go to the single ClientPayloadHandler.handle entry, and the
        // context argument is not used.
        event.register(payload.type(),
                (received, context) -> ClientPayloadHandler.handle(received));
    }
}
