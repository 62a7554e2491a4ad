/*
 * Makes a group clickable through a separate invisible hit-area actor. Each click passes the
 * button's current text to a callback, and the normal and pressed images swap while a touch is
 * down. Builder creates the button in withContext, then sets text, bounds and parent, and build
 * binds the callback with no images.
 */
package com.evratro.game.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evratro.support.gdx.util.TextCallback;
import com.milator.game.GameScreen;
import com.milator.game.GameScreenBase;

public class TextButton extends GameScreenBase {

    Actor hitArea;
    TextCallback action;
    String text;

    public TextButton(GameScreen context) {
        super(context);
        this.hitArea = new Actor();
    }

    /**
     * The height is fixed at 43 whatever the button's own height is.
     */
    public final void setHitAreaWidth(float width) {
        this.hitArea.setBounds(0, 0, width, 43f);
    }

    public final void bindAction(final TextCallback action, final Image normalImage, final Image pressedImage) {
        this.action = action;
        addActor(this.hitArea);
        // The hit area copies the button's size at this moment, so bounds must be set before
        // binding; later resizes of the button do not reach it.
        this.hitArea.setBounds(0, 0, getWidth(), getHeight());
        this.hitArea.addListener(new ClickListener() {

            @Override
            public final void clicked(InputEvent event, float x, float y) {
                // With a null action a click does nothing, though any supplied images still swap
                // on touch.
                if (TextButton.this.action != null) {
                    // The text field is read at click time, so setText after binding still changes
                    // what the callback receives.
                    TextButton.this.action.onText(text);
                }
            }

            @Override
            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (normalImage != null) {
                    normalImage.setVisible(false);
                }
                if (pressedImage != null) {
                    pressedImage.setVisible(true);
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (normalImage != null) {
                    normalImage.setVisible(true);
                }
                if (pressedImage != null) {
                    pressedImage.setVisible(false);
                }
                super.touchUp(event, x, y, pointer, button);
            }

        });
    }

    public final void setText(String text) {
        this.text = text;
    }

    public static final class Builder {
        TextButton button;

        public Builder() {

        }

        public final Builder addTo(Group loc) {
            loc.addActor(this.button);
            return this;
        }

        public final Builder withText(String text) {
            button.text = text;
            return this;
        }

        public final Builder withBounds(float x, float y, float width, float height) {
            button.setBounds(x, y, width, height);
            return this;
        }

        /**
         * Must be called first, because every other builder method uses the button created here.
         */
        public final Builder withContext(GameScreen context) {
            button = new TextButton(context);
            return this;
        }

        /**
         * Passing null images means touches change no visuals; only the click callback is bound.
         */
        public final TextButton build(TextCallback action) {
            button.bindAction(action, null, null);
            return button;
        }
    }
}
