/*
 * Bar of three captioned buttons whose values come back to onText. "play" chooses a Bet level and
 * hands it to MainScreen's bet dialog, "table" toggles the tables panel, and "watch" asks
 * RewardAds for a reward prompt. MainScreen builds the bet dialog and tables panel after this bar.
 * Both exist before a click can arrive, but onText depends on them being set.
 */
package com.milator.game.actor;

import com.ads.videofree.RewardAds;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.GameScreen;
import com.milator.game.GameScreenBase;
import com.milator.game.Levels;
import com.milator.game.MainScreen;
import com.cymetec.game.model.Bet;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.support.gdx.widget.CaptionedButton;

import java.util.List;

public final class MenuBar extends GameScreenBase implements TextCallback {

    MainScreen mainScreen;
    CaptionedButton playButton;
    CaptionedButton tablesButton;
    CaptionedButton watchButton;

    public static final class Builder {
        MenuBar menu;

        public final Builder addTo(GameScreen screen) {
            screen.addToStage(this.menu);
            return this;
        }

        /**
         * Takes y and the width, with the height fixed at 100. MainScreen passes
         * worldHeight/2 - 50, which centres the bar: 270 high gives y = 85 to 185.
         */
        public final MenuBar setPosition(float y, float width) {
            this.menu.setBounds(0.0f, y, width, 100.0f);
            return this.menu;
        }

        public final Builder create(GameScreen screen) {
            this.menu = new MenuBar(screen);
            return this;
        }
    }

    public MenuBar(GameScreen mainScreen) {
        super(mainScreen);
        this.mainScreen = (MainScreen) mainScreen;
        // Taps fall only on the buttons. The bar's own empty area does not take touches.
        this.setTouchable(Touchable.childrenOnly);
        I18NBundle bundle = assets.getBundle("datas");
        TextureAtlas atlas = assets.getAtlas("scense.atlas");

        // Left to right the buttons sit at x 25 (tables), 175 (play) and 330 (watch).
        this.playButton = new CaptionedButton.CaptionedButtonBuilder()
                .create(this.root)
                .addToGroup(this)
                .setValue("play")
                .placeAt(175.0f, 0.0f)
                .setLabel(bundle.get("PLAY"))
                .layoutLabel()
                .setImage(atlas.findRegion("playnow"))
                .layoutImages()
                .shiftUp(-2.0f)
                .build(this);
        this.tablesButton = new CaptionedButton.CaptionedButtonBuilder()
                .create(this.root)
                .addToGroup(this)
                .setValue("table")
                .placeAt(25.0f, -5.0f)
                .setLabel(bundle.get("TABLES"))
                .layoutLabel()
                .setImage(atlas.findRegion("tables"))
                .layoutImages()
                .shiftUp(4.0f)
                .build(this);
        this.watchButton = new CaptionedButton.CaptionedButtonBuilder()
                .create(this.root)
                .addToGroup(this)
                .setValue("watch")
                .placeAt(330.0f, 0.0f)
                .setLabel(bundle.get("WATCH"))
                .layoutLabel()
                .setImage(atlas.findRegion("store"))
                .layoutImages()
                .build(this);

    }

    @Override
    public final void onText(String text) {
        switch (text) {
            case "play":
                BetDialog betDialog = this.mainScreen.betDialog;
                // The level list depends on the account's current round.
                List<Bet> levels = Levels.getLevels(betDialog.session.account.round);
                // Pick the highest enabled bet the player can afford
                for (int i = levels.size() - 1; i >= 0; i--) {
                    Bet level = levels.get(i);
                    if (level.unlocked && betDialog.session.account.balance >= level.minStake) {
                        betDialog.setBetInfo(level);
                        return;
                    }
                }
                return;
            case "table":
                // Calling it again closes the panel.
                this.mainScreen.tablesPanel.toggle();
                return;
            case "watch":
                // MainScreen registered itself as the RewardAds callback in its create(), so the
                // prompt's result is handled there.
                RewardAds.showRewardPrompt();
                return;
            default:
                // Unrecognised values are ignored.
                return;
        }
    }

}
