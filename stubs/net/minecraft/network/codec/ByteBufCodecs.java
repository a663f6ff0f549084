// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.function.IntFunction;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    // 7 bits a byte, low bits first; the high bit says another byte follows.
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, v) -> {
        while ((v & ~0x7F) != 0) {
            buf.writeByte(v & 0x7F | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
    }, buf -> {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            v |= (b & 0x7F) << shift;
            if (b >= 0) return v;
        }
    });

    private ByteBufCodecs() {
    }

    // Strings longer than max characters fail to encode and to decode.
    public static StreamCodec<ByteBuf, String> stringUtf8(int max) {
        return StreamCodec.of((buf, s) -> {
            // Failures throw IllegalStateException here, where Minecraft throws netty's
            // EncoderException and DecoderException.
            if (s.length() > max) throw new IllegalStateException("String too long (" + s.length() + " > " + max + ")");
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(buf, bytes.length);
            buf.writeBytes(bytes);
        }, buf -> {
            int n = VAR_INT.decode(buf);
            if (n > max * 3 || n > buf.readableBytes()) throw new IllegalStateException("Bad string length " + n);
            String s = buf.readCharSequence(n, StandardCharsets.UTF_8).toString();
            if (s.length() > max) throw new IllegalStateException("String too long (" + s.length() + " > " + max + ")");
            return s;
        });
    }

    public static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec.CodecOperation<B, V, C> collection(
            IntFunction<C> factory) {
        return element -> StreamCodec.of((buf, c) -> {
            VAR_INT.encode(buf, c.size());
            for (V v : c) element.encode(buf, v);
        }, buf -> {
            int n = VAR_INT.decode(buf);
            C c = factory.apply(Math.min(n, 1024));
            for (int i = 0; i < n; i++) c.add(element.decode(buf));
            return c;
        });
    }
}
