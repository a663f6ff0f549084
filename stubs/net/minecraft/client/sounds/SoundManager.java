// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    private final List<SimpleSoundInstance> played = new ArrayList<>();

    public void play(SimpleSoundInstance sound) {
        played.add(sound);
    }

    /** Stand-in helper: every sound played so far. */
    public List<SimpleSoundInstance> played() {
        return played;
    }
}
