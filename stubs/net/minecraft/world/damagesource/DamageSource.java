// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import org.jspecify.annotations.Nullable;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final @Nullable Entity entity;

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    /**
     * Membership comes from tag files read off the class path, not from the loaded registry as in
     * Minecraft.
     */
    public boolean is(TagKey<DamageType> tag) {
        return tag.contains(type.identifier());
    }

    public @Nullable Entity getEntity() {
        return entity;
    }
}
