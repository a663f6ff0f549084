// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Enderman extends LivingEntity {
    public Enderman(EntityType<? extends Enderman> type, Level level) {
        super(type, level);
    }

    static class EndermanTakeBlockGoal {
    }
}
