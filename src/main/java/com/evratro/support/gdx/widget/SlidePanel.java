/*
 * Group that slides between a closed and an open position, optionally fading as it moves. toggle
 * starts the move in whichever direction is due and ignores calls until the running move ends. The
 * end actions then clear the busy flag, run the subclass hooks and notify the listener, passing
 * the tag after opening and signalling done after closing. The panel is hidden whenever it is
 * closed.
 */
package com.evratro.support.gdx.widget;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.evratro.support.gdx.base.Scene;
import com.evratro.support.gdx.base.SceneGroup;
import com.evratro.support.gdx.util.TextAndDoneCallback;

public class SlidePanel extends SceneGroup {
    /**
     * True from toggle until the matching end action runs, so overlapping toggles are blocked.
     */
    boolean animating;
    /**
     * Flips as soon as a move starts, so it reports the target state mid-animation.
     */
    boolean opened;
    TextAndDoneCallback listener;
    String tag;
    /**
     * When true the move also fades; when false only the position changes, still over duration.
     */
    boolean animated;
    float duration;
    Interpolation interpolation;
    private final RunnableAction showEndAction;
    private final RunnableAction hideEndAction;
    Vector2 closedPosition;
    Vector2 openPosition;

    public SlidePanel(Scene scene) {
        super(scene);
        // Default tag handed to onTextReady if setTag is never called.
        this.tag = "unknown";
        this.animated = true;
        this.duration = 0.3F;
        this.interpolation = Interpolation.linear;
        this.showEndAction = new RunnableAction() {
            @Override
            public final void run() {
                SlidePanel.this.animating = false;
                SlidePanel.this.onShowEnd();
                if (SlidePanel.this.listener != null) {
                    SlidePanel.this.listener.onTextReady(SlidePanel.this.tag);
                }
            }
        };
        this.hideEndAction = new RunnableAction() {
            @Override
            public final void run() {
                SlidePanel.this.setVisible(false);
                SlidePanel.this.animating = false;
                SlidePanel.this.onHideEnd();
                if (SlidePanel.this.listener != null) {
                    SlidePanel.this.listener.onDone();
                }
            }
        };
        this.closedPosition = new Vector2();
        this.openPosition = new Vector2();
        setVisible(false);
    }

    /**
     * Empty hooks for subclasses: the start hooks run inside toggle, and the end hooks run from
     * the end actions after animating is cleared.
     */
    public void onShowEnd() {
    }

    public void onHideStart() {
    }

    public void onHideEnd() {
    }

    public void onShowStart() {
    }

    public final void setDuration(float duration) {
        this.duration = duration;
    }

    public final void setOpenPosition(float x, float y) {
        this.openPosition = new Vector2(x, y);
    }

    public final void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }

    public final void setListener(TextAndDoneCallback onDoneCallback) {
        this.listener = onDoneCallback;
    }

    public final void setClosedPosition(float x, float y) {
        this.closedPosition = new Vector2(x, y);
        // Also moves the panel there now, so it starts closed; setOpenPosition only records the
        // target, which stays at 0,0 until it is set.
        setPosition(x, y);
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void toggle() {
        if (!this.animating) {
            this.animating = true;
            if (!this.opened) {
                this.opened = true;
                // Shown before moving; hidden again only by hideEndAction.
                this.setVisible(true);
                this.onShowStart();
                if (this.animated) {
                    // fadeIn moves alpha toward 1 from its current value, so after an earlier
                    // fadeOut left it at 0, the panel fades back in.
                    this.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(this.openPosition.x, this.openPosition.y, this.duration, this.interpolation), Actions.fadeIn(this.duration)), this.showEndAction));
                } else {
                    this.addAction(Actions.sequence(Actions.moveTo(this.openPosition.x, this.openPosition.y, this.duration, this.interpolation), this.showEndAction));
                }
            } else {
                this.opened = false;
                this.onHideStart();
                if (this.animated) {
                    this.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(this.closedPosition.x, this.closedPosition.y, this.duration, this.interpolation), Actions.fadeOut(this.duration)), this.hideEndAction));
                } else {
                    this.addAction(Actions.sequence(Actions.moveTo(this.closedPosition.x, this.closedPosition.y, this.duration, this.interpolation), this.hideEndAction));
                }
            }

        }
    }

    public final boolean isOpened() {
        return this.opened;
    }
}
