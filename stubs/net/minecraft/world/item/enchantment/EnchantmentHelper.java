// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private static final Identifier RIPTIDE = Identifier.withDefaultNamespace("riptide");

    private EnchantmentHelper() {
    }

    public static float getTridentSpinAttackStrength(ItemStack stack, LivingEntity entity) {
        // Grows with the stack's riptide level; 0 without riptide.
        return 1.5F * stack.getEnchantmentLevel(RIPTIDE);
    }
}
