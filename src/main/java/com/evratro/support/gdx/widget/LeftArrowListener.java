/*
 * Click listener for the arrow at the scroller's left edge (rightArrow, per setArrowRegions). A
 * click scrolls back by one step, and a press enlarges and dims that arrow until release.
 */
package com.evratro.support.gdx.widget;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evratro.support.gdx.util.ColorPalette;

final class LeftArrowListener extends ClickListener {
    final PagedScroller scroller;

    LeftArrowListener(PagedScroller owner) {
        this.scroller = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        // Moves scrollX back by scrollStep, which is 100 by default or 150 after setWideStep.
        scroller.scrollPane.setScrollX(scroller.scrollPane.getScrollX() - scroller.scrollStep);
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        scroller.pulseArrow(1.2F, PagedScroller.Side.RIGHT);
        ColorPalette.setActorAlpha(scroller.rightArrow, 0.9F);
        // Calling super keeps ClickListener's press tracking, which clicked and touchUp depend on.
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.scroller.pulseArrow(1.0F, PagedScroller.Side.RIGHT);
        ColorPalette.setActorAlpha(this.scroller.rightArrow, 1.0F);
        super.touchUp(event, x, y, pointer, button);
    }
}
