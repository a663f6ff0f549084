// Stand-in for NeoForge: a plain replacement so the mod compiles and runs here.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.gui.GuiLayer;

public class RegisterGuiLayersEvent extends Event implements IModBusEvent {
    private final Map<Identifier, GuiLayer> layers = new LinkedHashMap<>();

    public void registerAboveAll(Identifier id, GuiLayer layer) {
        layers.put(id, layer);
    }

    /** Stand-in helper: the layers by id, bottom first. */
    public Map<Identifier, GuiLayer> layers() {
        return layers;
    }
}
