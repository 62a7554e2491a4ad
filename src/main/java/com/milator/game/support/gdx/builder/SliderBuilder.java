/*
 * Builds a horizontal Slider from 1 to 10 in steps of 1 through a fixed call order: setStyleHost
 * creates the empty style, setBackground and setKnob fill it, the size calls adjust those
 * drawables, create makes the slider, and build adds the listener, bounds and attachment.
 * setBoundsY must come before build, which reads the bounds.
 */
package com.milator.game.support.gdx.builder;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evratro.support.gdx.base.Scene;

public final class SliderBuilder {
    Slider slider;
    Rectangle bounds;
    Scene adder;
    Slider.SliderStyle style;
    Scene styleHost;
    Group parent;

    public final Slider build(ChangeListener listener) {
        slider.addListener(listener);
        slider.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);

        if (parent != null) {
            parent.addActor(slider);

        } else if (adder != null) {
            adder.addToStage(slider);
        }

        return slider;
    }

    /**
     * Reads style.background, so setBackground must be called first.
     */
    public final SliderBuilder sizeBackground() {
        style.background.setMinWidth(200);
        style.background.setMinHeight(5);

        return this;
    }

    /**
     * Only y is chosen by the caller, so sliders built this way line up in one column.
     */
    public final SliderBuilder setBoundsY(float boundsY) {
        this.bounds = new Rectangle(70, boundsY, 225, 22);
        return this;
    }

    public final SliderBuilder setBackground(TextureRegion region) {
        this.style.background = new TextureRegionDrawable(region);
        return this;
    }

    public final SliderBuilder setParent(Group parent) {
        this.parent = parent;
        return this;
    }

    public final SliderBuilder setStyleHost(Scene styleHost) {
        this.styleHost = styleHost;
        this.style = new Slider.SliderStyle();
        return this;
    }

    /**
     * Reads style.knob, so setKnob must be called first.
     */
    public final SliderBuilder sizeKnob() {
        style.knob.setMinWidth(30);
        style.knob.setMinHeight(22);

        return this;
    }

    public final SliderBuilder setKnob(TextureRegion region) {
        this.style.knob = new TextureRegionDrawable(region);
        return this;
    }

    /**
     * Must follow all style calls and precede build, which uses the slider created here.
     */
    public final SliderBuilder create() {
        slider = new Slider(1, 10, 1, false, style);
        return this;
    }
}
