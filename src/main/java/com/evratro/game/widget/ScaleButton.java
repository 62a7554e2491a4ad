/*
 * Gives a group press feedback. While a touch is down it grows to 1.2 times its size around its
 * centre with a bounce and its alpha is set to 0.9; on release it returns to full size and alpha.
 * A completed click calls onClick, which does nothing here and is meant to be overridden. Nothing
 * reacts until attachClickListener registers the listener.
 */
package com.evratro.game.widget;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.milator.game.GameScreen;
import com.milator.game.GameScreenBase;

public class ScaleButton extends GameScreenBase {

    float animDuration = 0.2f;
    float pressedScale = 1.2f;

    public ScaleButton(GameScreen context) {
        super(context);
    }

    public void onClick() {

    }

    public final void animateScale(float scale) {
        // Centring the origin makes the scale grow evenly from the middle rather than from the
        // lower-left corner.
        setOrigin(Align.center);
        addAction(Actions.scaleTo(scale, scale, animDuration, Interpolation.bounceOut));
    }

    private ClickListener clickListener = new ClickListener() {
        @Override
        public final void clicked(InputEvent event, float x, float y) {
            onClick();
        }

        @Override
        public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            animateScale(pressedScale);
            setAlpha(0.9f);
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            animateScale(1f);
            setAlpha(1f);
            super.touchUp(event, x, y, pointer, button);
        }

    };

    public final void attachClickListener() {
        addListener(clickListener);
    }

}
