/*
 * Builds a full-screen settings overlay with a title, a close button, a name text field and an
 * avatar flipper, each writing changes into session.account at once. The editor listens to itself.
 * Every key typed in the field updates the account name and the main screen's profile widget. Each
 * avatar page the flipper requests through getPage sets the account's avatar index and updates the
 * same widget. Because it casts its context to MainScreen, it can only be built on that screen.
 * ProfileEditorBuilder must start with create before it sets size, positions and tag, and build
 * attaches the listener.
 */
package com.milator.game.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.GameScreen;
import com.milator.game.MainScreen;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.builder.LabelBuilder;
import com.milator.game.support.gdx.builder.TextFieldBuilder;
import com.evratro.support.gdx.util.ColorPalette;
import com.evratro.support.gdx.util.TextAndDoneCallback;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.support.gdx.widget.PageFlipper;
import com.evratro.support.gdx.widget.PageFlipper.PageFlipperBuilder;
import com.evratro.support.gdx.widget.PageFlipper.PageSource;
import com.evratro.support.gdx.widget.ToggleButton;
import com.evratro.support.gdx.widget.ToggleButton.ToggleButtonBuilder;
import com.evratro.game.widget.ContextWidget;

/**
 * Full-screen settings overlay that edits the account name and avatar, writing straight into
 * session.account and updating the main screen's profile widget as the user edits.
 */
public final class ProfileEditor extends ContextWidget implements TextField.TextFieldListener, TextCallback, PageSource {

    TextureAtlas    atlas;
    Image           background;
    Label           titleLabel;
    ToggleButton    closeButton;
    TextField       nameField;
    PageFlipper     avatarPicker;

    MainScreen mainScreen;

    /**
     * Indexed by session.account.speed, so speed must be 0 to 2; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] SPEED_VALUES = {1, 3, 5};

    public ProfileEditor(GameScreen context) {
        super(context);
        // Throws ClassCastException for any other GameScreen. mainScreen supplies the
        // profileWidget that getPage and keyTyped update.
        mainScreen = (MainScreen)context;

        atlas = assets.getAtlas("agin_suser.atlas");
        assets.getAtlas("scense.atlas");
        TextureAtlas gin       = assets.getAtlas("cm.atlas");
        TextureAtlas toolsgin  = assets.getAtlas("toolsgin.atlas");
        I18NBundle datas       = assets.getBundle("datas");

        background = new ImageBuilder().setSecondAdder(context).setParent(this).setBounds(0, 0, worldWidth, worldHeight)
                .fromTexture(assets.getTexture("upgblack.png"));

        titleLabel = new LabelBuilder().setFactory(context).setParent(this).setAlignment(Align.center)
                .setBounds(0, worldHeight - 32, worldWidth, 30).buildColoredText(datas.get("Settings"), 18, ColorPalette.GOLD);

        closeButton = new ToggleButtonBuilder().create(context).addToGroup(this).setValue("close").setRect(worldWidth - 38, worldHeight - 38, 32, 32)
                .setImage(gin.findRegion("cancel_btn")).build(this);

        // "userName" is the name keyTyped switches on; the field starts out holding the stored
        // account name.
        nameField = new TextFieldBuilder().setAdder(context).setParent(this).setName("userName").setText(session.account.name).setAlignmentDefault()
                .setPosition((worldWidth - 130) / 2, worldHeight - 90).setBackground(gin.findRegion("textfield_selection"))
                .setSelection(toolsgin.findRegion("textfield_selection"))
                .setCursor(toolsgin.findRegion("textfield_cursor")).setFont(assets.getDefaultFont())
                .setFontColor(Color.WHITE).build(this);

        // The flipper's page index is 0-based while avatar regions are 1-based, so account index 3
        // opens page 2 showing avatar 3.
        avatarPicker = new PageFlipperBuilder().create(context).addToGroup(this).setPageName("avatar").setDefaultPages()
                .setPageIndex(session.account.index - 1).placeAt((worldWidth - 130) / 2, nameField.getY() - 80).setBackground(gin.findRegion("avatar_bg"))
                .setPageImage(atlas.findRegion("avatar", session.account.index)).setArrows(gin.findRegion("right_arrow"))
                .layoutPage().layoutArrows().build(this);

        // Runs once per construction, so a later change to account.speed only reaches speedValue
        // when another editor is built. For example, speed 1 gives a speedValue of 3.
        session.settings.speedValue = SPEED_VALUES[session.account.speed];
    }

    /**
     * Each call also acts as a selection: row 0 sets account.index to 1 and shows avatar 1 on the
     * main screen's profile widget as well. A page name other than "avatar" returns null.
     */
    @Override public TextureRegion getPage(String in, int row) {
        TextureRegion region = null;
        switch(in) {

        case "avatar":
            session.account.index = row + 1;
            mainScreen.profileWidget.setAvatar(session.account.index);
            region = atlas.findRegion("avatar", row + 1);
            break;
        }
        return region;
    }

    @Override public void onShowStart() {
        // Dismisses the on-screen keyboard whenever the overlay starts showing.
        hideKeyboard();
    }

    @Override public void onShowEnd() {
    }

    /**
     * Only "close" is handled, and it calls toggle; other values are ignored.
     */
    @Override public void onText(String in) {
        switch(in) {
        case "close":
            toggle();
            break;
        }
    }

    /**
     * Called for every typed character, so the stored name follows the field text with leading and
     * trailing spaces trimmed; for example, " Ann " is stored as "Ann".
     */
    @Override public void keyTyped(TextField textField, char c) {
        switch(textField.getName()) {
        case "userName":
            session.account.name = textField.getText().trim();
            mainScreen.profileWidget.setPlayerName(session.account.name);
            break;

        }
        // A newline character closes the on-screen keyboard after the name has already been
        // stored.
        if (c == '\n') {
            hideKeyboard();
        }
    }

    private void hideKeyboard() {
        nameField.getOnscreenKeyboard().show(false);
    }

    public static final class ProfileEditorBuilder {

        /**
         * Null until create runs; every other builder method dereferences it.
         */
        ProfileEditor panel;

        public ProfileEditorBuilder create(GameScreen context) {
            panel = new ProfileEditor(context);
            return this;
        }

        public ProfileEditor build(TextAndDoneCallback callback) {
            panel.setListener(callback);
            return panel;
        }

        public ProfileEditorBuilder addTo(GameScreen context) {
            context.addToStage(panel);
            return this;
        }

        public ProfileEditorBuilder setSize(float width, float height) {
            panel.setBounds(0, 0, width, height);
            return this;
        }

        public ProfileEditorBuilder setOrigin() {
            // The open position is fixed at the origin, which matches the full-screen bounds.
            panel.setOpenPosition(0, 0);
            return this;
        }

        public ProfileEditorBuilder setY(float y) {
            // Only the closed y is configurable; the closed x stays 0.
            panel.setClosedPosition(0, y);
            return this;
        }

        public ProfileEditorBuilder setName(String name) {
            panel.setTag(name);
            return this;
        }
    }
}
