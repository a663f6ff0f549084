// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static float getTridentSpinAttackStrength(ItemStack stack, LivingEntity entity) {
        return 0.0F;
    }
}
