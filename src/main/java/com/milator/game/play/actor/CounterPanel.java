package com.milator.game.play.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.milator.game.GameScreen;
import com.milator.game.GameScreenBase;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.builder.LabelBuilder;
import com.evratro.support.gdx.util.ColorPalette;
import com.evratro.support.gdx.util.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel with a full-size icon, a 40-wide value label on the left and two side labels; child layout
 * always uses the static size, not the bounds given to the builder.
 */
public final class CounterPanel extends GameScreenBase {

    public static final Size size = new Size(300, 24);

    /**
     * Builder for building and attaching a new counter panel to a parent actor or to the host screen.
     *
     * */
    public static final class Builder  {
        /**
         * Actual position on X axis
         * */
        float x;

        /**
         * Actual position on Y axis
         * */
        float y;

        /**
         * Actual panel width
         * */
        float width;

        /**
         * Actual panel height
         * */
        float height;

        /**
         * Specifies alternative host for this actor - used to attach the actor to the host screen
         * if set instead of the actual parent.
         * */
        GameScreen host;

        /**
         * The actual parent.
         * */
        Group parent;

        /*
         * Current active game context
         * */
        GameScreen context;

        /**
         * Counter panel instance
         * */
        CounterPanel panel;

        /**
         * Sets the panel size; the position is reset to the origin.
         * */
        public final Builder setSize(float width, float height) {
            // A panel built after this call sits at 0,0 of its container unless x and y are
            // assigned afterwards.
            this.x = this.y = 0;
            this.width = width;
            this.height = height;

            return this;
        }

        /**
         * Creates the panel and attaches it to the host, or else to the parent, if one of them is set.
         *
         * @return the actual built panel
         * */
        public final CounterPanel build() {
            //Create the new panel using the provided game context
            this.panel = new CounterPanel(this.context);

            //Alter its dimensions
            this.panel.setBounds(this.x, this.y, this.width, this.height);

            //If an explicit host has been set, attach it to the host screen
            if (this.host != null) {
                // The host wins over the parent; with neither set the panel is returned
                // unattached.
                this.host.addToStage(this.panel);
            }
            //Otherwise add it to the parent, if any
            else if (this.parent != null) {
                this.parent.addActor(this.panel);
            }

            return this.panel;
        }
    }//Builder

    public Image icon;
    public Label valueLabel;

    public List<Label> labels;

    public CounterPanel(GameScreen screen) {
        super(screen);

        this.icon = new ImageBuilder()
                .setParent(this)
                .setBounds(0, 0, size.width, size.height)
                .fromTexture(assets.getTexture("numow.png"));

        this.valueLabel = new LabelBuilder()
                .setFactory(root)
                .setParent(this)
                .setBounds(0, 0, 40, size.height)
                .setAlignment(Align.center)
                .buildText("-", 12);

        // Always holds exactly two labels: index 0 is the left one, index 1 the right one.
        this.labels = new ArrayList<>();

        int i = 0;
        while (i < 2) {
            Label label = new LabelBuilder()
                    .setFactory(root)
                    .setParent(this)
                    .setBounds(40 + (i * (85 + 50)), 0, 85, size.height)
                    .setAlignment(Align.center)
                    .setColor(ColorPalette.SILVER)
                    .buildText("-", 13);
            this.labels.add(label);

            i++;
        }
    }

    public final void setRound(int value) {
        // A period is appended, so 7 shows as "7.".
        this.valueLabel.setText(String.valueOf(value) + ".");
    }
}
