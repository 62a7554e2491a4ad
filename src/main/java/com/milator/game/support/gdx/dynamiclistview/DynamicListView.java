/*
 * Keeps a row of DynamicItem actors inside container, centred on anchor and bent into a shallow
 * arc, so items further from the middle sit lower and tilt more. The items' drag callbacks drive
 * it through ItemListener. onItemPicked enlarges the held item. onItemMoved either swaps it into
 * the slot its handle overlaps, inserts an item from elsewhere, or pulls a member out when its
 * handle leaves the row. acceptsDrop settles the item, or puts a pulled member back at its old
 * index. Each rebuild runs detachAll and addItem, then layoutItems, layoutAngles, shiftItems and
 * rotateItems in that order, since each stage reads what the one before it wrote; items,
 * slotBounds, slotHitBounds, offsets and angles are parallel lists indexed by item.index.
 */
package com.milator.game.support.gdx.dynamiclistview;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List class for dynamically arranged actors
 */
public class DynamicListView implements ItemListener {

    /**
     * Parent group the list's actors are added to and removed from; it must be set before the
     * first insertAt, append or relayout, because addItem and detachAll use it directly.
     */
    public Group container;

    public DynamicItem dragged;
    public List<DynamicItem> items;

    /**
     * Gap between neighbouring items: 0 by default, negative after compact so items overlap.
     */
    float spacing;

    /**
     * Seconds for every move and rotate animation this list starts.
     */
    final float moveDuration;
    /**
     * Tilt in degrees added for each step away from the middle item.
     */
    final float angleStep;

    /**
     * Box of the whole row: layoutItems sets x and y, and updateWidth and updateHeight set the
     * size; it serves as the hover and drop zone.
     */
    Rectangle itemsBounds;
    /**
     * Scratch rectangle reused by reorderItem on every drag event.
     */
    Rectangle tmpRect;
    /**
     * Rest rectangle of each slot; shiftItems lowers its y along the arc, and it becomes the
     * item's target position.
     */
    List<Rectangle> slotBounds;
    /**
     * Smaller box inside each slot that a dragged handle must overlap to claim that slot.
     */
    List<Rectangle> slotHitBounds;

    /**
     * Per-index downward offset and tilt from layoutAngles; these need at least as many entries as
     * items before shiftItems or rotateItems run.
     */
    List<Float> offsets;
    List<Float> angles;

    /**
     * Bottom-centre point of the row.
     */
    Vector2 anchor;

    public DynamicListView() {
        spacing = 0f;
        moveDuration = 0.2f;
        angleStep = 5f;
        this.items = new ArrayList<DynamicItem>();
        this.slotBounds = new ArrayList<Rectangle>();
        this.slotHitBounds = new ArrayList<Rectangle>();
        this.angles = new ArrayList<Float>();
        this.offsets = new ArrayList<Float>();
        this.itemsBounds = new Rectangle();
        this.tmpRect = new Rectangle();
        this.anchor = new Vector2(0, 0);
    }

    /**
     * Appends one item at the end without relayout: it is placed just after the current width,
     * gets a slot and a hit box, and this list subscribes to it. On an empty list updateWidth
     * returns -spacing, so x = bounds x - spacing + spacing = bounds x. Callers follow with
     * layoutItems, which recomputes the width with the new entry included.
     */
    private void addItem(DynamicItem item) {
        final int offset = items.size();
        final float x = itemsBounds.getX() + updateWidth() + spacing;
        final float y = itemsBounds.getY();
        final float r = item.handleSize;
        item.setTargetPosition(x, y);
        item.setTargetSize(item.getWidth(), item.getHeight());
        item.setOrigin(Align.center | Align.bottom);
        item.index = offset;
        container.addActorAt(offset, item);
        updateWidth();
        updateHeight();
        items.add(item);
        slotBounds.add(new Rectangle(x, y, item.getWidth(), item.getHeight()));
        // The hit box is inset by half the handle size plus 1 on each side and widened by half the
        // spacing; width 100, handleSize 20 and spacing 0 give x+11 and width 78.
        slotHitBounds.add(new Rectangle(x + 0.5f * r - 0.5f * spacing + 1, y + 0.5f * r + 1, item.getWidth() - r + spacing - 2,
                item.getHeight() - r - 2));
        item.moving = false;
        // reorderItem and dropItem test this name to recognise members, and it stays set after a
        // member is pulled out.
        item.name = "list";
        item.addItemListener(this);
    }

    /**
     * Fits an arc whose 480-unit chord spans n items on each side, then fills offsets and angles
     * symmetrically: the left half from the largest tilt down, a zero entry for an odd middle
     * item, then the mirror with negative tilt. With width 100 and spacing 0: N = floor(380/100 +
     * 1) = 4, n = 2, a = 10°, r = 480/(2 sin 10°) ≈ 1382, so five items get angles 10, 5, 0, -5,
     * -10 and offsets ≈ 21, 5.3, 0, 5.3, 21. An empty list leaves both lists unchanged.
     */
    private void layoutAngles() {
        if (items.size() > 0) {
            final int itemCount = items.size();
            final int angleCount = MathUtils.floor(itemCount / 2);
            final boolean center = (itemCount % 2) == 1;
            final float D = 480;
            final float w = items.get(0).getWidth();
            // Only the first item's width is used, so the arc is sized as if every item had that
            // width.
            final int N = MathUtils.floor((D - w) / (spacing + w) + 1);
            final int n = MathUtils.floor(0.5f * (N + 0f));
            final float a = n * angleStep * MathUtils.PI / 180f;
            final float r = D / (2f * MathUtils.sin(a));
            List<Float> as = new ArrayList<Float>();
            List<Float> hs = new ArrayList<Float>();
            for (int angleIndex = 0; angleIndex < angleCount; angleIndex++) {
                final float angle = angleStep * (angleCount - angleIndex);
                // Vertical distance of the arc at this angle from its middle point: r(1 − cos θ).
                final float y = r * (1 - MathUtils.cos(MathUtils.PI * angle / 180f));
                as.add(y);
                hs.add(angle);
            }
            offsets.clear();
            angles.clear();
            for (int m = 0; m < as.size(); m++) {
                offsets.add(as.get(m));
                angles.add(hs.get(m));
            }
            if (center) {
                offsets.add(0f);
                angles.add(0f);
            }
            for (int m = as.size() - 1; m >= 0; m--) {
                offsets.add(as.get(m));
                angles.add(-1 * hs.get(m));
            }
            as.clear();
            hs.clear();
        }
    }

    /**
     * layout base position of items
     */
    private void layoutItems() {
        updateWidth();
        updateHeight();
        // Centres the row horizontally on anchor, with its bottom at anchor.y.
        final float hX = anchor.x - itemsBounds.getWidth() / 2f;
        final float hY = anchor.y;
        itemsBounds.setPosition(hX, hY);
        updateWidth();
        updateHeight();
        for (int index = 0; index < items.size(); index++) {
            DynamicItem item = items.get(index);
            Rectangle slot = slotBounds.get(index);
            Rectangle slotHit = slotHitBounds.get(index);
            // Each step uses that item's own width; this matches the summed width used for
            // centring when all items share one width.
            final float x = hX + index * (item.getWidth() + spacing);
            final float y = anchor.y;
            final float r = item.handleSize;
            // Resetting y to anchor.y lets the offsets that shiftItems subtracts next start from
            // the base line instead of piling up.
            slot.setPosition(x, y);
            slotHit.setPosition(x + 0.5f * r - 0.5f * spacing + 1, y + 0.5f * r + 1);
        }
    }

    /**
     * move an item
     *
     * @param item actor
     */
    public boolean reorderItem(DynamicItem item) {
        boolean rearranged = false;
        final float eps = Math.abs(spacing);
        // Zone is the row widened by |spacing| on each side and stretched down by anchor.y; once
        // layoutItems has put itemsBounds.y at anchor.y, its bottom is at y = 0, so it also covers
        // items lowered along the arc.
        tmpRect.set(itemsBounds.getX() - eps, itemsBounds.getY() - anchor.y,
                itemsBounds.getWidth() + 2 * eps, itemsBounds.getHeight() + anchor.y);
        if (item.handleBounds.overlaps(tmpRect)) {
            for (int slotId = 0; slotId < slotBounds.size(); slotId++) {
                Rectangle slotHit = slotHitBounds.get(slotId);
                tmpRect.set(slotHit.getX(), slotHit.getY(), slotHit.getWidth(), slotHit.getHeight());
                // The end slots reach |spacing| further outward, so the row's edges can still be
                // claimed.
                if (slotId == 0) {
                    tmpRect.setX(slotHit.getX() - eps);
                    tmpRect.setWidth(slotHit.getWidth() + eps);
                } else if (slotId == slotBounds.size() - 1) {
                    tmpRect.setWidth(slotHit.getWidth() + eps);
                }
                if (items.contains(item)) {
                    // inside list
                    if (item.index != slotId && item.handleBounds.overlaps(tmpRect)) {
                        if (item.index != slotId) {
                            if (slotId < items.size()) {
                                // rearranged
                                raiseNeighbors(item);
                                final float x = slotBounds.get(slotId).getX();
                                final float y = slotBounds.get(slotId).getY();
                                // Moving right, e.g. from 1 to 3: the items at 3 and 2 slide to
                                // slots 2 and 1, then swaps (1,2) and (2,3) carry the dragged item
                                // to 3.
                                if (item.index < slotId) {
                                    // shift left
                                    for (int moveId = slotId; moveId > item.index; moveId--) {
                                        DynamicItem p1 = items.get(moveId);
                                        Rectangle q1 = slotBounds.get(moveId - 1);
                                        p1.setTargetPosition(q1.getX(), q1.getY());
                                        p1.addAction(Actions.moveTo(q1.getX(), q1.getY(), moveDuration));
                                    }
                                    for (int moveId = item.index; moveId < slotId; moveId++) {
                                        Collections.swap(items, moveId, moveId + 1);
                                    }
                                } else if (item.index > slotId) {
                                    // shift right
                                    for (int moveId = slotId; moveId < item.index; moveId++) {
                                        DynamicItem p2 = items.get(moveId);
                                        Rectangle q2 = slotBounds.get(moveId + 1);
                                        p2.setTargetPosition(q2.getX(), q2.getY());
                                        p2.addAction(Actions.moveTo(q2.getX(), q2.getY(), moveDuration));
                                    }
                                    for (int moveId = item.index; moveId > slotId; moveId--) {
                                        Collections.swap(items, moveId, moveId - 1);
                                    }
                                }
                                // Sets only the target, with no animation; dropItem's
                                // animateToTarget later moves the item there.
                                item.setTargetPosition(x, y);
                                item.moving = false;
                                // Reassigns index and child order to match the swapped list,
                                // because neighbour scaling and z-ordering read index.
                                for (int k = 0; k < items.size(); k++) {
                                    DynamicItem actor = items.get(k);
                                    actor.index = k;
                                    actor.setZIndex(k);
                                }
                                enlargeItem(item);
                                layoutAngles();
                                rotateItems();
                                updateZIndex();
                                onLayoutChanged();
                            }
                        }
                        rearranged = true;
                        break;
                    }
                } else {
                    // outside list
                    if (item.handleBounds.overlaps(tmpRect)) {
                        insertAt(item, slotId);
                        item.clearActions();
                        layoutAngles();
                        rotateItems();
                        enlargeItem(item);
                        rearranged = true;
                        break;
                    }
                }
            }
        } else {
            // outside items bounds
            if (item.matchesName("list")) {
                // item is no longer in list
                if (!item.moving) {
                    int index = item.index;
                    if (index < items.size() && index >= 0) {
                        // Neighbours are reset while index still matches the list.
                        raiseNeighbors(items.get(index));
                        // remove from list
                        DynamicItem p = items.remove(index);
                        // mark as moving
                        p.moving = true;
                        p.addAction(Actions.rotateTo(0, moveDuration));
                        // relayout other items
                        relayout();
                        onLayoutChanged();
                        onOtherItemReleased(p);
                    }
                    // Reported as handled even when the stored index was out of range.
                    rearranged = true;
                }
            }
        }
        return rearranged;
    }

    /**
     * Settles a released item. Over the row it is unselected; a member pulled out earlier goes
     * back to its stored index, which is at most the shrunken list's size and so passes insertAt's
     * range check. Returns false while the item is still selected, or when it is neither over the
     * row nor named "list".
     */
    public boolean dropItem(DynamicItem item) {
        boolean dropped = false;
        if (item.handleBounds.overlaps(itemsBounds)) {
            item.selected = false;
        }
        // if item was "moving"
        final boolean c0 = item.handleBounds.overlaps(itemsBounds);
        final boolean c1 = item.matchesName("list");
        if (!item.selected && (c0 || c1)) {
            if (item.moving) {
                insertAt(item, item.index);
            }
            // The target comes from insertAt's shiftItems or from a swap in reorderItem.
            item.animateToTarget();
            raiseNeighbors(item);
            updateZIndex();
            dropped = true;
        }
        return dropped;
    }

    /**
     * Animates each item to its tilt; angles must have been rebuilt since the item count last
     * changed.
     */
    private void rotateItems() {
        for (int index = 0; index < items.size(); index++) {
            DynamicItem actor = items.get(index);
            float angle = angles.get(index);
            actor.addAction(Actions.rotateTo(angle, moveDuration));
        }
    }

    /**
     * Lowers each slot and its hit box by the arc offset and animates the item there. It subtracts
     * from the current y, so it must run after layoutItems; a second call without layoutItems
     * lowers the slots twice.
     */
    private void shiftItems() {
        for (int index = 0; index < items.size(); index++) {
            DynamicItem actor = items.get(index);
            Rectangle p = slotBounds.get(index);
            Rectangle q = slotHitBounds.get(index);
            float offset = offsets.get(index);
            p.setY(p.getY() - offset);
            q.setY(q.getY() - offset);
            actor.setTargetPosition(p.x, p.y);
            actor.addAction(Actions.moveTo(p.x, p.y, moveDuration));
        }
    }

    /**
     * update items height as the tallest item height
     */
    private float updateHeight() {
        float h = 0f;
        for (DynamicItem item : items) {
            if (h < item.getHeight()) {
                h = item.getHeight();
            }
        }
        itemsBounds.setHeight(h);
        return h;
    }

    /**
     * update items width as the sum of item widths
     */
    private float updateWidth() {
        float w = 0f;
        for (DynamicItem item : items) {
            w += item.getWidth();
        }
        // With no items this adds -spacing (30 after compact), which addItem relies on to start
        // the first item at the row's x.
        w += (items.size() - 1) * spacing;
        itemsBounds.setWidth(w);
        return w;
    }

    /**
     * Undoes enlargeItem: the item and its direct neighbours return to scale 1, found by p.index,
     * which must still match items.
     */
    private void raiseNeighbors(DynamicItem p) {
        p.setScaleCentered(1f);
        if (p.index > 0) {
            if (items.size() > 0) {
                items.get(p.index - 1).setScaleCentered(1f);
            }
        }
        if (p.index < items.size() - 1) {
            items.get(p.index + 1).setScaleCentered(1f);
        }
    }

    /**
     * When 100 + index is beyond the container's child count, scene2d moves the actor to the top,
     * so walking in list order draws later items over earlier ones.
     */
    private void updateZIndex() {
        for (int k = 0; k < items.size(); k++) {
            DynamicItem actor = items.get(k);
            actor.setZIndex(100 + actor.index);
        }
    }

    /**
     * Highlight: the item is scaled to 1.15 and each direct neighbour to 1.05.
     */
    private void enlargeItem(DynamicItem p) {
        p.setScaleCentered(1.15f);
        if (p.index > 0) {
            items.get(p.index - 1).setScaleCentered(1.05f);
        }
        if (p.index < items.size() - 1) {
            items.get(p.index + 1).setScaleCentered(1.05f);
        }
    }

    /**
     * Stores the anchor only; it takes effect at the next insertAt, append or relayout.
     */
    public final void setAnchorX(float x) {
        this.anchor.set(x, 30f);
    }

    /**
     * Rebuilds the whole row with item placed at an index from 0 to size; any other index returns
     * false and changes nothing. addItem recreates the slots, layoutItems centres them,
     * layoutAngles sizes the offsets for the new count, and then shiftItems and rotateItems
     * animate.
     */
    public final boolean insertAt(DynamicItem item, int index) {
        if (index <= items.size() && index >= 0) {
            List<DynamicItem> bundle = detachAll();
            // insert at pre-defined location
            bundle.add(index, item);
            for (DynamicItem x : bundle) {
                addItem(x);
            }
            bundle.clear();
            // relayout all
            layoutItems();
            layoutAngles();
            // relayout all
            shiftItems();
            rotateItems();
            updateZIndex();
            onLayoutChanged();
            return true;
        }
        return false;
    }

    /**
     * Hook called after insertAt, a swap, or pulling an item out; it does nothing here.
     */
    public void onLayoutChanged() {
    }

    public boolean hoverItem(DynamicItem item) {
        if (item.handleBounds.overlaps(itemsBounds)) {
            enlargeItem(item);
            return true;
        }
        return false;
    }

    /**
     * Receives an item just pulled out of this list; returns false and does nothing here.
     */
    @Override
    public boolean onOtherItemReleased(DynamicItem item) {
        return false;
    }

    /**
     * Drag callback; it returns false whatever reorderItem decided.
     */
    @Override
    public final boolean onItemMoved(DynamicItem item) {
        dragged = item;
        reorderItem(item);
        return false;
    }

    /**
     * Release callback: clears dragged and reports whether dropItem settled the item here.
     */
    @Override
    public final boolean acceptsDrop(DynamicItem item) {
        dragged = null;
        return dropItem(item);
    }

    @Override
    public final boolean onItemPicked(DynamicItem item) {
        // Pick callback: enlarges the item when it is over the row.
        return hoverItem(item);
    }

    /**
     * Empties the list: stops each item's animations, unsubscribes, removes it from container,
     * then returns the items in order. Slot lists are cleared, but offsets and angles remain until
     * layoutAngles runs again; width becomes -spacing and height 0.
     */
    public final List<DynamicItem> detachAll() {
        for (DynamicItem item : items) {
            item.clearActions();
            item.removeItemListener(this);
            container.removeActor(item);
        }
        List<DynamicItem> bundle = new ArrayList<DynamicItem>(items);
        items.clear();
        slotBounds.clear();
        slotHitBounds.clear();
        updateWidth();
        updateHeight();
        return bundle;
    }

    public final void append(DynamicItem item) {
        insertAt(item, items.size());
    }

    /**
     * Same rebuild as insertAt for the current items, without calling onLayoutChanged.
     */
    public final void relayout() {
        for (DynamicItem item : detachAll()) {
            addItem(item);
        }
        layoutItems();
        layoutAngles();
        shiftItems();
        rotateItems();
        updateZIndex();
    }

    /**
     * Overlaps items by 30 units, so items of width 100 sit 70 apart; this takes effect at the
     * next rebuild.
     */
    public final void compact() {
        this.spacing = -30f;
    }

}
