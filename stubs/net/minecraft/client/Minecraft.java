// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.phys.HitResult;
import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static @Nullable Minecraft instance;
    public @Nullable LocalPlayer player;
    public @Nullable ClientLevel level;
    public @Nullable HitResult hitResult;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final ModelManager modelManager = new ModelManager();

    public static Minecraft getInstance() {
        // Creates an instance on the first call, while the game only returns the one it built at
        // start-up.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** Stand-in helper: replaces the instance with a fresh one. */
    public static Minecraft reset() {
        instance = new Minecraft();
        return instance;
    }

    public void setScreen(@Nullable Screen screen) {
        gui.setScreen(screen);
    }

    public Window getWindow() {
        return window;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }
}
