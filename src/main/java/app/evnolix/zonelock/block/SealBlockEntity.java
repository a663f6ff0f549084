/*
 * A block entity that keeps ZoneManager's seal tracking in step with the block's life. On its
 * first server tick it reports the position and current LIT value. When it is removed it untracks
 * the position. The registered flag is a plain field with no save or load here, so each new
 * instance of the entity reports once more.
 */
package app.evnolix.zonelock.block;

import app.evnolix.zonelock.registry.ModBlocks;
import app.evnolix.zonelock.zone.ZoneManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Registers its seal with the zone manager on the first server tick and unregisters it when
 * removed.
 */
public class SealBlockEntity extends BlockEntity {

    /**
     * Set after the first report so later ticks return at once.
     */
    private boolean registered;

    public SealBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.SEAL_ENTITY.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state,
                                  SealBlockEntity seal) {
        // Skips seals already reported this instance, and any level that is not a ServerLevel.
        if (seal.registered || !(level instanceof ServerLevel server)) {
            return;
        }
        seal.registered = true;
        ZoneManager.get(server).trackSeal(pos, state.getValue(SealBlock.LIT));
    }

    @Override
    public void preRemoveSideEffects(BlockPos pos, BlockState state) {
        // Untracking runs only on the server, matching where registration happens.
        if (level instanceof ServerLevel server) {
            ZoneManager.get(server).untrackSeal(pos);
        }
    }
}
