/*
 * Exercises ZoneGuard, the checks that decide whether an actor may do a Rule's action at a
 * position. Zones come either from a placed and armed core or from the zone helper, which puts a
 * Zone straight into the level's ZoneManager so that the guard's lookups find it. Denials sent to
 * a player are observed as BarrierHitPayloads in NetworkRegistry.sentToClient. The respawn and
 * trident mixin handlers are called by reflection with hand-made CallbackInfoReturnables, and the
 * test reads back whether they cancelled and what value they set.
 */
package app.evnolix.zonelock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.evnolix.zonelock.block.CoreBlockEntity;
import app.evnolix.zonelock.network.BarrierHitPayload;
import app.evnolix.zonelock.registry.ModItems;
import app.evnolix.zonelock.zone.LockInfo;
import app.evnolix.zonelock.zone.Rule;
import app.evnolix.zonelock.zone.Zone;
import app.evnolix.zonelock.zone.ZoneBox;
import app.evnolix.zonelock.zone.ZoneGuard;
import app.evnolix.zonelock.zone.ZoneManager;

import java.lang.classfile.ClassFile;
import java.lang.constant.ClassDesc;
import java.lang.constant.ConstantDescs;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class GuardTest {
    /**
     * INSIDE lies within both the armed core's zone and the helper's x -4..4 box; OUTSIDE at x 9
     * lies beyond both.
     */
    private static final BlockPos INSIDE = new BlockPos(2, 64, 2);
    private static final BlockPos OUTSIDE = new BlockPos(9, 64, 0);

    /**
     * The rules argument is a bit mask with one bit per Rule ordinal, as the masks built in the
     * tests show; the box spans y 60..68 and z -4..4 around the given x range.
     */
    private static Zone zone(Game game, int minX, int maxX, boolean active, int rules) {
        Zone zone = new Zone(UUID.randomUUID(), new BlockPos(minX, 64, 0), new ZoneBox(minX, 60, -4, maxX, 68, 4),
                active, "", rules, LockInfo.NONE, false);
        ZoneManager.get(game.level).put(zone);
        return zone;
    }

    /** J8: an armed zone denies each rule to a player inside it, with feedback; no respawn inside. */
    @Test
    void armedZoneDeniesEachRule() throws Exception {
        Game game = Game.start();
        game.place(Game.CORE, ModItems.CORE.get());
        CoreBlockEntity core = game.core(Game.CORE);
        // Arming the placed core's zone is what makes INSIDE denied in the loop below.
        core.arm();
        for (Rule rule : Rule.values()) {
            assertTrue(ZoneGuard.denies(game.player, game.level, INSIDE, rule), rule.name());
            assertFalse(ZoneGuard.denies(game.player, game.level, OUTSIDE, rule), rule.name());
        }
        // Collects the reason of every BarrierHitPayload sent so far.
        List<Integer> reasons = NetworkRegistry.sentToClient().stream().filter(BarrierHitPayload.class::isInstance)
                .map(p -> ((BarrierHitPayload) p).reason()).toList();
        // The reasons must equal the Rule ordinals in order: exactly one payload for each denial
        // inside, and none for the checks made outside.
        assertEquals(Arrays.stream(Rule.values()).map(Rule::ordinal).toList(), reasons);

        // toggle flips BREAK's bit in the mask, so breaking is allowed while placing stays denied.
        core.setConfig(core.config().withRules(Rule.BREAK.toggle(core.config().rules())));
        assertFalse(ZoneGuard.deniesBreak(game.player, game.level, INSIDE), "rule bit off");
        assertTrue(ZoneGuard.deniesPlace(game.player, game.level, INSIDE, Blocks.STONE.defaultBlockState()));
        // Creative mode lifts the place denial, and spectator mode below lifts the teleport
        // denial.
        game.player.setGameMode(GameType.CREATIVE);
        assertFalse(ZoneGuard.deniesPlace(game.player, game.level, INSIDE, Blocks.STONE.defaultBlockState()));
        game.player.setGameMode(GameType.SPECTATOR);
        assertFalse(ZoneGuard.denies(game.player, game.level, INSIDE, Rule.TELEPORT));

        // This handler is static, so it is invoked with a null receiver; the callback is made
        // cancellable (true), which lets the handler cancel it.
        Method respawn = Class.forName("app.evnolix.zonelock.mixin.ServerPlayerMixin").getDeclaredMethod(
                "zonelock$notInLockedZone", ServerLevel.class, ServerPlayer.RespawnConfig.class, boolean.class,
                CallbackInfoReturnable.class);
        respawn.setAccessible(true);
        CallbackInfoReturnable<Optional<?>> cir = new CallbackInfoReturnable<>("findRespawnAndUseSpawnBlock", true);
        // A respawn point inside the armed zone must be refused: the call is cancelled and returns
        // no position.
        respawn.invoke(null, game.level, new ServerPlayer.RespawnConfig(new ServerPlayer.RespawnData(INSIDE)), true, cir);
        assertTrue(cir.isCancelled());
        assertEquals(Optional.empty(), cir.getReturnValue());

        // FLIGHT: a riptide trident is refused inside, allowed outside; one without riptide is allowed.
        game.player.setGameMode(GameType.SURVIVAL);
        Class<?> type = Class.forName("app.evnolix.zonelock.mixin.TridentItemMixin");
        // The handlers are instance methods of an abstract class: a bare subclass gives them a receiver.
        ClassDesc desc = ClassDesc.of(type.getName());
        // privateLookupIn defines the subclass in the mixin's own package and loader, so its
        // constructor may call the mixin's constructor.
        Object mixin = MethodHandles.privateLookupIn(type, MethodHandles.lookup()).defineClass(ClassFile.of().build(
                ClassDesc.of(type.getName() + "Applied"), c -> c.withSuperclass(desc).withMethodBody(ConstantDescs.INIT_NAME,
                        ConstantDescs.MTD_void, ClassFile.ACC_PUBLIC, code -> code.aload(0)
                                .invokespecial(desc, ConstantDescs.INIT_NAME, ConstantDescs.MTD_void).return_())))
                .getConstructor().newInstance();
        // The main-hand stack gets riptide; the charge handler finds it through the player's hand,
        // and the launch handler receives it directly.
        ItemStack riptide = game.hold(Items.STICK);
        riptide.enchant(Identifier.withDefaultNamespace("riptide"), 1);
        game.moveTo(INSIDE.getX() + 0.5, INSIDE.getY(), INSIDE.getZ() + 0.5);
        // Inside, use is forced to FAIL and releaseUsing to false.
        assertEquals(Arrays.asList(InteractionResult.FAIL, false), tridentHandlers(game, mixin, riptide));
        game.moveTo(20.5, 64, 0.5);
        // Outside, neither handler sets a value, so both read back as null.
        assertEquals(Arrays.asList(null, null), tridentHandlers(game, mixin, riptide), "outside");
        game.moveTo(INSIDE.getX() + 0.5, INSIDE.getY(), INSIDE.getZ() + 0.5);
        assertEquals(Arrays.asList(null, null), tridentHandlers(game, mixin, game.hold(Items.STICK)), "no riptide");
    }

    /** The values TridentItemMixin's use and releaseUsing handlers return for the held stack, or null for none. */
    private static List<Object> tridentHandlers(Game game, Object mixin, ItemStack held) throws Exception {
        // The handlers are declared on the mixin class, the superclass of the generated one.
        Class<?> type = mixin.getClass().getSuperclass();
        Method charge = type.getDeclaredMethod("zonelock$noRiptideCharge", Level.class, Player.class,
                InteractionHand.class, CallbackInfoReturnable.class);
        Method launch = type.getDeclaredMethod("zonelock$noRiptideLaunch", ItemStack.class, Level.class,
                LivingEntity.class, int.class, CallbackInfoReturnable.class);
        charge.setAccessible(true);
        launch.setAccessible(true);
        // Each callback is cancellable, and its value stays null unless the handler sets one,
        // which is how "no effect" shows in the result list.
        CallbackInfoReturnable<InteractionResult> use = new CallbackInfoReturnable<>("use", true);
        charge.invoke(mixin, game.level, game.player, InteractionHand.MAIN_HAND, use);
        CallbackInfoReturnable<Boolean> release = new CallbackInfoReturnable<>("releaseUsing", true);
        launch.invoke(mixin, held, game.level, game.player, 0, release);
        return Arrays.asList(use.getReturnValue(), release.getReturnValue());
    }

    @Test
    void bypassIsForCreativeAndSpectatorPlayersOnly() {
        Game game = Game.start();
        zone(game, -4, 4, true, Rule.all());
        ArmorStand stand = new ArmorStand(null, game.level);
        // Only a player in creative or spectator mode bypasses; null, a non-player and a survival
        // player all fail.
        assertFalse(ZoneGuard.bypass(null));
        assertFalse(ZoneGuard.bypass(stand));
        assertFalse(ZoneGuard.bypass(game.player));
        // A non-player actor, or none, is denied without feedback.
        assertTrue(ZoneGuard.denies(stand, game.level, INSIDE, Rule.MOB_GRIEFING));
        assertTrue(ZoneGuard.denies(null, game.level, INSIDE, Rule.EXPLOSIONS));
        assertTrue(NetworkRegistry.sentToClient().stream().noneMatch(BarrierHitPayload.class::isInstance));
    }

    @Test
    void inactiveZonesAndClearedRulesForbidNothing() {
        Game game = Game.start();
        // The inactive zone covers INSIDE and the active one covers x 10..14 with every rule but
        // PLACE.
        zone(game, -4, 4, false, Rule.all());
        zone(game, 10, 14, true, Rule.all() & ~(1 << Rule.PLACE.ordinal()));
        // INSIDE lies only in the inactive zone, so nothing is forbidden there.
        assertFalse(ZoneGuard.forbids(game.level, INSIDE, Rule.BREAK));
        assertFalse(ZoneGuard.forbids(game.level, new BlockPos(12, 64, 0), Rule.PLACE));
        assertTrue(ZoneGuard.forbids(game.level, new BlockPos(12, 64, 0), Rule.BREAK));
    }

    /** The border test behind the piston, fluid, fire and lava mixins. */
    @Test
    void crossingIsJudgedPerZone() {
        // The two zones touch: x 4 is the last column of one and x 5 the first of the other.
        Game game = Game.start();
        zone(game, -4, 4, true, Rule.all());
        zone(game, 5, 8, true, Rule.all());
        BlockPos farAway = new BlockPos(40, 64, 0);
        // crosses is true when the two positions fall in different zones, or one inside and one
        // outside, and false when both share a zone or both lie outside.
        assertFalse(ZoneGuard.crosses(game.level, INSIDE, INSIDE.above(), Rule.PISTONS), "same zone");
        assertTrue(ZoneGuard.crosses(game.level, INSIDE, farAway, Rule.PISTONS), "inside to outside");
        assertTrue(ZoneGuard.crosses(game.level, farAway, INSIDE, Rule.FLUIDS_AND_FIRE), "outside to inside");
        assertTrue(ZoneGuard.crosses(game.level, new BlockPos(4, 64, 0), new BlockPos(5, 64, 0), Rule.FLUIDS_AND_FIRE),
                "zone to zone");
        assertFalse(ZoneGuard.crosses(game.level, farAway, farAway.above(), Rule.PISTONS), "both outside");
    }

    @Test
    void taggedBlocksStayBreakableAndPlaceable() {
        Game game = Game.start();
        zone(game, -4, 4, true, Rule.all());
        game.level.setBlock(INSIDE, Blocks.AMETHYST_CLUSTER.defaultBlockState(), 3);
        // The amethyst cluster is exempt from the break rule, while stone is not.
        assertFalse(ZoneGuard.deniesBreak(game.player, game.level, INSIDE));
        game.level.setBlock(INSIDE, Blocks.STONE.defaultBlockState(), 3);
        assertTrue(ZoneGuard.deniesBreak(game.player, game.level, INSIDE));
        // Fire is exempt from the place rule.
        assertFalse(ZoneGuard.deniesPlace(game.player, game.level, INSIDE, Blocks.FIRE.defaultBlockState()));
        // A null state is denied, and a null actor cannot bypass.
        assertTrue(ZoneGuard.deniesPlace(null, game.level, INSIDE, null), "no state is never exempt");
    }
}
