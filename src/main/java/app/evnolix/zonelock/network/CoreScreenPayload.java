/*
 * Client-bound snapshot of one core. It bundles the core's position, config, armed flag, editor
 * and mapMaker flags, a focus item stack, a maximum extent and lock info into a single payload.
 */
package app.evnolix.zonelock.network;

import app.evnolix.zonelock.ZoneLock;
import app.evnolix.zonelock.block.CoreConfig;
import app.evnolix.zonelock.zone.LockInfo;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.ItemStack;

/** Everything the core screen renders. */
public record CoreScreenPayload(BlockPos pos, CoreConfig config, boolean armed, boolean editor,
                                boolean mapMaker, ItemStack focus, int maxExtent,
                                LockInfo lock) implements CustomPacketPayload {
    public static final Type<CoreScreenPayload> TYPE = new Type<>(ZoneLock.id("core_screen"));

    /**
     * Fields are written and read in exactly this order. Adding or moving a field therefore means
     * changing the record components and this list together.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CoreScreenPayload> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, CoreScreenPayload::pos,
            CoreConfig.STREAM_CODEC, CoreScreenPayload::config,
            ByteBufCodecs.BOOL, CoreScreenPayload::armed,
            ByteBufCodecs.BOOL, CoreScreenPayload::editor,
            ByteBufCodecs.BOOL, CoreScreenPayload::mapMaker,
            ItemStack.OPTIONAL_STREAM_CODEC, CoreScreenPayload::focus,
            ByteBufCodecs.VAR_INT, CoreScreenPayload::maxExtent,
            LockInfo.STREAM_CODEC, CoreScreenPayload::lock,
            CoreScreenPayload::new);

    @Override
    public Type<CoreScreenPayload> type() {
        return TYPE;
    }
}
