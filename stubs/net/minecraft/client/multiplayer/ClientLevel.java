// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import org.jspecify.annotations.Nullable;

public class ClientLevel extends Level {
    private final List<Entity> entities = new ArrayList<>();

    public ClientLevel() {
        super(true);
    }

    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && box.intersects(e.getBoundingBox()) && filter.test(e)) found.add(e);
        }
        return found;
    }

    public void addAlwaysVisibleParticle(ParticleOptions options, boolean force, double x, double y, double z,
            double dx, double dy, double dz) {
        // Drops force and the always-visible flag and adds a plain particle, where the game shows
        // it regardless of distance.
        addParticle(options, x, y, z, dx, dy, dz);
    }
}
