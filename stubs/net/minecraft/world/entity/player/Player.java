// Stand-in for Minecraft: a plain replacement so the mod compiles and runs here.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private GameType gameType = GameType.SURVIVAL;
    private PermissionSet permissions = PermissionSet.NO_PERMISSIONS;
    /**
     * The menu has no slots, unlike Minecraft's player inventory menu.
     */
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu(null, 0) {
        public ItemStack quickMoveStack(Player player, int index) {
            return ItemStack.EMPTY;
        }

        public boolean stillValid(Player player) {
            return true;
        }
    };
    public AbstractContainerMenu containerMenu = inventoryMenu;

    // The UUID follows from the name, so the server and client player of one person match.
    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Component getName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemStack getMainHandItem() {
        return inventory.getSelectedItem();
    }

    public ItemStack getOffhandItem() {
        return inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.SLOT_OFFHAND, stack);
    }

    // Stand-in: the game mode is kept on the player, on both sides.
    public boolean setGameMode(GameType type) {
        gameType = type;
        abilities.instabuild = type == GameType.CREATIVE;
        return true;
    }

    public boolean isCreative() {
        return gameType == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameType == GameType.SPECTATOR;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    /** Stand-in helper. */
    public void setPermissions(PermissionSet permissions) {
        this.permissions = permissions;
    }

    /**
     * Adventure mode is always restricted here, unlike Minecraft, where the may-build ability or
     * the held item's allowed blocks can let the action through.
     */
    public boolean blockActionRestricted(Level level, BlockPos pos, GameType type) {
        return type == GameType.SPECTATOR || type == GameType.ADVENTURE;
    }

    /**
     * Always false here, unlike Minecraft, which is true when the player wears a glider item.
     */
    public boolean canGlide() {
        return false;
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    // Walks the blocks along the look ray; the first non-air block is hit.
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        // fluids and partialTick are ignored and every non-air block counts as a full cube, unlike
        // Minecraft, which clips against block shapes and can stop at fluids.
        Vec3 eye = getEyePosition(), dir = getViewVector(partialTick);
        double[] o = {eye.x, eye.y, eye.z}, d = {dir.x, dir.y, dir.z}, next = new double[3];
        int[] p = new int[3], step = new int[3];
        for (int a = 0; a < 3; a++) {
            p[a] = (int) Math.floor(o[a]);
            step[a] = d[a] > 0 ? 1 : -1;
            next[a] = d[a] == 0 ? Double.MAX_VALUE : (p[a] + (d[a] > 0 ? 1 : 0) - o[a]) / d[a];
        }
        double t = 0;
        Direction face = null;
        while (t <= distance) {
            BlockPos pos = new BlockPos(p[0], p[1], p[2]);
            if (!level().getBlockState(pos).isAir())
                return new BlockHitResult(eye.add(dir.scale(t)),
                        face != null ? face : Direction.getApproximateNearest(-d[0], -d[1], -d[2]), pos, face == null);
            int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            t = next[a];
            p[a] += step[a];
            next[a] += Math.abs(1 / d[a]);
            face = Direction.getApproximateNearest(a == 0 ? -step[0] : 0, a == 1 ? -step[1] : 0, a == 2 ? -step[2] : 0);
        }
        Vec3 end = eye.add(dir.scale(distance));
        return BlockHitResult.miss(end, Direction.getApproximateNearest(d[0], d[1], d[2]), BlockPos.containing(end));
    }
}
