/*
 * Full-screen reward overlay. The constructor builds a backdrop group (tint, background, centred
 * badge, title and caption) and a separate 92x92 coin panel that shows the amount. show(amount)
 * resets the coin, starts an endless pulse and arms a click listener. A click calls hide(), which
 * drops the coin to the bottom while it shrinks, then runs hideAction. hideAction hides the
 * dialog, refreshes MainScreen's gold widget from the session balance and plays the gold sound.
 * The balance must be credited before show for the refreshed number to include the reward.
 */
package com.milator.game.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Align;
import com.milator.game.GameScreen;
import com.milator.game.GameScreenBase;
import com.milator.game.MainScreen;
import com.milator.game.support.gdx.builder.GroupBuilder;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.builder.LabelBuilder;
import com.evratro.support.gdx.util.ColorPalette;
import com.evratro.support.gdx.util.Size;

public final class BonusDialog extends GameScreenBase {

    MainScreen mainScreen;
    Group backdrop;
    Group bonusPanel;
    Label amountLabel;

    /**
     * create must be the first call, because the other methods use the dialog it creates.
     */
    public static final class Builder {
        BonusDialog dialog;

        public final Builder setSize(float width, float height) {
            this.dialog.setBounds(0.0f, 0.0f, width, height);
            return this;
        }

        public final Builder addTo(GameScreen screen) {
            screen.addToStage(dialog);
            return this;
        }

        public final BonusDialog build() {
            // Built hidden. Nothing is visible until show is called.
            this.dialog.setVisible(false);
            return this.dialog;
        }

        public final Builder create(GameScreen screen) {
            this.dialog = new BonusDialog(screen);
            return this;
        }
    }

    /**
     * Centred with a 480x270 world: x = (480 - 92) / 2 = 194, y = (270 - 92) / 2 = 89.
     */
    private static final Size bonusSize = new Size(92.0f, 92.0f);

    /**
     * Runs as the last step of hide()'s action sequence, so the gold widget updates only after the
     * coin animation ends. The balance is read at this moment, not when show was called.
     */
    private final Runnable hideAction = new Runnable() {
        @Override
        public final void run() {
            BonusDialog.this.setVisible(false);
            BonusDialog.this.bonusPanel.clearActions();
            BonusDialog.this.mainScreen.goldWidget.setGold(BonusDialog.this.session.account.balance);
            BonusDialog.this.sounds.playGolds();
        }
    };

    /**
     * Added in show and removed at the start of hide. A second click during the exit animation
     * therefore cannot start hide again.
     */
    private final ClickListener clickListener = new ClickListener() {
        @Override
        public final void clicked(InputEvent event, float x, float y) {
            BonusDialog.this.hide();
        }
    };

    public BonusDialog(GameScreen mainScreen) {
        super(mainScreen);
        this.mainScreen = (MainScreen) mainScreen;
        I18NBundle bundle = assets.getBundle("datas");
        assets.getAtlas("cm.atlas");
        TextureAtlas atas = assets.getAtlas("scense.atlas");
        this.backdrop = new GroupBuilder().setParent(this).setBounds(0.0f, 0.0f, this.worldWidth, this.worldHeight).build();
        // Children are drawn in the order they are added: tint first, then background, badge and
        // labels on top.
        new ImageBuilder().setParent(this.backdrop).setBounds(0.0f, 0.0f, this.worldWidth, this.worldHeight).fromDrawable(assets.skin.getDrawable("transparent_light"));
        new ImageBuilder().setParent(this.backdrop).setBounds(0.0f, 0.0f, this.worldWidth, this.worldHeight).fromTexture(assets.getTexture("bngin_bg.png"));

        // The 200x200 badge is centred: in a 480x270 world it sits at (140, 35).
        new ImageBuilder().setParent(this.backdrop).setBounds((this.worldWidth - 200) / 2, (this.worldHeight - 200) / 2, 200, 200).fromTexture(assets.getTexture("gbn_blue.png"));
        // With a 270 high world the title sits at y 190 and the caption below at y 55, above and
        // below the 200 high badge that spans 35 to 235.
        new LabelBuilder().setFactory(this.root).setParent(this.backdrop).setBounds(0.0f, (this.worldHeight / 2) + 55, this.worldWidth, 40).setAlignment(Align.center).setColor(Color.WHITE).buildText(bundle.get("BONUS"), 24);
        new LabelBuilder().setFactory(this.root).setParent(this.backdrop).setBounds(0.0f, (this.worldHeight / 2) - 80, this.worldWidth, 35).setAlignment(Align.center).setColor(Color.WHITE).buildText(bundle.get("GOLDS"), 14);

        // The centred origin and transform are needed so the scale pulse and the exit shrink work
        // around the coin's centre.
        this.bonusPanel = new GroupBuilder().setParent(this)
                .setBounds((this.worldWidth - bonusSize.width) / 2.0f, (this.worldHeight - bonusSize.height) / 2.0f, bonusSize.width, bonusSize.height)
                .centerOrigin()
                .enableTransform()
                .build();
        new ImageBuilder().setParent(this.bonusPanel).setBounds(0.0f, 0.0f, bonusSize.width, bonusSize.height).fromRegion(atas.findRegion("bonus_gold"));
        this.amountLabel = new LabelBuilder().setFactory(this.root).setParent(this.bonusPanel).setBounds(0.0f, 0.0f, bonusSize.width, bonusSize.height).setAlignment(Align.center).setColor(ColorPalette.GRAY_DARK).buildText("", 22);
    }

    public final void show(long bonusAmount) {
        // String.valueOf prints the plain number. 1000 shows as "1000", without grouping.
        this.amountLabel.setText(String.valueOf(bonusAmount));
        this.setVisible(true);
        this.backdrop.setVisible(true);
        this.bonusPanel.addListener(this.clickListener);
        this.bonusPanel.setVisible(true);
        // Scale and bounds are reset because the previous hide left the panel at scale 0.2 and y
        // 0.
        this.bonusPanel.setScale(1);
        this.bonusPanel.setBounds((this.worldWidth - bonusSize.width) / 2.0f, (this.worldHeight - bonusSize.height) / 2.0f, bonusSize.width, bonusSize.height);
        // Scales to 1.1 in 0.5 s and back to 1.0 in 0.5 s, one-second cycles until hide clears the
        // actions.
        this.bonusPanel.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.5f), Actions.scaleTo(1.0f, 1.0f, 0.5f))));

    }

    public final void hide() {
        this.backdrop.setVisible(false);
        this.bonusPanel.removeListener(this.clickListener);
        // Stops the endless pulse first. Otherwise it would keep scaling during the exit
        // animation.
        this.bonusPanel.clearActions();
        // Keeps x, moves to y 0 and scales to 0.2 together over 0.4 s, then runs hideAction.
        this.bonusPanel.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(this.bonusPanel.getX(), 0, 0.4f), Actions.scaleTo(0.2f, 0.2f, 0.4f), Actions.fadeIn(0.4f)), Actions.run(this.hideAction)));
    }

}
