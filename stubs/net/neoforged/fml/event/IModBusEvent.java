// Stand-in for NeoForge: a plain replacement so the mod compiles and runs here.
package net.neoforged.fml.event;

// Marks events fired on the mod bus.
public interface IModBusEvent {
}
