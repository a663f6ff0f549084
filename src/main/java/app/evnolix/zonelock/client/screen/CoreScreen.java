package app.evnolix.zonelock.client.screen;

import app.evnolix.zonelock.block.CoreConfig;
import app.evnolix.zonelock.menu.CoreMenu;
import app.evnolix.zonelock.network.CoreEditPayload;
import app.evnolix.zonelock.network.CoreScreenPayload;
import app.evnolix.zonelock.platform.Services;
import app.evnolix.zonelock.zone.Extents;
import app.evnolix.zonelock.zone.Rule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jspecify.annotations.Nullable;

/**
 * Container screen for one core. Everything except the panel and slots comes from the latest
 * payload for its position.
 */
public class CoreScreen extends AbstractContainerScreen<CoreMenu> {

    // Vanilla sprites reused for slots and buttons.
    private static final Identifier SLOT = Identifier.withDefaultNamespace("container/slot");
    private static final Identifier BEACON_OFF = Identifier.withDefaultNamespace("container/beacon/button_disabled");
    private static final Identifier BEACON_ON = Identifier.withDefaultNamespace("container/beacon/button_selected");
    private static final Identifier BEACON_HOVER = Identifier.withDefaultNamespace("container/beacon/button_highlighted");
    private static final Identifier BUTTON = Identifier.withDefaultNamespace("widget/button");
    private static final Identifier BUTTON_HIGHLIGHTED = Identifier.withDefaultNamespace("widget/button_highlighted");

    private static final int LABEL = 0xFF404040;
    private static final int AMETHYST = 0xFF7A3FC2;

    private static final int MARGIN = 8;
    private static final int WIDTH = 248;
    private static final int TABLE_TITLE_Y = 40;         // top edge of the reach table's caption
    private static final int TIER_W = 24;                // width of one reach-table column
    private static final int RULES_Y = 82;               // top edge of the rule toggle recess
    private static final int RULES_H = 30;               // height of the rule toggle recess

    /** The icon for each reach tier, from the floor up. */
    private static final List<ItemStack> TIER_ICONS = List.of(
            ItemStack.EMPTY, // the floor tier has no icon
            new ItemStack(Items.IRON_BLOCK),
            new ItemStack(Items.GOLD_BLOCK),
            new ItemStack(Items.EMERALD_BLOCK),
            new ItemStack(Items.DIAMOND_BLOCK),
            new ItemStack(Items.NETHERITE_BLOCK));

    /** The reach of each tier, matching {@link #TIER_ICONS}. */
    private static final int[] TIER_REACH = {4, 8, 16, 32, 64, 128};
    
    // An item icon per rule (break → pickaxe, place → block, …) so each protection is recognised at a glance.
    private static final Map<Rule, ItemStack> ICONS = new HashMap<>();

    static {
        ICONS.put(Rule.BREAK, new ItemStack(Items.IRON_PICKAXE));
        ICONS.put(Rule.PLACE, new ItemStack(Items.BRICKS));
        ICONS.put(Rule.EXPLOSIONS, new ItemStack(Items.TNT));
        ICONS.put(Rule.PISTONS, new ItemStack(Items.PISTON));
        ICONS.put(Rule.FLUIDS_AND_FIRE, new ItemStack(Items.LAVA_BUCKET));
        ICONS.put(Rule.MOB_GRIEFING, new ItemStack(Items.CREEPER_HEAD));
        ICONS.put(Rule.TELEPORT, new ItemStack(Items.ENDER_PEARL));
        ICONS.put(Rule.FLIGHT, new ItemStack(Items.ELYTRA));
        ICONS.put(Rule.DECORATIONS, new ItemStack(Items.ITEM_FRAME));
        ICONS.put(Rule.BLOCK_TOOLS, new ItemStack(Items.IRON_HOE));
    }

    /** The last state each core sent, by position — used when a screen for that core opens. */
    private static final Map<BlockPos, CoreScreenPayload> LATEST = new HashMap<>();
    /**
     * Cached even when no screen is open, so a screen opened later for this core starts from the
     * last state. Only an open screen for the same position is rebuilt.
     */
    public static void receive(CoreScreenPayload view) {
        LATEST.put(view.pos(), view);
        if (Minecraft.getInstance().gui.screen() instanceof CoreScreen screen && screen.pos().equals(view.pos())) {
            screen.update(view);
        }
    }

    private @Nullable CoreScreenPayload view;
    private @Nullable EditBox nameBox;

    public CoreScreen(CoreMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, WIDTH, 214);
        // Null until a payload for this position arrives. Until then init builds no widgets and
        // the background shows only the panel and slots.
        this.view = LATEST.get(menu.pos());
        this.inventoryLabelX = 43;
        this.inventoryLabelY = 121;
    }

    public BlockPos pos() {
        return menu.pos();
    }

    /** Apply a fresh server state and rebuild the widgets, keeping a name that is being typed. */
    public void update(CoreScreenPayload fresh) {
        // Capture the typed text and focus before rebuildWidgets, which makes a new box filled
        // with the server name. The text is only restored if the box had focus; an unfocused edit
        // gives way to the server's name.
        String typed = nameBox != null ? nameBox.getValue() : null;
        boolean focused = nameBox != null && nameBox.isFocused();
        this.view = fresh;
        rebuildWidgets();
        if (focused && typed != null && nameBox != null) {
            nameBox.setValue(typed);
            setFocused(nameBox);
        }
    }

    /** The highest tier whose reach the core's max extent meets; the floor is tier 0. */
    private int tier() {
        if (view == null) {
            return 0;
        }
        // Scanning from the top makes the first match the highest tier. E.g. maxExtent 20 meets
        // 16, giving tier 3. Anything below 4 falls through to 0.
        for (int i = TIER_REACH.length - 1; i >= 0; i--) {
            if (view.maxExtent() >= TIER_REACH[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The reach table's x, measured from the right edge so the table ends at the right margin.
     */
    private static int tableX() {
        // 248 - 8 - 6 * 24 = 96, so six columns end at x 240.
        return WIDTH - MARGIN - TIER_ICONS.size() * TIER_W;
    }

    @Override
    protected void init() {
        super.init();
        if (view == null) {
            return;
        }
        CoreConfig config = view.config();

        // Name field, leaving room on the right for the map maker buttons.
        int nameWidth = WIDTH - 2 * MARGIN - (view.mapMaker() ? 40 : 0);
        this.nameBox = new EditBox(this.font, this.leftPos + MARGIN, this.topPos + 7, nameWidth, 16, Component.translatable("gui.zonelock.name"));
        nameBox.setMaxLength(CoreConfig.MAX_NAME);
        nameBox.setValue(config.name());
        nameBox.setHint(Component.translatable("gui.zonelock.name_hint").withStyle(ChatFormatting.DARK_GRAY));
        addRenderableWidget(nameBox);

        // Map maker buttons: disarm, and toggle the config lock.
        if (view.mapMaker()) {
            if (view.armed()) {
                addRenderableWidget(new IconButton(leftPos + WIDTH - MARGIN - 38, topPos + 6, 18,
                        new ItemStack(Items.AMETHYST_SHARD), 0, () -> send(CoreEditPayload.Op.DISARM), Component.translatable("gui.zonelock.disarm")));
            }
            addRenderableWidget(new IconButton(leftPos + WIDTH - MARGIN - 18, topPos + 6, 18,
                    new ItemStack(Items.IRON_BARS), 0, () -> send(CoreEditPayload.Op.TOGGLE_CONFIG_LOCK),
                    Component.translatable(config.configLocked() ? "gui.zonelock.maplock.on" : "gui.zonelock.maplock.off")
                            .append("\n").append(Component.translatable("gui.zonelock.maplock.tooltip").withStyle(ChatFormatting.GRAY))));
        }

        // Rule toggles: one centred row of item icons.
        Rule[] rules = Rule.values();
        // Centres the row. E.g. ten rules: (248 - 220) / 2 = 14.
        int x0 = leftPos + (WIDTH - rules.length * 22) / 2;
        for (int i = 0; i < rules.length; i++) {
            Rule rule = rules[i];
            // The state is captured at build time, so the button's supplier keeps returning it. A
            // toggle shows its new state only after the server sends a payload and update rebuilds
            // the widgets.
            boolean on = rule.in(config.rules());
            Component tip = Component.translatable(rule.translationKey()).withStyle(ChatFormatting.WHITE)
                    .append("\n").append(Component.translatable(rule.translationKey() + ".tooltip").withStyle(ChatFormatting.GRAY))
                    .append("\n").append(Component.translatable(on ? "gui.zonelock.rule.on" : "gui.zonelock.rule.off")
                    .withStyle(on ? ChatFormatting.GREEN : ChatFormatting.RED));
            // The rule travels as its ordinal, so the order of the Rule constants matters on both
            // ends.
            addRenderableWidget(new RuleButton(x0 + i * 22, topPos + RULES_Y + 4, ICONS.get(rule),
                    () -> on, () -> send(CoreEditPayload.Op.TOGGLE_RULE, rule.ordinal()), tip));
        }
    }

    /** How to get in: by redstone, by seals, or the basic lock. */
    private Component how(CoreConfig config) {
        // Redstone takes precedence over seals. Seals show only when at least one is counted.
        if (config.redstone()) {
            return Component.translatable("gui.zonelock.lock.redstone.desc");
        }
        if (view != null && view.lock().sealsTotal() > 0) {
            return Component.translatable("gui.zonelock.lock.seals.desc", view.lock().sealsTotal());
        }
        return Component.translatable("gui.zonelock.lock.basic");
    }

    // ───────────────────────── render ─────────────────────────

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        int left = leftPos, top = topPos;
        panel(graphics, left, top, imageWidth, imageHeight);
        // Slot backgrounds, painted one by one.
        for (Slot slot : menu.slots) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, SLOT, left + slot.x - 1, top + slot.y - 1, 18, 18);
        }

        // Sunken recess behind the rule toggles.
        beaconBox(graphics, left + MARGIN, top + RULES_Y, WIDTH - 2 * MARGIN, RULES_H);

        if (view == null) {
            return;
        }
        CoreConfig config = view.config();

        // How to get in, up top.
        graphics.text(font, how(config), left + MARGIN, top + 29, LABEL, false);

        // Summary of size.
        Extents e = config.extents();
        // Each axis counts both sides plus one for the centre block. E.g. east 4, west 4 gives 9.
        graphics.text(font, Component.translatable("gui.zonelock.size", e.east() + e.west() + 1, e.up() + e.down() + 1, e.north() + e.south() + 1),
                left + MARGIN, top + 41, AMETHYST, false);

        // Reach table: one column per tier, with the core's current tier highlighted.
        int tx = left + tableX();
        // Must stay equal to iconY in extractRenderState, or the tooltips drift off the icons.
        int iconY = top + 53;
        graphics.text(font, Component.translatable("gui.zonelock.reach_title"), tx + 2, top + TABLE_TITLE_Y, LABEL, false);
        int current = tier();
        for (int i = 0; i < TIER_ICONS.size(); i++) {
            int cx = tx + i * TIER_W;
            if (i == current) {
                // Highlight the current tier.
                graphics.fill(cx + 1, iconY - 2, cx + TIER_W - 1, iconY + 28, 0xFFFFFFFF);
                graphics.fill(cx + 2, iconY - 1, cx + TIER_W - 2, iconY + 27, 0xFFE7DCF7);
            }
            ItemStack icon = TIER_ICONS.get(i);
            if (icon.isEmpty()) {
                // The floor tier has no icon; show a dash instead.
                graphics.text(font, Component.literal("—"), cx + (TIER_W - font.width("—")) / 2, iconY + 4, LABEL, false);
            } else {
                graphics.item(icon, cx + 4, iconY);
            }
            Component reach = Component.literal(String.valueOf(TIER_REACH[i]));
            graphics.text(font, reach, cx + (TIER_W - font.width(reach)) / 2 + 1, iconY + 18, i == current ? AMETHYST : LABEL, false);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // Hover tip on each tier icon: what that tier is, and the reach it grants.
        int tx = leftPos + tableX();
        int iconY = topPos + 53;
        for (int i = 0; i < TIER_ICONS.size(); i++) {
            int cx = tx + i * TIER_W;
            // Same box as the highlight: full column width, iconY - 2 to iconY + 28.
            if (mouseX >= cx && mouseX < cx + TIER_W && mouseY >= iconY - 2 && mouseY < iconY + 28) {
                // One key per tier index, from tier.0 up, with the reach as its argument.
                graphics.setTooltipForNextFrame(Component.translatable("gui.zonelock.tier." + i, TIER_REACH[i]), mouseX, mouseY);
            }
        }
    }

    /** A classic beveled (3D) panel. */
    private static void panel(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        // Two overlapping black fills leave each corner pixel out. Grey fills the inside, then
        // white top-left and dark bottom-right strips, 2px thick, make the bevel.
        g.fill(x + 1, y, x + w - 1, y + h, 0xFF000000);
        g.fill(x, y + 1, x + w, y + h - 1, 0xFF000000);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFFC6C6C6);
        g.fill(x + 1, y + 1, x + w - 3, y + 3, 0xFFFFFFFF);
        g.fill(x + 1, y + 1, x + 3, y + h - 3, 0xFFFFFFFF);
        g.fill(x + 3, y + h - 3, x + w - 1, y + h - 1, 0xFF555555);
        g.fill(x + w - 3, y + 3, x + w - 1, y + h - 1, 0xFF555555);
    }

    /**
     * A sunken recess: an outer frame, a bevel and a dark seat, nested inside each other.
     */
    private static void beaconBox(GuiGraphicsExtractor g, int x, int y, int w, int h) {
        roundRect(g, x, y, w, h, 2, 0xFF000000);           // frame
        roundRect(g, x + 1, y + 1, w - 2, h - 2, 1, 0xFF555555);    // bevel
        roundRect(g, x + 3, y + 3, w - 6, h - 6, 1, 0xFF212121);    // seat
    }

    /** A filled rect with cut corners: r=1 trims one pixel per corner, r=2 gives a slightly rounder corner. */
    private static void roundRect(GuiGraphicsExtractor g, int x, int y, int w, int h, int r, int color) {
        // The two fills overlap in a cross, leaving an r-by-r notch at each corner.
        g.fill(x + r, y, x + w - r, y + h, color);
        g.fill(x, y + r, x + w, y + h - r, color);
        if (r == 2) {
            // For r = 2 this restores the inner pixel of each notch, so a corner loses an L of
            // three pixels rather than a square of four.
            g.fill(x + 1, y + 1, x + w - 1, y + h - 1, color);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Only the inventory title is drawn. The screen title is never shown, leaving the top for
        // the name field.
        graphics.text(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, LABEL, false);
    }

    // ───────────────────────── widgets ─────────────────────────

    /**
     * A rule toggle: a beacon button plate with the rule's item icon in the middle. When the rule is on,
     * the beacon's selected sprite is drawn under the icon.
     */
    private static final class RuleButton extends AbstractButton {
        private final ItemStack icon;
        private final BooleanSupplier on;
        private final Runnable action;

        RuleButton(int x, int y, ItemStack icon, BooleanSupplier on, Runnable action, Component tooltip) {
            super(x, y, 22, 22, Component.empty());
            this.icon = icon;
            this.on = on;
            this.action = action;
            setTooltip(Tooltip.create(tooltip));
        }

        @Override
        public void onPress(InputWithModifiers input) {
            action.run();
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            // The on state wins over hover, so a rule that is on never shows the hover plate.
            Identifier sprite = on.getAsBoolean() ? BEACON_ON : (isHoveredOrFocused() ? BEACON_HOVER : BEACON_OFF);
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, getX(), getY(), width, height);
            // Centre the 16px item in the 22px plate.
            graphics.item(icon, getX() + 3, getY() + 3);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput output) {
            defaultButtonNarrationText(output);
        }
    }

    /** A small icon/swatch button drawn over the shared button texture. */
    private static final class IconButton extends AbstractButton {
        private final ItemStack icon;
        private final int swatch;
        private final Runnable action;

        IconButton(int x, int y, int size, ItemStack icon, int swatch, Runnable action, Component tooltip) {
            super(x, y, size, size, Component.empty());
            this.icon = icon;
            this.swatch = swatch;
            this.action = action;
            setTooltip(Tooltip.create(tooltip));
        }

        @Override
        public void onPress(InputWithModifiers input) {
            action.run();
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                    isHoveredOrFocused() ? BUTTON_HIGHLIGHTED : BUTTON, getX(), getY(), width, height);
            // The swatch colour is drawn, inset by 2px, only when the icon is empty.
            if (!icon.isEmpty()) {
                // Center the 16x16 item in however large the button is.
                graphics.item(icon, getX() + (width - 16) / 2, getY() + (height - 16) / 2);
            } else {
                graphics.fill(getX() + 2, getY() + 2, getX() + width - 2, getY() + height - 2, swatch);
            }
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput output) {
            defaultButtonNarrationText(output);
        }
    }

    // ───────────────────────── input ─────────────────────────

    /** A player action on this core: commit the name typed but unsaved, then send the op. */
    private void send(CoreEditPayload.Op op) {
        // The name goes out before the op, so the server sees the rename first.
        commitName();
        Services.NETWORK.sendToServer(CoreEditPayload.of(menu.pos(), op));
    }

    /** A player action on this core: commit the name typed but unsaved, then send the op with a value. */
    private void send(CoreEditPayload.Op op, int value) {
        commitName();
        Services.NETWORK.sendToServer(CoreEditPayload.of(menu.pos(), op, value));
    }

    /** Send the name only when it actually changed. */
    private void commitName() {
        // Compares the stripped text, so a name differing only by surrounding whitespace is not
        // sent. Nothing is sent before any state has arrived.
        if (nameBox != null && view != null && !nameBox.getValue().strip().equals(view.config().name())) {
            Services.NETWORK.sendToServer(new CoreEditPayload(menu.pos(), CoreEditPayload.Op.SET_NAME, 0, 0, nameBox.getValue()));
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // While the name is being typed, keys go to the field instead of closing the screen; Enter commits the name
        // and Escape still closes.
        if (nameBox != null && nameBox.isFocused() && event.key() != 256) {
            if (event.isConfirmation()) {
                commitName();
                nameBox.setFocused(false);
                return true;
            }
            // Keys the field declines are still swallowed while it can take input. Otherwise the
            // inventory key would close the screen mid-typing.
            if (nameBox.keyPressed(event) || nameBox.canConsumeInput()) {
                return true;
            }
        }
        return super.keyPressed(event);
    }

    @Override
    public void removed() {
        // Closing by any route, Escape included, still sends a changed name.
        commitName();
        super.removed();
    }
}
