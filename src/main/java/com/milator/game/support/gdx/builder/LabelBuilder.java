/*
 * Produces Labels through a scene's labelFactory. buildText and buildColoredText store text, size
 * and optionally color, then the private build picks the font, scales it, applies bounds,
 * position, color and alignment, attaches the label to a parent group or else the adder's stage,
 * and disables touch.
 */
package com.milator.game.support.gdx.builder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evratro.support.gdx.base.Scene;

/**
 * Builder for Label. The text actor comes from factory.labelFactory, so setFactory must be called
 * before buildText or buildColoredText. Otherwise build() throws NullPointerException. Fields keep
 * their values across builds.
 */
public final class LabelBuilder {
    Group parent;
    Rectangle bounds;
    Scene adder, factory;
    Vector2 position;
    Color color;
    String text, fontName;
    /**
     * -1 leaves the label's default alignment; any other value is passed to setAlignment as Align
     * flags.
     */
    int fontSize, alignment = -1;
    /**
     * Multiplier on the factory's own scale: a label created at scale 0.5 with fontScale 2 ends at
     * 1.0.
     */
    float fontScale = 1f;

    Label label;

    public final Label buildText(String text, int fontSize) {
        this.text = text;
        this.fontSize = fontSize;
        return build();
    }

    public final Label buildColoredText(String text, int fontSize, Color color) {
        this.text = text;
        this.fontSize = fontSize;
        this.color = color;
        return build();
    }

    private Label build() {
        if (fontName != null) {
            // A set fontName selects the labelFactory overload that takes a font name. Otherwise
            // the default-font call is used.
            label = factory.labelFactory.createLabelWithFont(text, fontSize, fontName);
        } else {
            label = factory.labelFactory.createLabel(text, fontSize);
        }

        // Relative to the scale createLabel gives for fontSize.
        label.setFontScale(label.getFontScaleX() * fontScale);

        if (bounds != null)
            label.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);

        // Applied after bounds, so a set position replaces the x and y from bounds while their
        // width and height stay.
        if (position != null)
            label.setPosition(position.x, position.y);

        // The actor color is multiplied with the style's font color when drawn, so it tints rather
        // than replaces the text color.
        if (color != null)
            label.setColor(color);

        if (alignment != -1)
            label.setAlignment(alignment);

        if (parent != null) {
            parent.addActor(label);

        } else if (adder != null) {
            adder.addToStage(label);
        }

        // Disabled touch lets input pass through to actors under the label.
        label.setTouchable(Touchable.disabled);
        return label;
    }

    /**
     * White with the given alpha, so the text keeps its colors and only fades; it replaces any
     * earlier color, and a later setColor replaces it.
     */
    public final LabelBuilder setAlpha(float alpha) {
        this.color = new Color(1f, 1f, 1f, alpha);
        return this;
    }

    public final LabelBuilder setBounds(float x, float y, float width, float height) {
        this.bounds = new Rectangle(x, y, width, height);
        return this;
    }

    public final LabelBuilder setAlignment(int align) {
        this.alignment = align;
        return this;
    }

    public final LabelBuilder setColor(Color color) {
        this.color = color;
        return this;
    }

    public final LabelBuilder setParent(Group parent) {
        this.parent = parent;
        return this;
    }

    public final LabelBuilder setFontScale(float fontScale) {
        this.fontScale = fontScale;
        return this;
    }

    public final LabelBuilder setFactory(Scene factory) {
        this.factory = factory;
        return this;
    }
}
