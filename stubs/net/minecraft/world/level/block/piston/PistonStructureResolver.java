// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.block.piston;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;

public class PistonStructureResolver {
    private final Level level;
    private final Direction pushDirection;
    private final BlockPos startPos;
    private final List<BlockPos> toPush = new ArrayList<>();
    private final List<BlockPos> toDestroy = new ArrayList<>();

    public PistonStructureResolver(Level level, BlockPos pistonPos, Direction pistonDirection, boolean extending) {
        this.level = level;
        this.pushDirection = extending ? pistonDirection : pistonDirection.getOpposite();
        this.startPos = extending ? pistonPos.relative(pistonDirection) : pistonPos.relative(pistonDirection, 2);
    }

    /**
     * Takes only the start block and always succeeds; Minecraft also follows attached blocks and
     * fails past its push limit.
     */
    public boolean resolve() {
        toPush.clear();
        toDestroy.clear();
        if (!level.getBlockState(startPos).isAir()) toPush.add(startPos);
        return true;
    }

    public List<BlockPos> getToPush() { return toPush; }

    public List<BlockPos> getToDestroy() { return toDestroy; }
}
