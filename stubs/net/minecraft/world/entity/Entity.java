// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private float xRot, yRot;
    private boolean shift, removed;
    protected UUID uuid = UUID.randomUUID();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public Vec3 position() {
        return position;
    }

    // Nothing ticks entities here, so the start-of-tick position is the current one.
    public Vec3 oldPosition() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position);
    }

    public Vec3 getEyePosition() {
        return position.add(0, type.eyeHeight(), 0);
    }

    // yRot 0 looks south (+Z), positive xRot looks down.
    public Vec3 getViewVector(float partialTick) {
        // partialTick is ignored and the current rotation is used, unlike Minecraft, which blends
        // the previous and current rotation by it.
        double x = Math.toRadians(xRot), y = Math.toRadians(-yRot);
        return new Vec3(Math.sin(y) * Math.cos(x), -Math.sin(x), Math.cos(y) * Math.cos(x));
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public AABB getBoundingBox() {
        double w = type.width() / 2, x = position.x, y = position.y, z = position.z;
        return new AABB(x - w, y, z - w, x + w, y + type.height(), z + w);
    }

    public double distanceToSqr(Vec3 pos) {
        return position.distanceToSqr(pos);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position);
    }

    public UUID getUUID() {
        return uuid;
    }

    public boolean isShiftKeyDown() {
        return shift;
    }

    public void setShiftKeyDown(boolean shift) {
        this.shift = shift;
    }

    public boolean isRemoved() {
        return removed;
    }

    /**
     * Only the flag is set; Minecraft also takes the entity out of its level.
     */
    public void discard() {
        removed = true;
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }
}
