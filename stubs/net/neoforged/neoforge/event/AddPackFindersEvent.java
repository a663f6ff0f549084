// Stand-in for NeoForge: a plain replacement so the mod compiles and runs here.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class AddPackFindersEvent extends Event implements IModBusEvent {
    // Stand-in record of an offered pack; found = <location path>/pack.mcmeta is on the class path.
    public record OfferedPack(Identifier location, PackType type, Component title, PackSource source,
                              boolean alwaysActive, Pack.Position position, boolean found) {
    }

    private final PackType packType;
    private final List<OfferedPack> packs = new ArrayList<>();

    public AddPackFindersEvent(PackType packType) {
        this.packType = packType;
    }

    public PackType getPackType() {
        return packType;
    }

    public void addPackFinders(Identifier packLocation, PackType packType, Component packNameDisplay,
                               PackSource packSource, boolean alwaysActive, Pack.Position packPosition) {
        boolean found = getClass().getClassLoader().getResource(packLocation.getPath() + "/pack.mcmeta") != null;
        packs.add(new OfferedPack(packLocation, packType, packNameDisplay, packSource, alwaysActive, packPosition, found));
    }

    // Stand-in helper: the packs offered to this event.
    public List<OfferedPack> packs() {
        return packs;
    }
}
