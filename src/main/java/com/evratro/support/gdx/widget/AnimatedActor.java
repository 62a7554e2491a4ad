/*
 * Scene2d actor that plays a texture atlas once as a flip-book and then hides itself. The
 * constructor builds the animation and starts hidden; play rewinds and shows it, act advances the
 * clock only while playing, and draw picks the frame for that clock. Once the animation has run
 * out, draw switches the actor back to idle and invisible. The Builder creates one, sizes it, and
 * adds it to a scene or group.
 */
package com.evratro.support.gdx.widget;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.evratro.support.gdx.base.Scene;

public final class AnimatedActor extends Actor {
    private Animation<TextureRegion> animation;
    private TextureRegion currentFrame;
    private TextureAtlas atlas;
    private float frameDuration;
    /**
     * One of the State constants; only PLAYING lets act and draw move the animation forward.
     */
    private int state;
    private float stateTime = 0.0F;
    private AnimationListener listener;
    private int lastIndex;

    public AnimatedActor(TextureAtlas atlas, float duration) {
        this.atlas = atlas;
        // Spread the total time evenly over all atlas regions.
        this.frameDuration = duration / (atlas.getRegions().size > 0 ? atlas.getRegions().size : 1);
        this.animation = new Animation(this.frameDuration, atlas.getRegions());
        this.state = AnimatedActor.State.IDLE;
        this.currentFrame = this.animation.getKeyFrame(this.stateTime);
        this.lastIndex = -1;
        setVisible(false);
    }

    public final void hide() {
        this.state = AnimatedActor.State.PAUSED;
        setVisible(false);
    }

    public final void setIndex(int index) {
        this.lastIndex = index;
    }

    public final void setListener(AnimationListener animationListener) {
        this.listener = animationListener;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        if (this.state == AnimatedActor.State.PLAYING) {
            this.stateTime += delta;
        }
    }

    /**
     * Freezes on the current frame and stays visible, since draw only fetches new frames while
     * PLAYING.
     */
    public final void pause() {
        this.state = AnimatedActor.State.PAUSED;
        setVisible(true);
    }

    public final void play() {
        // Rewinds so each play starts from the first frame.
        this.stateTime = 0.0F;
        this.state = AnimatedActor.State.PLAYING;
        setVisible(true);
    }

    public final void reset() {
        this.stateTime = 0.0F;
        this.state = AnimatedActor.State.IDLE;
        setVisible(false);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        if (this.state == AnimatedActor.State.PLAYING) {
            // Only a playing actor fetches a new frame; paused or idle ones redraw the last frame
            // fetched.
            this.currentFrame = this.animation.getKeyFrame(this.stateTime);
        }

        // Multiplies the actor's alpha by the parent's so that group fades apply.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        batch.draw(this.currentFrame, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        // Ends play once stateTime passes the last frame: the actor goes idle and hidden, and a
        // later play rewinds the clock. A paused actor whose clock has already passed the end is
        // hidden here too.
        if (this.animation.isAnimationFinished(this.stateTime) && this.state != AnimatedActor.State.IDLE) {
            this.state = AnimatedActor.State.IDLE;
            setVisible(false);
        }

    }

    public interface AnimationListener {
    }

    public static final class Builder {
        AnimatedActor actor;
        Scene container;
        Group parent;
        float duration;
        TextureAtlas atlas;
        float height;
        int index;
        float width;
        float x;
        float y;

        public final Builder setAtlas(TextureAtlas atlas) {
            this.atlas = atlas;
            return this;
        }

        public final Builder setDuration(float duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Also fixes y at -8, and width and height at 47.
         */
        public final Builder setPosition(float x) {
            this.x = x;
            this.y = -8.0F;
            this.width = this.height = 47.0F;
            return this;
        }

        public final Builder setParent(Group parent) {
            this.parent = parent;
            return this;
        }

        public final AnimatedActor build() {
            this.actor = new AnimatedActor(this.atlas, this.duration);
            actor.setBounds(this.x, this.y, this.width, this.height);
            this.actor.setIndex(this.index);
            // A scene takes precedence over a parent group; with neither set, the actor is
            // returned without being added anywhere.
            if (container != null) {
                this.container.addToStage(this.actor);
            } else if (this.parent != null) {
                parent.addActor(this.actor);
            }
            return this.actor;
        }
    }

    private static final class State {
        public static final int PLAYING;
        public static final int PAUSED;
        public static final int IDLE;

        static {
            PLAYING = 1;
            PAUSED = 2;
            IDLE = 3;
        }

        protected State() {
        }
    }
}
