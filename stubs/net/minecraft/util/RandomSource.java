// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    private RandomSource(long seed) {
        super(seed);
    }

    public static RandomSource create() {
        return new RandomSource(new Random().nextLong());
    }

    public static RandomSource create(long seed) {
        return new RandomSource(seed);
    }
}
