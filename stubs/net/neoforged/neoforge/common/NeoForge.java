// Stand-in for NeoForge: a plain replacement so the mod compiles and runs here.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    public static IEventBus EVENT_BUS = BusBuilder.builder().build();

    // Stand-in helper: a fresh game bus, so a new host does not inherit old listeners.
    public static void resetEventBus() {
        EVENT_BUS = BusBuilder.builder().build();
    }
}
