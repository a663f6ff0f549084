// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world;

// TRY_WITH_EMPTY_HAND from a block's useItemOn makes the game try useWithoutItem next.
public enum InteractionResult {
    SUCCESS, SUCCESS_SERVER, CONSUME, FAIL, PASS, TRY_WITH_EMPTY_HAND
}
