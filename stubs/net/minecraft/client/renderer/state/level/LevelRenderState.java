// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.client.renderer.state.level;

public class LevelRenderState {
    public long gameTime;
    public float worldPartialTicks;
    public CameraRenderState cameraRenderState = new CameraRenderState();
}
