/*
 * Provides a menu dialog that slides in with swing interpolation over half a second, showing a
 * title and four buttons: close, quit, sound and help. Every button reports its value string to
 * onText through this callback. onText then toggles the dialog, switches to a MainScreen, copies
 * the sound button state into session.account.visible, or toggles the play screen's help dialog.
 * The constructor casts its screen to PlayScreen, so it must be given one. The Builder creates the
 * dialog in stage, and each other Builder call then applies bounds, tag, stage attachment or
 * positions to that instance.
 */
package com.milator.game.play.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.GameRoot;
import com.milator.game.GameScreen;
import com.milator.game.MainScreen;
import com.cymetec.game.play.PlayScreen;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.builder.LabelBuilder;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.support.gdx.widget.ToggleButton;
import com.evratro.game.widget.ContextWidget;

import static com.evratro.support.gdx.util.ColorPalette.GOLD;

public final class MenuDialog extends ContextWidget implements TextCallback {
    public static final Vector2 SIZE = new Vector2(220, 120);
    PlayScreen playScreen;
    I18NBundle bundle;

    public MenuDialog(GameScreen rootActor) {
        super(rootActor);

        // Throws ClassCastException when rootActor is not a PlayScreen; both quit and help go
        // through this reference.
        playScreen = (PlayScreen) rootActor;

        bundle = assets.getBundle("datas");

        TextureAtlas atlas = assets.getAtlas("cm.atlas");
        TextureAtlas atlas2 = assets.getAtlas("scense.atlas");
        assets.getAtlas("toolsgin.atlas");
        TextureAtlas atlas3 = assets.getAtlas("sourcegi.atlas");

        new ImageBuilder()
            .setSecondAdder(context)
            .setParent(this)
            .setBounds(0, 0, SIZE.x, SIZE.y)
            .fromTexture(assets.getTexture("upg.png"));

        // The title spans the full 220 width and sits 34 px below the top edge, in a band 30 high.
        new LabelBuilder()
            .setFactory(context)
            .setParent(this)
            .setBounds(0, SIZE.y - 34, SIZE.x, 30)
            .setAlignment(Align.center)
            .buildColoredText(bundle.get("MENU"), 16, GOLD);

        // The close button is 28 square with its corner 34 px in from the top right, leaving a 6
        // px margin.
        closeButton = new ToggleButton.ToggleButtonBuilder()
            .create(context)
            .addToGroup(this)
            .setValue("close")
            .setRect(SIZE.x - 34, SIZE.y - 34, 28, 28)
            .setImage(atlas.findRegion("cancel_btn"))
            .build(this);

        // The three bottom buttons are 40 square at y 30 and x 25, 90 and 155, so they sit 25 px
        // apart with 25 px margins on each side (155 + 40 = 195, and 220 - 195 = 25).
        quitButton = new ToggleButton.ToggleButtonBuilder()
            .create(context)
            .addToGroup(this)
            .setValue("quit")
            .setRect(25, 30, 40, 40)
            .setImage(atlas3.findRegion("quit_btn"))
            .build(this);

        // Any exception from building the toggleable button, including one from reading
        // the account, ends in the fallback below.
        try {
            soundButton = new ToggleButton.ToggleButtonBuilder()
                .create(context)
                .addToGroup(this)
                .setValue("sound")
                .setRect(90, 30, 40, 40)
                .setImage(atlas2.findRegion("sound_on"))
                .setOffImage(atlas2.findRegion("sound_off"))
                .setToggleable()
                .setOn(session.account.visible)
                .build(this);
        } catch (Exception e) {
            // fall back to a plain button that shows sound as on
            soundButton = new ToggleButton.ToggleButtonBuilder()
                .create(context)
                .addToGroup(this)
                .setValue("sound")
                .setRect(90, 30, 40, 40)
                .setImage(atlas2.findRegion("sound_on"))
                .setOn(true)
                .build(this);
        }

        helpButton = new ToggleButton.ToggleButtonBuilder()
            .create(context)
            .addToGroup(this)
            .setValue("help")
            .setRect(155, 30, 40, 40)
            .setImage(atlas2.findRegion("help_btn"))
            .build(this);

        // Swing overshoots past the target position before settling, which gives the slide a
        // bounce.
        setInterpolation(Interpolation.swing);
        setDuration(0.5f);
    }

    ToggleButton closeButton;
    ToggleButton quitButton;
    ToggleButton soundButton;
    ToggleButton helpButton;

    @Override
    public final void onText(String text) {
        // Values other than the four handled here are ignored.
        switch (text) {
            case "close":
                toggle();

                break;
            case "quit":

                GameRoot gameRoot = playScreen.root;

                // changeScene replaces the current play screen; the new MainScreen gets "play" as
                // its second argument.
                gameRoot.changeScene(new MainScreen(gameRoot, "play"));
                break;
            case "sound":
                // Stores whatever on state the button holds when the callback fires.
                session.account.visible = soundButton.isOn();
                break;
            case "help":
                // toFront after toggle makes the help dialog draw above this menu, which is itself
                // brought to the front when it opens.
                playScreen.helpDialog.toggle();
                playScreen.helpDialog.toFront();
                break;
        }
    }

    @Override
    public final void onShowStart() {
        // Moves the menu above its siblings so it draws over them for the whole slide.
        toFront();
    }

    @Override
    public final void onShowEnd() {
        super.onShowEnd();
    }

    @Override
    public final void onHideStart() {
        super.onHideStart();
    }

    /**
     * stage must be called first, because it creates the menu and every other method dereferences
     * it. Before that they throw NullPointerException.
     */
    public static final class Builder {
        MenuDialog menu;

        public final Builder size(float width, float height) {
            // Only the size matters here, since the on-screen place comes from the open and closed
            // positions.
            menu.setBounds(0f, 0f, width, height);
            return this;
        }

        public final Builder name(String item) {
            menu.setTag(item);
            return this;
        }

        public final Builder target(GameScreen root) {
            // Adds the dialog to the screen's stage right away, so it must come after stage.
            root.addToStage(menu);
            return this;
        }

        public final MenuDialog build() {
            return menu;
        }

        public final Builder openPosition(float x, float y) {
            menu.setOpenPosition(x, y);
            return this;
        }

        public final Builder stage(GameScreen root) {
            menu = new MenuDialog(root);
            return this;
        }

        public final Builder closedPosition(float x, float y) {
            menu.setClosedPosition(x, y);
            return this;
        }
    }
}
