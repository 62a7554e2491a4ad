/*
 * Shows a panel over a full-screen backdrop. show makes the group visible, fades the backdrop in
 * and slides the frame in, while toggle on a shown panel slides the frame back and fades the
 * backdrop out. The shown flag is set only in onTextReady and cleared in onDone or hide; the frame
 * calls the first two, as this object is its listener.
 */
package com.evratro.game.widget;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evratro.support.gdx.util.TextAndDoneCallback;
import com.evratro.support.gdx.widget.SlidePanel;
import com.milator.game.GameScreen;
import com.milator.game.GameScreenBase;

public class FadePanel extends GameScreenBase implements TextAndDoneCallback {

    boolean shown;
    float fadeDuration = 0.50f;
    public Image image;
    public SlidePanel frame;

    public FadePanel(GameScreen context) {
        super(context);
        setVisible(false);

        // The backdrop covers the whole world area and is added before the frame, so the frame
        // draws on top of it.
        image = new Image(assets.skin.getDrawable("transparent_light"));
        image.setBounds(0f, 0f, worldWidth, worldHeight);
        addActor(image);

        frame = new SlidePanel(context);
        frame.setDuration(fadeDuration);
        frame.setInterpolation(Interpolation.swing);
        frame.setListener(this);
        addActor(frame);
    }

    /**
     * The branch depends on shown, not on visibility, so it follows the frame's callbacks rather
     * than show itself.
     */
    public final void toggle() {
        if (shown) {
            frame.toggle();
            image.addAction(Actions.fadeOut(fadeDuration));
        } else {
            show();
        }
    }

    public final void hide() {
        setVisible(false);
        shown = false;
        // The frame slides back out unseen, so the next show slides it in again.
        if (frame.isOpened()) frame.toggle();
    }

    @Override
    public final void onDone() {
        setVisible(false);
        shown = false;
    }

    @Override
    public final void onTextReady(String text) {
        shown = true;
    }

    public final void show() {
        setVisible(true);
        image.addAction(Actions.fadeIn(fadeDuration));
        frame.toggle();
    }

}
