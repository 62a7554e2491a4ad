/*
 * A transformable scene2d Group that its DragHandler lets the user drag, keeping two rectangles in
 * step with its geometry: bounds mirrors position and size, and handleBounds is a handleSize
 * square centered inside it. The position and size setters and each draw update them. A target
 * position and size are stored first and applied together by animateToTarget; item listeners live
 * in the drag handler and are cleared on dispose.
 */
package com.milator.game.support.gdx.dynamiclistview;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.evratro.support.gdx.util.Size;

public class DynamicItem extends Group implements Disposable {

    public String name;
    public float offsetY = 0;
    public int index = 0;
    /**
     * Side of the centered handle square; a 100 by 40 item with size 4 gets its handle at x+48,
     * y+18.
     */
    public float handleSize = 4;
    public boolean moving, selected;
    public Vector2 targetPosition = new Vector2(0, 0);
    public Size targetSize = new Size(0, 0);
    public Rectangle handleBounds;
    public Rectangle bounds;
    public DragHandler dragHandler;

    public DynamicItem() {
        super();
        dragHandler = new DragHandler(this);
        handleBounds = new Rectangle();
        bounds = new Rectangle();

        addListener(dragHandler);
        // Without transform the group ignores its scale when drawing children, so setScaleCentered
        // would have no visible effect.
        setTransform(true);
    }

    public final void setScaleCentered(float scl) {
        // Bottom-center origin makes scaling grow upward from the bottom edge while staying
        // centered horizontally; the origin comes from the current size, so call this after
        // sizing.
        setOrigin(Align.bottom | Align.center);
        setScale(scl);
    }

    public final void setTargetPosition(float x, float y) {
        targetPosition.set(x, y);
    }

    public final void addItemListener(ItemListener listener) {
        dragHandler.addItemListener(listener);
    }

    public final void removeItemListener(ItemListener listener) {
        dragHandler.listeners.remove(listener);
    }

    public final boolean matchesName(String name) {
        // Case-insensitive; name must be set, as a null name throws.
        return this.name.equalsIgnoreCase(name);
    }

    public final void animateToTarget() {
        // Size changes at once while only the position is animated over 0.2 seconds.
        setSize(targetSize.width, targetSize.height);
        addAction(Actions.moveTo(targetPosition.x, targetPosition.y, 0.2f));
    }

    public final void setTargetSize(float width, float height) {
        this.targetSize.setSize(width, height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Re-synced after each draw so changes that bypass the overridden setters still reach both
        // rectangles.
        bounds.set(getX(), getY(), getWidth(), getHeight());

        handleBounds.set(
                getX() + (getWidth() - handleSize) * 0.5f,
                getY() + (getHeight() - handleSize) * 0.5f,
                handleSize,
                handleSize
        );
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);

        bounds.set(x, y, width, height);
        handleBounds.set(
                x + (width - handleSize) * 0.5f,
                y + (height - handleSize) * 0.5f,
                handleSize,
                handleSize
        );
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        bounds.setPosition(x, y);
        handleBounds.setPosition(
                x + (getWidth() - handleSize) * 0.5f,
                y + (getHeight() - handleSize) * 0.5f
        );
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        bounds.setSize(width, height);
        // Keeps the handle square; its position is refreshed by setPosition, setBounds and draw.
        handleBounds.setSize(handleSize);
    }

    @Override
    public void dispose() {
        if (getParent() != null)
            getParent().removeActor(this);

        clearActions();
        clearListeners();

        // clearListeners has already detached the drag handler from the actor; this also drops the
        // item listeners it held.
        dragHandler.listeners.clear();
    }
}
