/*
 * Holds the mod's shared constants and the server-side hooks that drive zone handling. Six
 * registry holders are gathered into one list, and id builds identifiers under the mod namespace.
 * At the end of every server tick, each level's ZoneManager is flushed. The first such tick can
 * also run a one-time check that every mixin target class loads. When a player joins or changes
 * level, ZoneManager.sendAll is called for them with the manager of the level they are in.
 */
package app.evnolix.zonelock;

import app.evnolix.zonelock.registry.ModBlocks;
import app.evnolix.zonelock.registry.ModItems;
import app.evnolix.zonelock.registry.ModMenus;
import app.evnolix.zonelock.registry.ModRegistry;
import app.evnolix.zonelock.registry.ModSounds;
import app.evnolix.zonelock.registry.ModWorldgen;
import app.evnolix.zonelock.zone.ZoneManager;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ZoneLock {
    public static final String MOD_ID = "zonelock";
    public static final Logger LOG = LoggerFactory.getLogger("Zone Lock");

    /**
     * List.of builds an immutable list and rejects null elements, so a holder that is still null
     * here fails class initialization.
     */
    public static final List<ModRegistry<?>> REGISTRIES = List.of(
            ModSounds.SOUNDS,
            ModBlocks.BLOCKS,
            ModItems.ITEMS,
            ModBlocks.BLOCK_ENTITIES,
            ModMenus.MENUS,
            ModWorldgen.PROCESSORS);

    public static final String PACK_DUNGEONS = "dungeons";

    /**
     * Static and never reset, so the optional mixin check runs at most once per JVM, on the first
     * end-of-tick call.
     */
    private static boolean verified;

    private ZoneLock() {
    }

    /**
     * For example, id("zone") yields the identifier zonelock:zone.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    public static void init() {
        // The version is a fixed literal, not read from mod metadata.
        LOG.info("Zone Lock {} ready", "2.0");
    }

    // Loads each mixin target class without initializing it, failing fast if any is missing.
    private static void verifyMixinTargets() {
        String[] targets = {
                "net.minecraft.world.level.ServerExplosion",
                "net.minecraft.world.level.block.piston.PistonStructureResolver",
                "net.minecraft.world.level.material.FlowingFluid",
                "net.minecraft.world.level.material.LavaFluid",
                "net.minecraft.world.level.block.FireBlock",
                "net.minecraft.world.level.block.TntBlock",
                "net.minecraft.world.entity.monster.Enderman$EndermanTakeBlockGoal",
                "net.minecraft.world.entity.projectile.Projectile",
                "net.minecraft.world.level.block.FarmlandBlock",
                "net.minecraft.world.level.block.TurtleEggBlock",
                "net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl",
                "net.minecraft.world.item.TridentItem",
                "net.minecraft.world.item.BucketItem",
                "net.minecraft.world.item.BoatItem",
                "net.minecraft.world.level.block.DispenserBlock",
                "net.minecraft.world.entity.decoration.ArmorStand",
                "net.minecraft.world.entity.decoration.ItemFrame",
                "net.minecraft.world.entity.decoration.BlockAttachedEntity",
                "net.minecraft.world.item.ItemStack",
                "net.minecraft.world.item.BlockItem",
                "net.minecraft.world.entity.player.Player",
                "net.minecraft.world.entity.LivingEntity",
                "net.minecraft.world.level.Level",
                "net.minecraft.server.level.ServerLevel",
                "net.minecraft.server.level.ServerPlayer"
        };
        for (String target : targets) {
            try {
                // Passing false loads and links the class without running its static initializers.
                Class.forName(target, false, ZoneLock.class.getClassLoader());
            } catch (Throwable t) {
                throw new IllegalStateException("Mixin target failed to load: " + target, t);
            }
        }
        LOG.info("Verified {} mixin targets", targets.length);
    }

    public static void onServerTickEnd(MinecraftServer server) {
        if (!verified) {
            // The flag is set before the check, so a thrown IllegalStateException is not retried
            // on later ticks.
            verified = true;
            // This is true only when the JVM property is set to "true", ignoring case, for example
            // -Dzonelock.verifyMixins=true.
            if (Boolean.getBoolean("zonelock.verifyMixins")) {
                verifyMixinTargets();
            }
        }
        for (ServerLevel level : server.getAllLevels()) {
            ZoneManager.get(level).flush(level);
        }
    }

    public static void onPlayerJoin(ServerPlayer player) {
        // At join time, player.level() is the level the player spawned into.
        ZoneManager.get(player.level()).sendAll(player);
    }

    public static void onPlayerChangedLevel(ServerPlayer player) {
        // Runs after the move, so player.level() already returns the destination level.
        ZoneManager.get(player.level()).sendAll(player);
    }
}
