/*
 * A small "Total Bet" panel made of a background, a gold icon, a title and an amount label. The
 * builder collects the game, the stage and a placement, then creates the panel and adds it to the
 * stage, or else to a parent group. setAmount is the only way to change the shown amount.
 */
package com.milator.game.play.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.milator.game.GameScreen;
import com.milator.game.GameScreenBase;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.builder.LabelBuilder;
import com.evratro.support.gdx.util.ColorPalette;
import com.evratro.support.gdx.util.Size;

public final class BetArea extends GameScreenBase {

    /**
     * PlayScreen and the layout below both use this 80×36 size.
     */
    public static final Size SIZE = new Size(80, 36);
    Label totalLabel;

    // custom builder
    public static final class BetAreaBuilder {

        BetArea card;
        Group parent;

        float x;
        float y;
        float width;
        float height;

        GameScreen stage;
        GameScreen game;

        public final BetAreaBuilder setPlacement(float y, float width, float height) {
            // x is always 4, so callers only choose y and the size.
            this.x = 4;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public final BetAreaBuilder setStage(GameScreen stage) {
            this.stage = stage;
            return this;
        }

        public final BetArea build() {

            // setGame must be called before build, because its value goes to the GameScreenBase
            // constructor.
            card = new BetArea(this.game);
            card.setBounds(x, y, width, height);
            // The stage takes priority. With neither a stage nor a parent set, the panel is built
            // but not attached.
            if (stage != null) {
                stage.addToStage(card);
            } else if (parent != null) {
                parent.addActor(card);
            }

            return card;
        }

        public final BetAreaBuilder setGame(final GameScreen game) {
            this.game = game;
            return this;
        }


    }

    public final void setAmount(String amount) {
        // totalLabel is created in the constructor, so this method can be called at any time after
        // build.
        totalLabel.setText(amount);
    }


    public BetArea(GameScreen game) {
        super(game);

        // init assets
        TextureAtlas common = assets.getAtlas("cm.atlas");
        TextureAtlas sprite = assets.getAtlas("sourcegi.atlas");

        // Children are drawn in the order they are added, so the background goes first and the
        // labels draw on top.
        new ImageBuilder()
                .setParent(this)
                .setBounds(0, 0, SIZE.width, SIZE.height)
                .fromRegion(sprite.findRegion("bet_bg"));

        new ImageBuilder()
                .setParent(this)
                .setBounds(6, 4, 14, 14)
                .fromRegion(common.findRegion("gold"));

        // The title fills the top 12 units, with y = 36-12 = 24.
        new LabelBuilder()
                .setFactory(this.root)
                .setParent(this).setBounds(0, SIZE.height - 12, SIZE.width, 12)
                .setAlignment(Align.center).setColor(ColorPalette.GOLD)
                .buildText("Total Bet", 9);

        // The amount label spans y 6 to 26. Its start text stays until setAmount is called.
        totalLabel = new LabelBuilder()
                .setFactory(this.root)
                .setParent(this).setBounds(0, SIZE.height - 30, SIZE.width, 20)
                .setAlignment(Align.center).buildText("900.00G", 10);

    }

}
