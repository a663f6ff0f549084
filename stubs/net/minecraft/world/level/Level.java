// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jspecify.annotations.Nullable;

// Blocks in a map (air elsewhere), block entities, players; sounds and drops recorded, particles counted.
public class Level implements LevelReader {
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Player> players = new ArrayList<>();
    private final List<ItemStack> drops = new ArrayList<>();
    private final List<SoundEvent> sounds = new ArrayList<>();
    private int particles;
    private final RandomSource random = RandomSource.create();
    private final boolean clientSide;
    protected long gameTime;

    protected Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean isClientSide() { return clientSide; }

    /**
     * Always null here; a server-side level in Minecraft gives its server.
     */
    public @Nullable MinecraftServer getServer() { return null; }

    public long getGameTime() { return gameTime; }

    public RandomSource getRandom() { return random; }

    public List<? extends Player> players() { return players; }

    // Stand-in helpers.
    public void addPlayer(Player player) { players.add(player); }

    public List<ItemStack> drops() { return drops; }

    public List<SoundEvent> sounds() { return sounds; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    @Override
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The ocean floor map looks through fluids; the motion-blocking one stops on them.
        int top = -64;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            boolean counts = type != Heightmap.Types.OCEAN_FLOOR_WG || e.getValue().getFluidState().isEmpty();
            if (p.getX() == x && p.getZ() == z && counts) top = Math.max(top, p.getY() + 1);
        }
        return top;
    }

    public boolean isLoaded(BlockPos pos) { return true; }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    /**
     * maxUpdates is unused here; Minecraft passes it on to the neighbor shape updates.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int maxUpdates) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        BlockEntity be = blockEntities.get(pos);
        boolean keep = be != null && old.getBlock() == state.getBlock();
        if (be != null && !keep) {
            be.preRemoveSideEffects(pos, old);
            be.setRemoved();
            blockEntities.remove(pos);
        }
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (keep) {
            be.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock eb) {
            BlockEntity created = eb.newBlockEntity(pos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
            }
        }
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) updateNeighborsAt(pos, old.getBlock());
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always leaves air here; Minecraft leaves the position's fluid in place.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop, @Nullable Entity breaker, int recursionLeft) {
        // No items drop and no break effect plays here even when drop is true; Minecraft does
        // both.
        return !getBlockState(pos).isAir() && setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL, recursionLeft);
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction d : Direction.values()) {
            BlockPos n = pos.relative(d);
            getBlockState(n).handleNeighborChanged(this, n, block, null, false);
        }
    }

    /**
     * Only adjacent signal sources count here; Minecraft also counts power conducted through
     * neighboring solid blocks.
     */
    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction d : Direction.values()) {
            BlockPos n = pos.relative(d);
            BlockState s = getBlockState(n);
            if (s.isSignalSource() && s.getSignal(this, n, d) > 0) return true;
        }
        return false;
    }

    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { }

    public boolean mayInteract(Entity entity, BlockPos pos) { return true; }

    public void playSound(@Nullable Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only records the sound; nothing is played or sent to players.
        sounds.add(sound);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { particles++; }

    public int particles() { return particles; }

    // Runs the block entities' tickers (Block.getTicker), then advances the game time.
    @SuppressWarnings("unchecked")
    public void tick() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState s = be.getBlockState();
            if (!be.isRemoved() && s.getBlock() instanceof EntityBlock eb) {
                BlockEntityTicker<BlockEntity> t = eb.getTicker(this, s, (BlockEntityType<BlockEntity>) be.getType());
                if (t != null) t.tick(this, be.getBlockPos(), s, be);
            }
        }
        gameTime++;
    }

    /**
     * Uses only collision shapes and never fluids here; Minecraft's clip picks shapes by the
     * context's block and fluid modes.
     */
    public BlockHitResult clip(ClipContext context) {
        return BlockGetter.traverseBlocks(context.getFrom(), context.getTo(), context, (c, pos) -> {
            BlockState s = getBlockState(pos);
            return clipWithInteractionOverride(c.getFrom(), c.getTo(), pos, c.getBlockShape(s, this, pos), s);
        }, c -> {
            Vec3 d = c.getFrom().subtract(c.getTo());
            return BlockHitResult.miss(c.getTo(), Direction.getApproximateNearest(d.x, d.y, d.z), BlockPos.containing(c.getTo()));
        });
    }

    public @Nullable BlockHitResult clipWithInteractionOverride(Vec3 from, Vec3 to, BlockPos pos, VoxelShape shape, BlockState state) {
        return shape.clip(from, to, pos);
    }
}
