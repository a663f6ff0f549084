// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.*;

// Mixin target only: explodes nothing.
public class ServerExplosion {
    private final ServerLevel level;

    public ServerExplosion(ServerLevel level) {
        this.level = level;
    }

    private List<BlockPos> calculateExplodedPositions() { return new ArrayList<>(); }

    public int explode() { return calculateExplodedPositions().size(); }

    private static float getSeenPercent(Vec3 center, Entity entity) {
        return entity.level().clip(new ClipContext(center, entity.position())).getType() == HitResult.Type.MISS ? 1 : 0;
    }
}
