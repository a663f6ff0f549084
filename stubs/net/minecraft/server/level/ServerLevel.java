// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * sendParticles sends nothing and just returns count, unlike Minecraft, which sends the particles
 * to nearby players and returns how many players they went to.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    @Override
    @SuppressWarnings("unchecked")
    public List<ServerPlayer> players() { return (List<ServerPlayer>) (List<?>) players; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        return count;
    }

    /**
     * The empty body means the entity is not ticked, unlike Minecraft, which runs the entity's
     * tick here.
     */
    public void tickNonPassenger(Entity entity) { }

    // Stand-in helper: a snapshot of the saved data (via codecs), every block's state and block entity data.
    public Map<String, Object> saveAll() {
        List<Object> list = new ArrayList<>();
        blocks.forEach((pos, state) -> {
            Map<String, Object> e = new LinkedHashMap<>(), props = new LinkedHashMap<>();
            state.getValues().forEach((p, v) -> props.put(p.getName(), v.toString()));
            e.put("pos", List.of(pos.getX(), pos.getY(), pos.getZ()));
            e.put("block", String.valueOf(state.getBlock().id()));
            e.put("state", props);
            BlockEntity be = getBlockEntity(pos);
            if (be != null) e.put("entity", be.saveData());
            list.add(e);
        });
        return Map.of("time", getGameTime(), "data", dataStorage.save(), "blocks", list);
    }

    // Stand-in helper: a fresh level from a saveAll() snapshot (not added to the server).
    @SuppressWarnings("unchecked")
    public static ServerLevel load(MinecraftServer server, Map<String, Object> snapshot) {
        ServerLevel level = new ServerLevel(server);
        level.gameTime = (Long) snapshot.get("time");
        level.dataStorage.load((Map<String, Object>) snapshot.get("data"));
        for (Object o : (List<Object>) snapshot.get("blocks")) {
            Map<String, Object> e = (Map<String, Object>) o;
            List<Integer> p = (List<Integer>) e.get("pos");
            BlockPos pos = new BlockPos(p.get(0), p.get(1), p.get(2));
            Block block = Block.byId(Identifier.parse((String) e.get("block")));
            if (block == null) continue;
            BlockState state = block.defaultBlockState();
            for (Map.Entry<String, Object> v : ((Map<String, Object>) e.get("state")).entrySet()) {
                state = with(state, block.getStateDefinition().getProperty(v.getKey()), (String) v.getValue());
            }
            level.setBlock(pos, state, 0);
            BlockEntity be = level.getBlockEntity(pos);
            if (be != null && e.get("entity") != null) be.loadData((Map<String, Object>) e.get("entity"));
        }
        return level;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        T v = property == null ? null : property.parse(value);
        return v == null ? state : state.setValue(property, v);
    }
}
