// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;
import org.jspecify.annotations.Nullable;

public class BlockEntity {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    protected @Nullable Level level;
    private BlockState blockState;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public BlockEntityType<?> getType() { return type; }

    public @Nullable Level getLevel() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public BlockPos getBlockPos() { return worldPosition; }

    public BlockState getBlockState() { return blockState; }

    public void setBlockState(BlockState state) { this.blockState = state; }

    /**
     * Does nothing here, whereas Minecraft marks the chunk as needing a save.
     */
    public void setChanged() { }

    public boolean isRemoved() { return removed; }

    public void setRemoved() { removed = true; }

    public void preRemoveSideEffects(BlockPos pos, BlockState state) { }

    protected void saveAdditional(ValueOutput output) { }

    protected void loadAdditional(ValueInput input) { }

    // Stand-in helpers: saveAdditional / loadAdditional through a plain map.
    public Map<String, Object> saveData() {
        ValueOutput out = new ValueOutput(new LinkedHashMap<>());
        saveAdditional(out);
        return out.data();
    }

    public void loadData(Map<String, Object> data) { loadAdditional(new ValueInput(data)); }

    /**
     * The registries argument is ignored here, while Minecraft uses it to write the data.
     */
    public CompoundTag saveCustomOnly(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveData().forEach(tag::put);
        return tag;
    }

    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() { return null; }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }
}
