/*
 * Builds scene2d Images from chained settings. build gives an Image with no drawable, while
 * fromTexture wraps a texture in a region, fromRegion wraps a region in a drawable, and
 * fromDrawable creates the Image from it, so all three end in the same setup. That setup applies
 * the stored bounds, attaches the Image to a parent group or else a scene's stage, then sets
 * fill-parent and visibility. Settings persist across calls.
 */
package com.milator.game.support.gdx.builder;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evratro.support.gdx.base.Scene;

public final class ImageBuilder {
    boolean fillParent, visible = true;
    Group parent;
    Scene adder, secondAdder;
    Rectangle bounds;
    Image image;

    public final Image build() {
        image = new Image();

        // Without bounds an Image with no drawable stays at zero size.
        if (bounds != null)
            image.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);

        if (parent != null) {
            parent.addActor(image);

        } else if (adder != null) {
            adder.addToStage(image);
        }

        image.setFillParent(fillParent);
        image.setVisible(visible);

        return image;
    }

    public final Image fromTexture(Texture texture) {
        return fromRegion(new TextureRegion(texture));
    }

    public final Image fromRegion(TextureRegion textureRegion) {
        return fromDrawable(new TextureRegionDrawable(textureRegion));
    }

    public final Image fromDrawable(Drawable drawable) {
        image = new Image(drawable);

        // Without bounds the Image keeps the size it took from the drawable's preferred size.
        if (bounds != null)
            image.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);

        // A parent takes precedence over the adder; with neither set the Image is returned
        // unattached.
        if (parent != null) {
            parent.addActor(image);

        } else if (adder != null) {
            adder.addToStage(image);
        }

        // With fill-parent set, layout resizes the Image to its parent, overriding any size from
        // bounds.
        image.setFillParent(fillParent);
        image.setVisible(visible);

        return image;
    }

    public final ImageBuilder setBounds(float x, float y, float width, float height) {
        bounds = new Rectangle(x, y, width, height);
        return this;
    }

    public final ImageBuilder setParent(Group parent) {
        this.parent = parent;
        return this;
    }

    public final ImageBuilder setAdder(Scene adder) {
        this.adder = adder;
        return this;
    }

    public final ImageBuilder setFillParent() {
        this.fillParent = true;
        return this;
    }

    public final ImageBuilder setSecondAdder(Scene adder) {
        this.secondAdder = adder;
        return this;
    }

    public final ImageBuilder hide() {
        this.visible = false;
        return this;
    }
}
