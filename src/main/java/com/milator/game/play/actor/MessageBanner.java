/*
 * Displays one localized message at a time in a 397 by 20 strip. show looks up the key in the
 * "datas" bundle and fades the banner in over half a second. It then holds for two seconds, fades
 * out over half a second and hides the banner through hideTask. The banner starts fully
 * transparent. The Builder's position sets x to 0 and the size to 397 by 20, and build attaches
 * the banner the same way the other panel builders do.
 */
package com.milator.game.play.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.GameScreen;
import com.milator.game.GameScreenBase;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.builder.LabelBuilder;

public final class MessageBanner extends GameScreenBase {
    /**
     * Field initializers run after super(stage) returns, so assets must already be set by the
     * superclass constructor.
     */
    I18NBundle bundle = assets.getBundle("datas");
    Image background;
    Label message;

    public MessageBanner(GameScreen stage) {
        super(stage);

        assets.getAtlas("sourcegi.atlas");

        background = new ImageBuilder()
            .setParent(this)
            .setBounds(0, 0, 397, 20)
            .setFillParent()
            .fromDrawable(assets.skin.getDrawable("transparent_light"));

        message = new LabelBuilder()
            .setFactory(root)
            .setParent(this)
            .setBounds(5, 5, 392, 10)
            .setAlignment(Align.center)
            .buildText("", 11);

        setBounds(0, 0, 397, 20);
        // Alpha 0 keeps the banner invisible until the first show.
        setColor(getColor().r, getColor().g, getColor().b, 0f);
    }

    public final void show(String message) {
        this.message.setText(bundle.get(message));
        setVisible(true);
        // Resetting alpha and clearing actions makes a show during a running sequence start over
        // from transparent. Without this, the new fade would start from a partial alpha, and the
        // old sequence's hide could still fire.
        setColor(getColor().r, getColor().g, getColor().b, 0f);
        clearActions();
        // fade in, hold, fade out, then hide
        addAction(Actions.sequence(
            Actions.fadeIn(.5f),
            Actions.delay(2f, Actions.fadeOut(.5f)),
            Actions.run(hideTask)
        ));
        toFront();
    }

    /**
     * Runs after the fade-out, so the transparent banner is also made invisible, and scene2d then
     * neither draws it nor hits it for input.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public final void run() {
            setVisible(false);
        }
    };

    public static final class Builder {
        MessageBanner banner;
        float height;
        Group parent;
        GameScreen target;
        GameScreen stage;
        float width;
        float x;
        float y;


        /**
         * Sets all four bounds. build always calls setBounds with these fields, so without
         * position the banner would be resized to 0 by 0.
         */
        public final Builder position(float y) {
            x = 0;
            this.y = y;
            width = 397;
            height = 20;
            return this;
        }

        public final Builder target(GameScreen screen) {
            target = screen;
            return this;
        }

        public final MessageBanner build() {
            banner = new MessageBanner(stage);
            banner.setBounds(x, y, width, height);
            if (target != null) {
                target.addToStage(banner);
            } else if (parent != null) {
                parent.addActor(banner);
            }
            return banner;
        }

        public final Builder stage(GameScreen rootScreen) {
            stage = rootScreen;
            return this;
        }
    }
}
