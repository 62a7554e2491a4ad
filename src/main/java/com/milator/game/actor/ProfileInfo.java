/*
 * Lays out five stat labels 24 units apart down the panel, each showing only its caption from the
 * "datas" bundle until opened. Each time the panel starts to show, onShowStart rewrites every
 * label as caption, colon and a value read from session.account. The builder fixes the panel at x
 * -1 and size 143x170 and sets its closed and open positions, tag and listener.
 */
package com.milator.game.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.GameScreen;
import com.cymetec.game.model.Account;
import com.milator.game.support.common.NumberFormatter;
import com.evratro.support.gdx.util.TextAndDoneCallback;
import com.evratro.game.widget.ContextWidget;

/**
 * Profile panel of five stat labels stacked over a 143x170 background. Labels show only their
 * bundle captions until onShowStart fills in the values.
 */
public final class ProfileInfo extends ContextWidget {
    Label levelLabel;
    Label gamePlaysLabel;
    Label gameWinLabel;
    Label maxScoreLabel;
    Label maxGoldsLabel;
    /**
     * Field initialisers run after super(game) returns, so assets is available here, and the
     * bundle is ready before the constructor body builds the labels.
     */
    I18NBundle bundle = assets.getBundle("datas");
    
    public ProfileInfo(GameScreen game) {
        super(game);

        TextureAtlas atlas = assets.getAtlas("scense.atlas");

        Image background = new Image(atlas.findRegion("profile_info_bg"));
        background.setBounds(0, 0, 143, 170);
        addActor(background);

        levelLabel = labelFactory.createLabel(bundle.get("Level"), 13);
        // The top label starts at y=145, 20 tall, inside the 170-tall background. Its width is
        // 143-10 = 133.
        levelLabel.setBounds(18, 145, background.getWidth() - 10, 20);
        addActor(levelLabel);
        
        gamePlaysLabel = labelFactory.createLabel(bundle.get("GamePlays"), 13);
        // Each later label sits its height plus 4 below the one above, so the y values run 145,
        // 121, 97, 73, 49.
        gamePlaysLabel.setBounds(levelLabel.getX(), levelLabel.getY() - levelLabel.getHeight() - 4, levelLabel.getWidth(), levelLabel.getHeight());
        addActor(gamePlaysLabel);
        
        gameWinLabel = labelFactory.createLabel(bundle.get("GameWin"), 13);
        gameWinLabel.setBounds(gamePlaysLabel.getX(), gamePlaysLabel.getY() - levelLabel.getHeight() - 4, levelLabel.getWidth(), levelLabel.getHeight());
        addActor(gameWinLabel);
        
        maxScoreLabel = labelFactory.createLabel(bundle.get("MaxScore"), 13);
        maxScoreLabel.setBounds(gameWinLabel.getX(), gameWinLabel.getY() - levelLabel.getHeight() - 4, levelLabel.getWidth(), levelLabel.getHeight());
        addActor(maxScoreLabel);
        
        maxGoldsLabel = labelFactory.createLabel(bundle.get("MaxGolds"), 13);
        maxGoldsLabel.setBounds(maxScoreLabel.getX(), maxScoreLabel.getY() - levelLabel.getHeight() - 4, levelLabel.getWidth(), levelLabel.getHeight());
        addActor(maxGoldsLabel);
    }

    // OVERRIDES
    @Override
    public final void onShowStart() {
        Account account = session.account;

        // Values are read from session.account each time the panel opens, so the text reflects the
        // account at that moment.
        levelLabel.setText(bundle.get("Level") + ": " + account.round);
        gamePlaysLabel.setText(bundle.get("GamePlays") + ": " + account.losses);
        gameWinLabel.setText(bundle.get("GameWin") + ": " + account.streak);
        maxScoreLabel.setText(bundle.get("MaxScore") + ": " + account.maxBet);
        // Only the last value goes through NumberFormatter.formatAbbreviated. The other four are
        // joined as raw numbers.
        maxGoldsLabel.setText(bundle.get("MaxGolds") + ": " + NumberFormatter.formatAbbreviated(account.peak));
    }

    // BUILDER
    public static final class ProfileInfoBuilder {
        ProfileInfo actor;

        public final ProfileInfoBuilder create(GameScreen game) {
            actor = new ProfileInfo(game);
            return this;
        }

        public final ProfileInfoBuilder addTo(GameScreen game) {
            game.addToStage(actor);
            return this;
        }

        public final ProfileInfoBuilder setX(float x) {
            // The argument becomes the second coordinate of the closed position, with the first
            // fixed at -1.
            actor.setClosedPosition(-1, x);
            return this;
        }

        public final ProfileInfoBuilder setTopY(float y) {
            // This also fixes the panel size at 143x170, the size of the background.
            actor.setBounds(-1, y, 143, 170);
            return this;
        }

        public final ProfileInfoBuilder withText(final String text) {
            actor.setTag(text);
            return this;
        }

        public final ProfileInfoBuilder resetPosition() {
            // The open position is fixed at (-1, 30) whatever was passed to the other setters.
            actor.setOpenPosition(-1, 30);
            return this;
        }

        public final ProfileInfo build(TextAndDoneCallback listener) {
            actor.setListener(listener);
            return actor;
        }
    }
}
