/*
 * Full-screen store panel: a background, a gold title, a close button and a loading label.
 * overlay2 holds a spinner and a status label and ignores touch; contentGroup holds the content.
 * hideContent empties contentGroup and hides it, overlay2 and the loading label. It runs at
 * construction and at the start of hiding. When showing ends, only the loading label is made
 * visible again. showComingSoon swaps that label's text, and nothing shown here changes it back.
 */
package com.milator.game.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.GameScreen;
import com.evratro.support.gdx.util.ColorPalette;
import com.evratro.support.gdx.util.TextAndDoneCallback;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.support.gdx.widget.ToggleButton;
import com.evratro.game.widget.ContextWidget;

public final class StoreDialog extends ContextWidget implements TextCallback {
    Label titleLabel, statusLabel;
    Image background;
    Label loadingLabel;
    Group overlay2, contentGroup;
    Image spinner;
    ToggleButton closeButton;
    int textColor;
    I18NBundle bundle = assets.getBundle("datas");
    
    public StoreDialog(GameScreen game) {
        super(game);
        
        TextureAtlas atlas = assets.getAtlas("cm.atlas");

        background = new Image(assets.getTexture("sugin.png"));
        background.setBounds(0, 0, viewport.getWorldWidth(), viewport.getWorldHeight());
        // A centred origin makes any scale or rotation of the background pivot about its middle.
        background.setOrigin(Align.center);
        addActor(background);
        
        titleLabel = labelFactory.createLabel(bundle.get("Store"), 18);
        // The 30-tall title ends 2 units below the top edge.
        titleLabel.setBounds(0, viewport.getWorldHeight() - 32, views.viewport.getWorldWidth(), 30);
        titleLabel.setColor(ColorPalette.GOLD);
        titleLabel.setAlignment(Align.center);
        addActor(titleLabel);
        
        closeButton = new ToggleButton.ToggleButtonBuilder()
                .create(context).addToGroup(this).setValue("close")
                .setRect(worldWidth - 38, worldHeight - 38, 32, 32)
                .setImage(atlas.findRegion("cancel_btn")).build(this);
        
        loadingLabel = labelFactory.createLabel(bundle.get("Loading"), 15);
        loadingLabel.setBounds(0, 140, viewport.getWorldWidth(), 30);
        loadingLabel.setColor(ColorPalette.SILVER);
        loadingLabel.setAlignment(Align.center);
        addActor(loadingLabel);
        
        textColor = 1;
        overlay2 = new Group();
        overlay2.setBounds(0, 0, views.viewport.getWorldWidth(), views.viewport.getWorldHeight());
        // Touchable.disabled keeps overlay2 and its children out of hit testing, so they never
        // take clicks.
        overlay2.setTouchable(Touchable.disabled);
        overlay2.setTransform(false);
        addActor(overlay2);
        
        spinner = new Image();
        // The spinner is centred across the width: with worldWidth 800 its x is 400-30 = 370, and
        // it spans y 130 to 190.
        spinner.setBounds((views.viewport.getWorldWidth() / 2.0f) - 30.0f, 130.0f, 60.0f, 60.0f);
        overlay2.addActor(spinner);
        
        statusLabel = labelFactory.createLabel("", 14);
        // The status label sits directly under the spinner, at y=100.
        statusLabel.setBounds(0, spinner.getY() - 30.0f, viewport.getWorldWidth(), 30);
        statusLabel.setColor(ColorPalette.SILVER);
        statusLabel.setAlignment(Align.center);
        overlay2.addActor(statusLabel);
        
        contentGroup = new Group();
        contentGroup.setTransform(false);
        addActor(contentGroup);
        
        // The panel starts with content, overlay and loading text all hidden, the same state
        // onHideStart restores.
        hideContent();
    }
     
    
    @Override
    public final void onShowEnd() {
        // Once the show finishes, contentGroup is empty and hidden, overlay2 is hidden and only
        // the loading label is visible.
        hideContent();
        contentGroup.setVisible(false);
        overlay2.setVisible(false);
        loadingLabel.setVisible(true);
    }

    private void hideContent() {
        // In scene2d, clear() removes the group's children as well as its listeners and actions,
        // so any content added earlier is discarded.
        contentGroup.clear();
        contentGroup.setVisible(false);
        overlay2.setVisible(false);
        loadingLabel.setVisible(false);
    }

    @Override
    public final void onText(String value) {
        switch (value) {
        case "close":
            toggle();
            break;
        default:
            break;
        }
    }
    
    public final void showComingSoon() {
        // The label keeps this text on later shows, because onShowEnd only changes its visibility.
        loadingLabel.setText(bundle.get("ComingSoon"));
    }
    
    @Override
    public final void onHideStart() {
        // Hiding starts by clearing the content, so nothing added to contentGroup survives a
        // close.
        hideContent();
    }
    
    // BUILDER
    public static final class StoreDialogBuilder {
        StoreDialog actor;

        public final StoreDialogBuilder create(GameScreen game) {
            actor = new StoreDialog(game);
            return this;
        }

        public final StoreDialogBuilder addTo(GameScreen game) {
            game.addToStage(actor);
            return this;
        }

        public final StoreDialogBuilder setTopY(float y) {
            // The closed position is (0, y). resetPosition sets the open position to (0, 0).
            actor.setClosedPosition(0, y);
            return this;
        }

        public final StoreDialogBuilder setSize(float y, float width, float height) {
            actor.setBounds(0, y, width, height);
            return this;
        }

        public final StoreDialogBuilder withText(final String text) {
            actor.setTag(text);
            return this;
        }
        
        public final StoreDialogBuilder resetPosition() {
            actor.setOpenPosition(0, 0);
            return this;
        }

        public final StoreDialog build(TextAndDoneCallback listener) {
            actor.setListener(listener);
            return actor;
        }
    }
}
