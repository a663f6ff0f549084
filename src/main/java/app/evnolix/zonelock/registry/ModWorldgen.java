/*
 * Registers the surface snap processor's codec in the structure processor registry under
 * "surface_snap", so structure data can name that processor type.
 */
package app.evnolix.zonelock.registry;

import app.evnolix.zonelock.worldgen.SurfaceSnapProcessor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;

public final class ModWorldgen {
    public static final ModRegistry<MapCodec<? extends StructureProcessor>> PROCESSORS =
            new ModRegistry<>(Registries.STRUCTURE_PROCESSOR);

    /**
     * The factory ignores its key and returns the single static codec, so create yields the same
     * instance each time.
     */
    public static final RegistryEntry<MapCodec<? extends StructureProcessor>, MapCodec<SurfaceSnapProcessor>>
            SURFACE_SNAP = PROCESSORS.register("surface_snap", key -> SurfaceSnapProcessor.MAP_CODEC);

    private ModWorldgen() {
    }
}
