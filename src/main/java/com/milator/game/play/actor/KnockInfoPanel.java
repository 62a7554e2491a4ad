/*
 * Shows an 80 by 30 panel with two rows over a translucent background, "To finish" on top and "To
 * knock" below, each a silver caption on the left and a value on the right. The constructor lays
 * out both rows and starts each value at "-". setValues then replaces the values and runs a fade
 * on the panel. The nested Builder collects bounds and two screens, and build creates the panel
 * from the stage screen. It then attaches the panel to the target screen's stage, or to a parent
 * group when no target is set.
 */
package com.milator.game.play.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.milator.game.GameScreen;
import com.milator.game.GameScreenBase;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.builder.LabelBuilder;
import com.evratro.support.gdx.util.Size;

import static com.evratro.support.gdx.util.ColorPalette.SILVER;

public final class KnockInfoPanel extends GameScreenBase {
    /**
     * Every child's bounds come from this size: the top row sits at height minus 15 (y 15), the
     * bottom row at y 0, and each row is 15 high.
     */
    public static final Size SIZE = new Size(80f, 30f);
    Label finishValue;
    Label knockValue;

    public KnockInfoPanel(GameScreen screen) {
        super(screen);

        assets.getAtlas("cm.atlas");
        assets.getAtlas("sourcegi.atlas");

        new ImageBuilder()
            .setParent(this)
            .setBounds(0, 0, SIZE.width, SIZE.height)
            .fromDrawable(assets.skin.getDrawable("transparent_light"));

        new LabelBuilder()
            .setFactory(root)
            .setParent(this)
            .setBounds(2, SIZE.height - 15, 55, 15)
            .setAlignment(Align.center | Align.left)
            .setColor(SILVER)
            .buildText("To finish:", 9);

        // Starts at x 48, inside the caption's 2 to 57 span, and is SIZE.width - 50 = 30 wide, so
        // it ends at 78, 2 px short of the right edge; right alignment keeps the number against
        // that edge.
        finishValue = new LabelBuilder()
            .setFactory(root)
            .setParent(this)
            .setBounds(48, SIZE.height - 15, SIZE.width - 50, 15)
            .setColor(SILVER)
            .setAlignment(Align.center | Align.right)
            .buildText("-", 10);

        new LabelBuilder()
            .setFactory(root)
            .setParent(this)
            .setBounds(2, 0, 55, 15)
            .setAlignment(Align.center | Align.left)
            .setColor(SILVER)
            .buildText("To knock:", 9);

        knockValue = new LabelBuilder()
            .setFactory(root)
            .setParent(this)
            .setBounds(48, 0, SIZE.width - 50, 15)
            .setAlignment(Align.center | Align.right)
            .setColor(SILVER)
            .buildText("-", 10);
    }

    /**
     * The alpha sequence ends at 0.5, so the panel rests half transparent between updates. Earlier
     * sequences are not cleared, so a call made while one is still running adds a second sequence
     * that runs alongside it.
     */
    public final void setValues(int finishing, int knock, boolean knockDoubled) {
        finishValue.setText(String.valueOf(finishing));

        // A knock of 0 always reads "0", with no star even when knockDoubled is true; 12 doubled
        // reads "12*", and 12 not doubled reads "12".
        String knockTxt = knock == 0 ? "0" : String.valueOf(knock) + (knockDoubled ? "*" : "");
        knockValue.setText(knockTxt);

        // flash the panel to draw attention to the new values
        addAction(Actions.sequence(
            Actions.alpha(1f, 0.5f),
            Actions.delay(1f),
            Actions.alpha(0.5f, 1f)
        ));
    }

    /**
     * stage must be set before build because it is the screen handed to the panel's constructor;
     * when both target and parent are set, target wins.
     */
    public static final class Builder {
        KnockInfoPanel panel;
        float height;
        Group parent;
        GameScreen target;
        GameScreen stage;
        float width;
        float x;
        float y;

        public final Builder bounds(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public final Builder target(GameScreen gameScreen) {
            target = gameScreen;
            return this;
        }

        /**
         * Each call builds a new panel; the constructor sets no size of its own, so without
         * bounds() the panel keeps width and height 0.
         */
        public final KnockInfoPanel build() {
            panel = new KnockInfoPanel(stage);
            panel.setBounds(x, y, width, height);
            if (target != null) {
                target.addToStage(panel);
            } else if (parent != null) {
                parent.addActor(panel);
            }
            return panel;
        }

        public final Builder stage(GameScreen root) {
            stage = root;
            return this;
        }
    }
}
