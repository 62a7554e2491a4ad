/*
 * Builds a bar of five 32x32 icon buttons and reacts when they are clicked. Each button is made
 * with build(this), which registers the bar as its TextCallback, so a click reaches onText with
 * that button's value string. Options, sound and help sit at the left. Facebook and games are
 * placed from the viewport's world width, so they hug the right edge whatever width the builder
 * gives the bar. The sound button's on state is read from session.account.visible at construction
 * and written back on each click, so the account holds it.
 */
package com.milator.game.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ixsario.kingads.AdManager;
import com.milator.game.GameScreen;
import com.milator.game.GameScreenBase;
import com.milator.game.MainScreen;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.support.gdx.widget.ToggleButton;

public final class IconBar extends GameScreenBase implements TextCallback {
	MainScreen game;
    ToggleButton optionsButton, soundButton, gamesButton, facebookButton, helpButton;

    public IconBar(GameScreen game) {
        super(game);

		// The cast throws ClassCastException unless the screen is a MainScreen; onText later
		// relies on its optionsPanel and helpDialog.
		this.game = (MainScreen) game;
        setTouchable(Touchable.childrenOnly);

        TextureAtlas atlas = assets.getAtlas("scense.atlas");
        // Right-side buttons: facebook spans worldWidth-76 to -44 and games spans -38 to -6,
        // leaving a 6-unit gap and a 6-unit margin.
        facebookButton = new ToggleButton.ToggleButtonBuilder().create(root).addToGroup(this).setValue("facebook")
                .setRect(viewport.getWorldWidth() - 76, 0, 32, 32).setImage(atlas.findRegion("fb_btn")).build(this);
        gamesButton = new ToggleButton.ToggleButtonBuilder().create(root).addToGroup(this).setValue("games")
                .setRect(viewport.getWorldWidth() - 38, 0, 32, 32).setImage(atlas.findRegion("games_btn")).build(this);
        optionsButton = new ToggleButton.ToggleButtonBuilder().create(root).addToGroup(this).setValue("options")
            .setRect(6, 0, 32, 32).setImage(atlas.findRegion("settings")).build(this);
        // If anything in the toggleable build throws, the catch builds the sound button again
        // without an off image and without setToggleable, shown on. Reading session.account when
        // session is null throws, for example.
        try {
            soundButton = new ToggleButton.ToggleButtonBuilder().create(root).addToGroup(this).setValue("sound")
                .setRect(42, 0, 32, 32).setImage(atlas.findRegion("sound_on")).setOffImage(atlas.findRegion("sound_off")).setToggleable().setOn(session.account.visible)
                    .build(this);
        } catch (Exception e) {
            soundButton = new ToggleButton.ToggleButtonBuilder().create(root).addToGroup(this).setValue("sound")
                .setRect(42, 0, 32, 32).setImage(atlas.findRegion("sound_on")).setOn(true)
                    .build(this);
        }
        helpButton = new ToggleButton.ToggleButtonBuilder().create(root).addToGroup(this).setValue("help")
            .setRect(76, 0, 32, 32).setImage(atlas.findRegion("help_btn")).build(this);
    }

	@Override
	public final void onText(String value) {
		switch (value) {
			case "sound":
                // The button's new state goes into session.account.visible, the same field that
                // seeds setOn when the bar is next built.
                session.account.visible = soundButton.isOn();
                break;
            case "options":
                game.optionsPanel.toggle();
                break;
            case "help":
                // The "help" button toggles helpDialog.
                game.helpDialog.toggle();
                break;
            // Both the "facebook" and "games" values go to AdManager, not to anything on this
            // screen.
            case "facebook":
                AdManager.openMarketPage();
                break;
            case "games":
                AdManager.openMorePage();
                break;
            default:
                break;
		}
    }
    
    // BUILDER
    public static final class IconBarBuilder {
        IconBar actor;

        /**
         * create must come first, because addTo and build use the actor it makes and fail on null
         * otherwise.
         */
        public final IconBarBuilder create(GameScreen game) {
            actor = new IconBar(game);
            return this;
        }

        public final IconBarBuilder addTo(GameScreen game) {
            game.addToStage(actor);
            return this;
        }

        public final IconBar build(float y, float width) {
            // Height 40 leaves room above the 32-unit buttons, which are placed at y=0 inside the
            // bar.
            actor.setBounds(0, y, width, 40);
            return actor;
        }
    }
}
