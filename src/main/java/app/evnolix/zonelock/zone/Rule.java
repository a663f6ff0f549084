package app.evnolix.zonelock.zone;

import java.util.Locale;

/**
 * The rules a zone can enforce. The ordinal travels on the wire and is the rule's bit in a zone's
 * {@code rules}, so the order must not change.
 */
public enum Rule {
	BREAK,
	PLACE,
	EXPLOSIONS,
	PISTONS,
	FLUIDS_AND_FIRE,
	MOB_GRIEFING,
	TELEPORT,
	FLIGHT,
	DECORATIONS,
	BLOCK_TOOLS;

	/** True when this rule's bit is set in {@code rules}. */
	public boolean in(int rules) {
		return (rules & this.bit()) != 0;
	}

	/** {@code rules} with this rule's bit flipped. */
	public int toggle(int rules) {
		return rules ^ this.bit();
	}

	/** Every rule set: the default config. */
	public static int all() {
		return (1 << values().length) - 1;
	}

	/** For example, FLUIDS_AND_FIRE gives rule.zonelock.fluids_and_fire. */
	public String translationKey() {
		return "rule.zonelock." + this.name().toLowerCase(Locale.ROOT);
	}

	private int bit() {
		return 1 << this.ordinal();
	}
}
