/*
 * Lays out a horizontal row of DynamicItem actors inside a scene2d Group, centred on an origin
 * point. Every insert or relayout first removes all items, then re-adds them one at a time in
 * order. It then animates each item to its centred slot and reassigns z-indices. The items and
 * itemBounds lists stay index-matched, and rowBounds tracks the row's current width and height.
 * The gap between items shrinks, possibly below zero, whenever the row would exceed maxWidth.
 */
package com.game.play.other;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.Align;
import com.milator.game.support.gdx.dynamiclistview.DynamicItem;
import com.evratro.support.gdx.util.Size;

import java.util.ArrayList;
import java.util.List;

public final class CardRow {

    public Group group;
    public List<DynamicItem> items;
    /**
     * Parallel to items: holds the target rectangle for the item at the same index.
     */
    List<Rectangle> itemBounds;
    Rectangle rowBounds;
    Rectangle bounds;
    public Vector2 origin;
    /**
     * Gap between neighbours. updateRowWidth may lower it, and the lowered value persists into
     * later layouts.
     */
    float itemGap = 0f;
    float maxWidth = 480f;
    public float moveDuration = .2f;
    final float padding = 5f;
    /**
     * Target size that placeItem gives every item.
     */
    public static final Size CARD_SIZE = new Size(44, 60);

    /**
     * Leaves group unset, so it must be assigned before any item is added.
     */
    public CardRow() {
        initLists();
    }

    public CardRow(Group group) {
        this.group = group;
        initLists();
    }

    private float updateRowHeight() {

        float maxHeight = 0f;
        float height;
        for (DynamicItem item : items) {
            height = item.getHeight();
            if (maxHeight < height)
                maxHeight = height;
        }
        rowBounds.setHeight(maxHeight);
        return maxHeight;
    }

    /**
     * Width is the sum of the item widths plus one gap between each neighbouring pair.
     */
    private float updateRowWidth() {
        float itemsWidth = 0f;
        for (DynamicItem i : items) {
            itemsWidth += i.getWidth();
        }
        float width = itemsWidth + (items.size() - 1) * itemGap;
        if (width > maxWidth) {
            itemsWidth = 0f;
            for (DynamicItem i : items) {
                itemsWidth += i.getWidth();
            }
            // shrink the gap so the row fits into the maximum width
            itemGap = (maxWidth - itemsWidth) / (items.size() - 1);
            width = maxWidth;
        }
        rowBounds.setWidth(width);
        return width;
    }

    private void initLists() {
        items = new ArrayList<>();
        itemBounds = new ArrayList<>();
        rowBounds = new Rectangle();
        bounds = new Rectangle();
        origin = new Vector2(0f, 0f);
    }

    private void updateZIndices() {
        for (DynamicItem item : items) {
            // Z order follows each item's position in the row, starting at 10.
            item.setZIndex(item.index + 10);
        }
    }

    /**
     * Stops each item's animations and detaches it from the group. It returns a copy of the items
     * in row order, then empties both lists and recomputes the row size.
     */
    public final List<DynamicItem> removeAll() {
        for (DynamicItem item : items) {
            item.clearActions();
            group.removeActor(item);
        }
        List<DynamicItem> removedItems = new ArrayList<>(this.items);
        items.clear();
        itemBounds.clear();
        updateRowWidth();
        updateRowHeight();
        return removedItems;
    }

    public final void setOriginPosition(float x, float y) {
        origin.set(x, y);
    }

    public final void append(DynamicItem item) {
        insert(item, items.size());
    }

    /**
     * Valid indices run from 0 to the current size, and an index equal to size appends. The whole
     * row is rebuilt so that every item gets a fresh index, position and z order.
     */
    public final boolean insert(DynamicItem item, int index) {
        if (index > this.items.size() || index < 0)
            return false;
        List<DynamicItem> items = removeAll();
        items.add(index, item);
        for (DynamicItem i : items)
            placeItem(i);

        // Clears only the local copy; the re-placed items now live in the field list.
        items.clear();
        layoutItems();
        updateZIndices();
        return true;
    }

    private void layoutItems() {
        float origin_x, x;
        updateRowWidth();
        updateRowHeight();
        origin_x = origin.x - rowBounds.getWidth() / 2; // offset the origin by half of the total row width
        rowBounds.setPosition(origin_x, origin.y);

        updateRowWidth();
        updateRowHeight();

        float itemWidth;
        DynamicItem item;
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            Rectangle bounds = itemBounds.get(i);
            itemWidth = item.getWidth();
            // Steps by the item's own width times its index. Example: origin.x 240 with three
            // 44-wide cards and gap 0 gives width 132, so the cards start at 174, 218 and 262.
            x = origin_x + i * (itemWidth + itemGap);
            float y = origin.y + item.offsetY;
            bounds.setPosition(x, y);
            Action action = Actions.moveTo(x, y, moveDuration);
            item.addAction(action);
        }
    }

    private void placeItem(DynamicItem item) {
        float x, y;
        // The item goes past the current end of the row and takes the next index, which also sets
        // its slot among the group's children.
        int index = items.size();
        x = rowBounds.getX() + updateRowWidth() + itemGap;
        y = rowBounds.getY() + item.offsetY;
        item.setTargetPosition(x, y);
        item.setTargetSize(CARD_SIZE.width, CARD_SIZE.height);
        item.setOrigin(Align.bottom | Align.center);
        item.index = index;
        group.addActorAt(index, item);

        // Moves the item and scales it to 0.9 at the same time.
        Action moveAction = Actions.moveTo(x, y, moveDuration);
        Action scaleAction = Actions.scaleTo(0.9f, 0.9f, moveDuration);
        ParallelAction placeAction = Actions.parallel(moveAction, scaleAction);

        item.addAction(placeAction);
        updateRowWidth();
        updateRowHeight();

        this.items.add(item);
        itemBounds.add(new Rectangle(x, y, item.getWidth(), item.getHeight()));
        item.moving = false;
        item.name = "container";
    }

    public final float getCenterX() {
        // The row is laid out centred on origin.x.
        return origin.x;
    }

    public final void relayout() {
        List<DynamicItem> items = removeAll();
        for (DynamicItem i : items)
            placeItem(i);

        layoutItems();
        updateZIndices();
    }

    /**
     * Caps the row at 310 units, so the gap starts shrinking with fewer cards.
     */
    public final void setCompactWidth() {
        maxWidth = 310;
    }

    /**
     * A negative gap makes each card overlap its neighbour by 30 units.
     */
    public final void setOverlap() {
        itemGap = -30f;
    }
}
