/*
 * Click listener for the arrow at the scroller's right edge. A click scrolls forward by one step,
 * and a press enlarges and dims this arrow until release.
 */
package com.evratro.support.gdx.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evratro.support.gdx.util.ColorPalette;

final class RightArrowListener extends ClickListener {
    final PagedScroller scroller;

    RightArrowListener(PagedScroller owner) {
        this.scroller = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Adds scrollStep, 100 by default or 150 after setWideStep, to the horizontal scroll.
        scroller.scrollPane.setScrollX(scroller.scrollPane.getScrollX() + scroller.scrollStep);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // CENTER is not RIGHT, so pulseArrow animates rightArrowImage, the arrow this listener is
        // on.
        this.scroller.pulseArrow(1.2F, PagedScroller.Side.CENTER);
        ColorPalette.setActorAlpha(this.scroller.rightArrowImage, 0.9F);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.scroller.pulseArrow(1.0F, PagedScroller.Side.CENTER);
        ColorPalette.setActorAlpha(this.scroller.rightArrowImage, 1.0F);
        super.touchUp(event, x, y, pointer, button);
    }
}
