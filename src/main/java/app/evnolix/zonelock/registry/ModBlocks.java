/*
 * Declares the mod's blocks and block entity types as deferred entries: each factory receives its
 * resource key and runs only when registration code calls create on the entry. The two cores share
 * one properties builder and differ only by lock mode, and the two seals share another and differ
 * only by a boolean flag. Each block entity type is bound to a pair of blocks it reads through
 * get, so both blocks in its pair must be created before that type's factory runs, or get throws.
 */
package app.evnolix.zonelock.registry;

import app.evnolix.zonelock.block.CoreBlock;
import app.evnolix.zonelock.block.CoreBlockEntity;
import app.evnolix.zonelock.block.SealBlock;
import app.evnolix.zonelock.block.SealBlockEntity;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public final class ModBlocks {
    public static final ModRegistry<Block> BLOCKS = new ModRegistry<>(Registries.BLOCK);
    public static final ModRegistry<BlockEntityType<?>> BLOCK_ENTITIES =
            new ModRegistry<>(Registries.BLOCK_ENTITY_TYPE);

    /**
     * Both cores use the same properties; the amethyst core locks on SEALS and the redstone core
     * on REDSTONE.
     */
    public static final RegistryEntry<Block, CoreBlock> CORE = BLOCKS.register("amethyst_core",
            key -> new CoreBlock(coreProperties(key), CoreBlock.Lock.SEALS));
    public static final RegistryEntry<Block, CoreBlock> REDSTONE_CORE = BLOCKS.register("redstone_core",
            key -> new CoreBlock(coreProperties(key), CoreBlock.Lock.REDSTONE));

    /**
     * The two seals are identical apart from the boolean passed to SealBlock, false here and true
     * for the redstone seal.
     */
    public static final RegistryEntry<Block, SealBlock> SEAL = BLOCKS.register("amethyst_seal",
            key -> new SealBlock(sealProperties(key), false));
    public static final RegistryEntry<Block, SealBlock> REDSTONE_SEAL = BLOCKS.register("redstone_seal",
            key -> new SealBlock(sealProperties(key), true));

    /**
     * One block entity type serves both cores; Set.of dereferences the core entries, so this
     * factory fails if either core has not been created yet.
     */
    public static final RegistryEntry<BlockEntityType<?>, BlockEntityType<CoreBlockEntity>> CORE_ENTITY =
            BLOCK_ENTITIES.register("amethyst_core",
                    key -> new BlockEntityType<>(CoreBlockEntity::new,
                            Set.of(CORE.get(), REDSTONE_CORE.get())));
    public static final RegistryEntry<BlockEntityType<?>, BlockEntityType<SealBlockEntity>> SEAL_ENTITY =
            BLOCK_ENTITIES.register("amethyst_seal",
                    key -> new BlockEntityType<>(SealBlockEntity::new,
                            Set.of(SEAL.get(), REDSTONE_SEAL.get())));

    /**
     * Core blocks take hardness 5 with blast resistance 1200, glow at level 11 while ARMED or
     * PENDING is set and at 3 otherwise, and cannot be moved by pistons. setId binds the
     * properties to the key the factory receives, so each call builds a fresh instance.
     */
    private static BlockBehaviour.Properties coreProperties(ResourceKey<Block> key) {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_PURPLE)
                .strength(5.0F, 1200.0F)
                .requiresCorrectToolForDrops()
                .sound(SoundType.AMETHYST)
                .lightLevel(state -> state.getValue(CoreBlock.ARMED) || state.getValue(CoreBlock.PENDING) ? 11 : 3)
                .pushReaction(PushReaction.IMMOVEABLE)
                .noOcclusion()
                .setId(key);
    }

    /**
     * Seals are softer than cores (hardness 3) but share the 1200 blast resistance and piston
     * immunity; they emit light 9 only while LIT is true and none otherwise.
     */
    private static BlockBehaviour.Properties sealProperties(ResourceKey<Block> key) {
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_PURPLE)
                .strength(3.0F, 1200.0F)
                .requiresCorrectToolForDrops()
                .sound(SoundType.AMETHYST_CLUSTER)
                .lightLevel(state -> state.getValue(SealBlock.LIT) ? 9 : 0)
                .pushReaction(PushReaction.IMMOVEABLE)
                .noOcclusion()
                .setId(key);
    }

    /**
     * Holder of static entries only; never instantiated.
     */
    private ModBlocks() {
    }
}
