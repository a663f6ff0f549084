// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public boolean canRandomlyTeleportTo(double x, double y, double z) {
        return true;
    }
}
