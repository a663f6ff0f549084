/*
 * Declares the mod's sound events. Each dotted name serves as both the registry name and the sound
 * event id, and entries are registered in the order they are declared here.
 */
package app.evnolix.zonelock.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;

public final class ModSounds {
    public static final ModRegistry<SoundEvent> SOUNDS = new ModRegistry<>(Registries.SOUND_EVENT);

    public static final RegistryEntry<SoundEvent, SoundEvent> CORE_ARM = sound("block.amethyst_core.arm");
    public static final RegistryEntry<SoundEvent, SoundEvent> CORE_DISARM = sound("block.amethyst_core.disarm");
    public static final RegistryEntry<SoundEvent, SoundEvent> CORE_UNLOCK = sound("block.amethyst_core.unlock");
    public static final RegistryEntry<SoundEvent, SoundEvent> CORE_DENY = sound("block.amethyst_core.deny");
    public static final RegistryEntry<SoundEvent, SoundEvent> SEAL_EXTINGUISH =
            sound("block.amethyst_seal.extinguish");
    public static final RegistryEntry<SoundEvent, SoundEvent> SEAL_PING = sound("block.amethyst_seal.ping");
    public static final RegistryEntry<SoundEvent, SoundEvent> BARRIER = sound("zone.barrier");
    public static final RegistryEntry<SoundEvent, SoundEvent> WAND_TUNE = sound("item.resonance_wand.tune");

    /**
     * createVariableRangeEvent builds an event whose hearing range follows the volume it is played
     * at. key.identifier() yields the namespaced id, so an event such as "zone.barrier" gets the
     * same id as its registry key.
     */
    private static RegistryEntry<SoundEvent, SoundEvent> sound(String name) {
        return SOUNDS.register(name, key -> SoundEvent.createVariableRangeEvent(key.identifier()));
    }

    private ModSounds() {
    }
}
