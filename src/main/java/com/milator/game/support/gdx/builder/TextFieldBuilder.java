/*
 * Builds a scene2d TextField. setAdder stores the scene and creates a fresh style, the font,
 * color, background, cursor and selection setters fill that style, setPosition fixes a 130 by 26
 * box, and build creates the field with the stored text and name, centers its text, attaches it
 * and installs the listener. setAdder must come before any style setter, and setPosition before
 * build.
 */
package com.milator.game.support.gdx.builder;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.evratro.support.gdx.base.Scene;

public final class TextFieldBuilder {
    Scene adder;
    TextField.TextFieldStyle style;
    TextField field;
    Rectangle bounds;
    Group parent;
    /**
     * build uses these defaults when setText or setName is never called.
     */
    String text = "", name = "unknown";
    int alignment = 0;

    public final com.badlogic.gdx.scenes.scene2d.ui.TextField build(TextField.TextFieldListener listener) {
        field = new TextField(text, style);
        field.setAlignment(Align.center);
        field.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
        field.setName(name);

        // Without a parent the field goes to the adder's stage, so setAdder must have been called.
        if (parent != null) {
            parent.addActor(field);

        } else {
            adder.addToStage(field);
        }

        // The listener receives each character typed into the field.
        field.setTextFieldListener(listener);
        return field;
    }

    public final TextFieldBuilder setAlignmentDefault() {
        this.alignment = 13;
        return this;
    }

    public final TextFieldBuilder setPosition(float x, float y) {
        this.bounds = new Rectangle(x, y, 130, 26);
        return this;
    }

    public final TextFieldBuilder setFontColor(Color color) {
        this.style.fontColor = color;
        return this;
    }

    /**
     * build fails without a font, since the TextField reads the style's font when it is created.
     */
    public final TextFieldBuilder setFont(BitmapFont font) {
        this.style.font = font;
        return this;
    }

    public final TextFieldBuilder setBackground(TextureRegion region) {
        this.style.background = new TextureRegionDrawable(region);
        return this;
    }

    public final TextFieldBuilder setParent(Group parent) {
        this.parent = parent;
        return this;
    }

    /**
     * Each call replaces the style, discarding the font, colors and drawables set before it.
     */
    public final TextFieldBuilder setAdder(Scene adder) {
        this.adder = adder;
        this.style = new TextField.TextFieldStyle();
        return this;
    }

    public final TextFieldBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public final TextFieldBuilder setCursor(TextureRegion textureRegion) {
        TextureRegionDrawable cursor = new TextureRegionDrawable(new TextureRegion(textureRegion));
        // Narrows a copy of the region to one pixel so the cursor draws as a thin line, whatever
        // width was passed in; the caller's region keeps its width.
        cursor.getRegion().setRegionWidth(1);
        this.style.cursor = cursor;
        return this;
    }

    public final TextFieldBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public final TextFieldBuilder setSelection(TextureRegion textureRegion) {
        this.style.selection = new TextureRegionDrawable(textureRegion);
        return this;
    }
}
