package app.evnolix.zonelock.client;

import app.evnolix.zonelock.zone.ClientZoneCache;
import app.evnolix.zonelock.zone.LockInfo;
import app.evnolix.zonelock.zone.Zone;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;

import org.jspecify.annotations.Nullable;

/**
 * The zone HUD: the zone's title and the next step to unlock it, with a slim row of segments
 * while Seals are counting down.
 */
public final class ZoneHud {
	/**
	 * Set by tick and read by the render calls.
	 */
	private static @Nullable Zone current;

	/** Inset from the screen's top-left corner. */
	private static final int MARGIN = 4;
	private static final int PAD = 4;
	/** Width of the accent strip. */
	private static final int ACCENT = 2;
	/** Height of one text line in the HUD font. */
	private static final int GLYPH = 7;
	private static final int LINE_GAP = 2;

	/** Seal strip: one segment per Seal, drawn under the goal line. */
	private static final int BAR = 3;
	private static final int BAR_GAP = 3;
	private static final int SEGMENT_ON = 0xFFB57CFF;
	private static final int SEGMENT_ON_SHINE = 0xFFDDC2FF;
	private static final int SEGMENT_OFF = 0xFF54446A;

	private ZoneHud () {}

	/** Re-resolves the shown zone after the zone cache changes; clears it if the zone is gone. */
	public static void onZonesChanged () {
		if (current == null) return;
		Optional<Zone> fresh = ClientZoneCache.INDEX.get(current.id());
		// Swapped for the refreshed copy so the HUD shows the new lock state; becomes null if the
		// zone was removed.
		current = fresh.orElse(null);
	}

	public static void tick () {
		LocalPlayer player = Minecraft.getInstance().player;
		if (player == null) {
			current = null;
			return;
		}
		Zone found = null;
		for (Zone zone : ClientZoneCache.INDEX.at(player.blockPosition())) {
			// The first active or pending zone at the player's position is shown.
			if (zone.active() || zone.pending()) {
				found = zone;
				break;
			}
		}
		current = found;
	}

	/** HUD layer: only while no screen is open and the HUD isn't hidden. */
	public static void renderOnHud (GuiGraphicsExtractor g) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.gui.screen() != null || mc.gui.hud.isHidden()) return;
		// With busyLeft at the screen width and busyTop at 0, the full card fails only when it is
		// wider than the screen.
		renderInInventory(g, g.guiWidth(), 0, 0);
	}

	/**
	 * Draws the panel in the top-left corner, falling back to a compact form or to the bottom-left
	 * when it would run into the area left of {@code busyLeft} and above {@code busyTop}.
	 */
	public static void renderInInventory (GuiGraphicsExtractor g, int busyLeft, int busyTop, int busyBottom) {
		Zone zone = current;
		Minecraft mc = Minecraft.getInstance();
		if (zone == null) return;
		Font font = mc.font;

		Component title = title(zone);
		Component goal = goal(zone);
		int accent = accent(zone);

		// The title is drawn through a matrix scale that depends on the GUI scale.
		double guiScale = mc.getWindow().getGuiScale();
		// At GUI scale 2 the title is drawn at 0.5, at 3 at 2/3; at 1 or below it is unscaled.
		float titleScale = guiScale > 1.0 ? (float) ((guiScale - 1.0) / guiScale) : 1.0F;
		int titleHeight = Math.round(GLYPH * titleScale);
		int titleWidth = (int) Math.ceil(font.width(title) * titleScale);
		int[] steps = steps(zone); // null when there is no Seal countdown
		// The segment row adds BAR_GAP + BAR = 6 pixels of height.
		int bar = steps != null ? BAR_GAP + BAR : 0;
		int full = PAD + titleHeight + LINE_GAP + GLYPH + bar + PAD;
		int fullWidth = ACCENT + PAD + Math.max(titleWidth, font.width(goal)) + PAD;

		int small = PAD + GLYPH + bar + PAD;
		int smallWidth = ACCENT + PAD + font.width(goal) + PAD;

		// Full card when it fits, goal-only next, otherwise at the bottom of the screen.
		int x = MARGIN;
		int y = MARGIN;
		boolean compact;
		if (fits(fullWidth, full, busyLeft, busyTop)) {
			compact = false;
		} else if (fits(smallWidth, small, busyLeft, busyTop)) {
			compact = true;
		} else {
			compact = true;
			y = g.guiHeight() - small - MARGIN;
			// Go back to the top if the bottom spot would overlap the busy area.
			boolean overlapsBusy = y < busyBottom + 2 && x + smallWidth >= busyLeft - 2;
			if (overlapsBusy) y = MARGIN;
		}

		int width = compact ? smallWidth : fullWidth;
		int height = compact ? small : full;

		g.fill(x, y, x + width, y + height, ARGB.color(200, 0x18111F));
		g.fill(x, y, x + ACCENT, y + height, ARGB.color(255, accent));
		g.outline(x, y, width, height, ARGB.color(90, accent));

		int textX = x + ACCENT + PAD;
		int goalY = compact ? y + PAD : y + PAD + titleHeight + LINE_GAP;
		if (!compact) {
			// Matrix scale anchored at the title's top-left, drawing at unscaled coordinates.
			g.pose().pushMatrix();
			g.pose().translate(textX, y + PAD);
			g.pose().scale(titleScale, titleScale);
			g.text(font, title, 0, 0, ARGB.color(255, 0xF3EAFF));
			g.pose().popMatrix();
		}
		g.text(font, goal, textX, goalY, ARGB.color(255, compact ? 0xE6D6FF : 0xC9A8FF));
		if (steps != null) {
			int barY = goalY + GLYPH + BAR_GAP;
			// Inner width: the panel minus the accent strip and both paddings.
			drawSteps(g, textX, barY, width - ACCENT - PAD - PAD, steps[0], steps[1]);
		}
	}

	/** One segment per Seal, done ones lit — drawn under the goal text, inset to its width. */
	private static void drawSteps (GuiGraphicsExtractor g, int x, int y, int width, int done, int total) {
		// Segments stretch to fill the width; gaps shrink on long chains.
		int gap = total > 12 ? 1 : 2;
		// total is positive here (steps() ensures it). Example: width 60, 5 segments, gap 2 gives
		// (60 - 8) / 5 = 10 per segment, 58 used. At the 2-pixel minimum, long chains can run past
		// the width.
		int segment = Math.max(2, (width - gap * (total - 1)) / total);
		int used = segment * total + gap * (total - 1);
		// When segments overflow the width they start at x instead of shifting left.
		int left = x + Math.max(0, (width - used) / 2); // centered if the segments are narrower
		for (int i = 0; i < total; i++) {
			int sx = left + i * (segment + gap);
			boolean on = i < done;
			// A segment with cut corners; lit ones get a highlight on the top row.
			int color = on ? SEGMENT_ON : SEGMENT_OFF;
			// These two fills overlap into a bar with its four corner pixels left out.
			g.fill(sx + 1, y, sx + segment - 1, y + BAR, color); // body inset from the corners
			g.fill(sx, y + 1, sx + segment, y + BAR - 1, color); // full width between the corners
			// At segment 2 the shine would have no width.
			if (on && segment > 2) {
				g.fill(sx + 1, y, sx + segment - 1, y + 1, SEGMENT_ON_SHINE);
			}
		}
	}

	private static boolean fits (int width, int height, int busyLeft, int busyTop) {
		// Fits if the panel ends at least 2 pixels left of busyLeft or above busyTop.
		return MARGIN + width <= busyLeft - 2 || MARGIN + height <= busyTop - 2;
	}

	private static Component title (Zone zone) {
		return zone.name().isBlank() ? Component.translatable("hud.zonelock.sealed") : Component.literal(zone.name());
	}

	/** The next step the zone asks for. */
	private static Component goal (Zone zone) {
		if (zone.pending()) return Component.translatable("hud.zonelock.goal.pending");
		LockInfo lock = zone.lock();
		// The count shown is sealsTotal minus sealsLit, and this line appears only once sealsLit
		// is positive.
		if (lock.seals() && lock.sealsLit() > 0) {
			return Component.translatable("hud.zonelock.goal.seals",
					lock.sealsTotal() - lock.sealsLit(), lock.sealsTotal());
		}
		if (lock.redstone()) return Component.translatable("hud.zonelock.goal.redstone");
		return Component.translatable("hud.zonelock.goal.core");
	}

	/** {done, total} when Seals are part of the lock and some are lit; null otherwise. */
	private static int @Nullable [] steps (Zone zone) {
		LockInfo lock = zone.lock();
		if (!lock.seals() || lock.sealsLit() <= 0 || lock.sealsTotal() <= 0) return null;
		// The lit segment count is sealsTotal minus sealsLit, matching the number on the goal
		// line.
		return new int[]{lock.sealsTotal() - lock.sealsLit(), lock.sealsTotal()};
	}

	private static int accent (Zone zone) {
		return 0xB57CFF;
	}
}
