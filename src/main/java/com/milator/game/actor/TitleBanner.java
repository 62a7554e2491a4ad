/*
 * Shows a single 150x80 title image as a button in a GameScreenBase group. Its "title" value
 * reaches onText, which returns for every value, so a click has no effect. The builder places the
 * banner at a given x, y with the button's own size.
 */
package com.milator.game.actor;

import com.milator.game.GameScreen;
import com.milator.game.GameScreenBase;
import com.milator.game.MainScreen;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.support.gdx.widget.ToggleButton;

public final class TitleBanner extends GameScreenBase implements TextCallback {
    ToggleButton titleButton;
	MainScreen game;
	
    public TitleBanner(GameScreen game) {
        super(game);

		this.game = (MainScreen) game;

        assets.getAtlas("scense.atlas");
        // The hit area is centred on the button and its origin is at the top centre.
        titleButton = new ToggleButton.ToggleButtonBuilder().create(root).addToGroup(this).setValue("title")
            .setRect(0, 0, 150, 80).setImage(assets.getTexture("gintit.png")).setTopCenterOrigin().centerHitArea().build(this);
    }

	@Override
	public final void onText(String value) {
		// "title" falls through to default, so every value returns without doing anything.
		switch (value) {
			case "title":
			default:
				return;
		}
    }
    
    // BUILDER
    public static final class TitleBannerBuilder {
        TitleBanner actor;

        public final TitleBannerBuilder create(GameScreen game) {
            actor = new TitleBanner(game);
            return this;
        }

        public final TitleBannerBuilder addTo(GameScreen game) {
            game.addToStage(actor);
            return this;
        }

        public final TitleBanner build(float x, float y) {
            // The banner is given the same 150x80 size as its button, so the button fills it.
            actor.setBounds(x, y, 150, 80);
            return actor;
        }
    }
}
