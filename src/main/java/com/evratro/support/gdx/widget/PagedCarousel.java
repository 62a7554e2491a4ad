/*
 * Shows one page of a list at a time inside a clipped area and moves between neighbours on a
 * fling. A leftward fling slides the current page out to the left while the next one slides and
 * fades in from the right, and a rightward fling does the reverse. At either end the current page
 * bounces 40 units toward the swipe and back instead. The animating flag blocks new moves until
 * onMoveDone runs, which hides the page left behind.
 */
package com.evratro.support.gdx.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.evratro.support.gdx.base.Scene;
import com.evratro.support.gdx.base.SceneGroup;
import com.evratro.support.gdx.util.ColorPalette;

import java.util.ArrayList;
import java.util.List;

public final class PagedCarousel extends SceneGroup {

    /**
     * Current index
     */
    int                     index;
    /**
     * Index of the previous page
     */
    int                     previousIndex;
    /**
     * The scene this carousel belongs to; its camera is used for clipping.
     */
    Scene                host;
    /**
     * Whether it's animating
     */
    boolean                 animating;
    /**
     * All pages
     */
    List<Actor>             pages;
    /**
     * Page transition duration
     */
    float                   duration = 0.3f;
    /**
     * Duration of each half of the bounce shown at either end
     */
    float                   swipeDuration = 0.2f;
    /**
     * Both rectangles are reused by every draw, so no objects are allocated per frame.
     */
    private final Rectangle scissorBounds;
    private final Rectangle clipBounds;

    public PagedCarousel(Scene host) {
        super(host);
        this.index = 0;
        this.previousIndex = -1;
        this.scissorBounds = new Rectangle();
        this.clipBounds = new Rectangle();
        this.host = host;
        this.pages = new ArrayList<Actor>();
        addListener(flingListener);
    }

    /**
     * Every page is hidden and moved from any former parent into this group, and then only the
     * page at the current index is shown; index is not reset, so it must be valid for the new
     * list.
     */
    public final void setPages(List<Actor> pages) {
        for (Actor actor : pages) {
            actor.setVisible(false);
        }
        this.pages = pages;
        if (!this.pages.isEmpty()) {
            for (Actor actor : this.pages) {
                Group parent = actor.getParent();
                if (parent != null) {
                    parent.removeActor(actor);
                }
                addActor(actor);
            }
            this.pages.get(this.index).setVisible(true);
        }
    }

    public final void showNext() {
        // Ignoring input while animating keeps index and previousIndex in step with the pages
        // actually on screen.
        if (pages == null || pages.isEmpty() || animating) {
            return;
        }
        if (hasNext()) {
            animating = true;
            //Animate out
            Actor page = pages.get(index);
            page.addAction(Actions.parallel(Actions.moveTo(-page.getWidth(), page.getY(), duration), Actions.fadeOut(duration)));
            //Animate in
            page = pages.get(index + 1);
            ColorPalette.setActorAlpha(page, 0f);
            page.setVisible(true);
            // Placing the incoming page at this group's width puts it just past the right edge
            // before it slides to x 0.
            page.setPosition(getWidth(), page.getY());
            page.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(0f, page.getY(), duration), Actions.fadeIn(duration)), Actions.run(onMoveDone)));

            if (this.hasNext()) {
                // The index moves as soon as the animation starts; onMoveDone later hides the page
                // now recorded in previousIndex.
                this.previousIndex = this.index;
                this.index = this.index + 1;
            }
        } else {
            // With three pages and index 2, hasNext is false, so the page moves to x -40 and back
            // in two 0.2-second steps. previousIndex is unchanged, so onMoveDone re-hides the page
            // left by the last move, or hides nothing while it is still -1.
            if (pages.size() > 0) {
                animating = true;
                Actor page = pages.get(index);
                float bounds = -40f;
                page.addAction(Actions.sequence(Actions.moveTo(bounds, page.getY(), swipeDuration), Actions.moveTo(0f, page.getY(), swipeDuration), Actions.run(onMoveDone)));
            }
        }
    }

    public final void showPrevious() {
        if (pages == null || pages.isEmpty() || animating) {
            return;
        }
        if (hasPrevious()) {
            animating = true;
            //Animate out
            Actor current = pages.get(index);
            current.addAction(Actions.parallel(Actions.moveTo(getWidth(), current.getY(), duration), Actions.fadeOut(duration)));
            //Animate in
            Actor next = pages.get(index - 1);
            ColorPalette.setActorAlpha(next, 0f);
            next.setVisible(true);
            // The incoming page starts one page width left of the origin, off the left edge.
            next.setPosition(-next.getWidth(), next.getY());
            next.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(0f, next.getY(), duration), Actions.fadeIn(duration)), Actions.run(onMoveDone)));
            if (this.hasPrevious()) {
                this.previousIndex = this.index;
                this.index = this.index - 1;
            }
        } else {
            if (pages.size() > 0) {
                animating = true;
                Actor page = pages.get(index);
                float bounds = 40f;
                page.addAction(Actions.sequence(Actions.moveTo(bounds, page.getY(), swipeDuration), Actions.moveTo(0f, page.getY(), swipeDuration), Actions.run(onMoveDone)));
            }
        }
    }

    private boolean hasNext() {
        return pages.size() > index + 1;
    }

    private boolean hasPrevious() {
        return pages.size() > 0 && index - 1 >= 0;
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        clipBounds.set(getX(), getY(), getWidth(), getHeight());
        // calculateScissors turns the local bounds into screen-space scissor bounds using the
        // camera and the batch's current transform.
        ScissorStack.calculateScissors(host.viewport.getCamera(), batch.getTransformMatrix(), this.clipBounds, this.scissorBounds);
        // Flushing first keeps draws already batched from being clipped; the second flush makes
        // the children render before the scissor is popped.
        batch.flush();
        // If the scissor area is empty the push fails and the children are not drawn at all.
        if (ScissorStack.pushScissors(this.scissorBounds)) {
            super.draw(batch, parentAlpha);
            batch.flush();
            ScissorStack.popScissors();
        }
    }

    private final ActorGestureListener flingListener = new ActorGestureListener() {

        @Override
        public final void fling(InputEvent event, float velocityX, float velocityY, int button) {
            // Only flings faster than 200 in either horizontal direction count; a negative
            // velocity is a leftward swipe and shows the next page.
            if (velocityX < -200) {
                showNext();
            } else if (velocityX > 200) {
                showPrevious();
            }
        }
    };
    /**
     * Hides the previous page and clears the animating flag once an animation finishes.
     */
    private final Runnable  onMoveDone = new Runnable() {

        @Override
        public final void run() {
            if (previousIndex >= 0) {
                pages.get(previousIndex).setVisible(false);
            }
            animating = false;
        }
    };
}
