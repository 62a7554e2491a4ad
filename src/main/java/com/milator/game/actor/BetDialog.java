/*
 * Bet dialog that slides a 365x180 frame between a closed position above the screen and an open
 * position near the centre. MenuBar chooses a Bet and calls setBetInfo. That sets the slider
 * range, step and value from the bet and opens the frame. Slider moves write the accepted stake
 * into that same Bet object. A game-type button then sets its type and replaces the scene with a
 * PlayScreen that receives the Bet. setBetInfo must run before the slider or the type buttons are
 * used, because both dereference betInfo, which is null until then.
 */
package com.milator.game.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Align;
import com.milator.game.GameScreen;
import com.milator.game.MainScreen;
import com.cymetec.game.model.Bet;
import com.cymetec.game.play.PlayScreen;
import com.milator.game.support.common.NumberFormatter;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.builder.LabelBuilder;
import com.milator.game.support.gdx.builder.SliderBuilder;
import com.evratro.support.gdx.util.ColorPalette;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.support.gdx.widget.ToggleButton;
import com.evratro.game.widget.FadePanel;

public final class BetDialog extends FadePanel implements TextCallback {

    MainScreen mainScreen;
    I18NBundle bundle;
    Image betPanel;
    ToggleButton closeButton;
    Label titleLabel;
    Image goldIcon;
    /**
     * Last stake accepted, so never above the balance at the time it was accepted. A rejected
     * slider move snaps back to this value.
     */
    long betAmount;
    Label betLabel;
    Slider betSlider;
    /**
     * The caller's Bet, mutated in place: initialStake by the slider, type by the buttons.
     */
    Bet betInfo;


    ToggleButton ginButton;
    ToggleButton straightButton;
    ToggleButton oklahomaButton;
    ToggleButton hollywoodButton;


    public static final class Builder {
        BetDialog dialog;

        public final Builder setSize(float width, float height) {
            this.dialog.setBounds(0.0f, 0.0f, width, height);
            return this;
        }

        public final Builder addTo(GameScreen screen) {
            screen.addToStage(dialog);

            return this;
        }

        public final BetDialog build() {
            return this.dialog;
        }

        public final Builder create(GameScreen screen) {
            this.dialog = new BetDialog(screen);
            return this;
        }
    }

    public BetDialog(GameScreen mainScreen) {
        super(mainScreen);
        // Throws ClassCastException unless the screen is a MainScreen. startGame needs
        // mainScreen.root.
        this.mainScreen = (MainScreen) mainScreen;
        this.bundle = assets.getBundle("datas");
        TextureAtlas atlas = assets.getAtlas("cm.atlas");
        TextureAtlas att = assets.getAtlas("toolsgin.atlas");
        TextureAtlas atas = assets.getAtlas("scense.atlas");
        // All child bounds below are relative to the frame, using this 365x180 size.
        Vector2 size = new Vector2(365, 180);
        this.frame.setBounds(0.0f, 0.0f, size.x, size.y);

        // Hidden at the top edge and shown centred, raised by 20. With a 480x270 world: x =
        // (480-365)/2 = 57.5, shown y = (270-180)/2+20 = 65.
        this.frame.setClosedPosition((this.worldWidth - size.x) / 2, this.worldHeight);
        this.frame.setOpenPosition((this.worldWidth - size.x) / 2, (this.worldHeight - size.y) / 2 + 20);
        this.betPanel = new ImageBuilder().setSecondAdder(this.root).setParent(this.frame).setBounds(0, 0, size.x, size.y).fromTexture(assets.getTexture("upg.png"));

        // Top-right corner: x = 365 - 34 = 331, y = 180 - 34 = 146, 24x24.
        this.closeButton = new ToggleButton.ToggleButtonBuilder()
                .create(this.root)
                .addToGroup(this.frame)
                .setValue("close")
                .setRect(size.x - 34, size.y - 34, 24, 24)
                .setImage(atlas.findRegion("cancel_btn"))
                .build(this);

        this.titleLabel = new LabelBuilder()
                .setFactory(this.root)
                .setParent(this.frame)
                .setBounds(0.0f, size.y - 34, size.x, 30)
                .setColor(ColorPalette.GOLD)
                .setAlignment(Align.center)
                .buildText(this.bundle.get("BET"), 16);

        // Stacked under the title: icon and label at y = 146 - 25 = 121. The slider follows at 121
        // - 25 = 96. The label starts at x 170, just right of the icon (140 + 24 = 164).
        this.goldIcon = new ImageBuilder().setSecondAdder(this.root).setParent(this.frame)
                .setBounds(140, this.titleLabel.getY() - 25, 24, 24).fromRegion(atlas.findRegion("gold"));

        // Shown as a formatted 0 until setBetInfo supplies the bet's minimum.
        this.betAmount = 0;
        this.betLabel = new LabelBuilder()
                .setFactory(this.root)
                .setParent(this.frame)
                .setBounds(170, this.goldIcon.getY(), 90, 24)
                .buildText(NumberFormatter.formatGrouped(this.betAmount), 15);
        this.betSlider = new SliderBuilder()
                .setStyleHost(this.root)
                .setParent(this.frame)
                .setBoundsY(this.goldIcon.getY() - 25)
                .setBackground(att.findRegion("slider_bar"))
                .setKnob(att.findRegion("slider_knob"))
                .sizeBackground()
                .sizeKnob()
                .create().build(new ChangeListener() {
                    @Override
                    public final void changed(ChangeEvent event, Actor actor) {
                        // The cast drops any fraction, so the step size decides the values that
                        // can occur.
                        long value = (long) BetDialog.this.betSlider.getValue();
                        // A stake equal to the whole balance is accepted.
                        if (value <= BetDialog.this.session.account.balance) {
                            BetDialog.this.betAmount = value;
                            // Written into the shared Bet so the PlayScreen started by startGame
                            // receives this stake.
                            BetDialog.this.betInfo.initialStake = BetDialog.this.betAmount;
                            BetDialog.this.betLabel.setText(NumberFormatter.formatGrouped(BetDialog.this.betAmount));
                            BetDialog.this.sounds.playButton();
                            return;
                        }
                        // A bet above the player's gold snaps back to the last allowed value
                        BetDialog.this.betSlider.setValue((float) BetDialog.this.betAmount);
                    }
                });


        // Three buttons in a row at y 20, each 95 wide with 20 between: x 20, 135 (20 + 95 + 20)
        // and 250.
        ginButton = new ToggleButton.ToggleButtonBuilder()
                .create(this.root)
                .addToGroup(this.frame)
                .setValue("gin")
                .setRect(20, 20, 95, 50)
                .setImage(atas.findRegion("gin_btn"))
                .build(this);
        straightButton = new ToggleButton.ToggleButtonBuilder()
                .create(this.root)
                .addToGroup(this.frame)
                .setValue("straight")
                .setRect(135, 20, 95, 50)
                .setImage(atas.findRegion("straight_btn"))
                .build(this);
        oklahomaButton = new ToggleButton.ToggleButtonBuilder()
                .create(this.root)
                .addToGroup(this.frame)
                .setValue("oklahoma")
                .setRect(250, 20, 95, 50)
                .setImage(atas.findRegion("oklahoma_btn"))
                .build(this);
        hollywoodButton = new ToggleButton.ToggleButtonBuilder()
                .create(this.root)
                .setValue("hollywood")
                .setRect(140, 10, 95, 50)
                .setImage(atas.findRegion("hollywood_btn"))
                .build(this);


    }

    @Override
    public final void onText(String text) {
        // The click sound plays for every value, including ones no case handles.
        this.sounds.playClick();
        switch (text) {
            case "gin":
                this.betInfo.type = Bet.BetType.SINGLE;
                startGame();
                break;
            case "straight":
                this.betInfo.type = Bet.BetType.PAIR;
                startGame();
                break;
            case "oklahoma":
                this.betInfo.type = Bet.BetType.QUAD;
                startGame();
                break;
            case "hollywood":
                this.betInfo.type = Bet.BetType.TRIPLE;
                startGame();
                break;
            case "close":
                // Closing leaves betInfo and the stake as they are. The next setBetInfo overwrites
                // them.
                this.toggle();
                break;

        }
    }

    private void startGame() {
        // The same Bet object, with its type and initialStake, goes to the new PlayScreen through
        // the game root's changeScene.
        this.mainScreen.root.changeScene(new PlayScreen(this.mainScreen.root, this.betInfo));
    }

    public final void setBetInfo(Bet bet) {
        this.betInfo = bet;
        // setRange throws IllegalArgumentException if minStake > maxStake. setStepSize throws if
        // stakeStep <= 0. The range must be set before setValue, because setValue clamps to the
        // current range. Example: minStake 100, maxStake 1000, stakeStep 100 gives stakes 100, 200
        // ... 1000.
        this.betSlider.setRange(bet.minStake, bet.maxStake);
        this.betSlider.setStepSize(bet.stakeStep);
        // Moving the slider through setValue notifies the listener above. MenuBar passes only bets
        // with minStake within the balance, so that event is accepted. The next three lines then
        // set the same state directly.
        this.betSlider.setValue(bet.minStake);
        this.betAmount = bet.minStake;
        this.betInfo.initialStake = this.betAmount;
        this.betLabel.setText(NumberFormatter.formatGrouped(this.betAmount));
        // Opened last, so the frame appears with the new range and minimum stake already in place.
        this.show();
    }

}
