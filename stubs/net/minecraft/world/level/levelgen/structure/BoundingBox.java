// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.List;
import net.minecraft.network.codec.StreamCodec;

public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    /**
     * Reads the list without checking that it holds six ints, unlike Minecraft, which rejects
     * other lengths.
     */
    public static final Codec<BoundingBox> CODEC = Codec.INT.listOf().xmap(
            l -> new BoundingBox(l.get(0), l.get(1), l.get(2), l.get(3), l.get(4), l.get(5)),
            b -> List.of(b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ));
    public static final StreamCodec<ByteBuf, BoundingBox> STREAM_CODEC = StreamCodec.of((buf, b) -> {
        for (int v : new int[] {b.minX, b.minY, b.minZ, b.maxX, b.maxY, b.maxZ}) buf.writeInt(v);
    }, buf -> new BoundingBox(buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt(), buf.readInt()));
}
