package com.milator.game.support.gdx.dynamiclistview;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

import java.util.ArrayList;
import java.util.List;

public final class DragHandler extends DragListener {
    float startX;
    float startY;
    // shared by all items so that only one item is dragged at a time
    static boolean dragging = false;
    DynamicItem item;

    List<ItemListener> listeners;

    public DragHandler(DynamicItem item) {
        this.item = item;
        // Placeholders only. touchDown replaces these with the grab offset.
        this.startX = item.getX();
        this.startY = item.getY();
        this.listeners = new ArrayList<>();
    }

    public final void addItemListener(ItemListener handler) {
        if (!listeners.contains(handler)) {
            listeners.add(handler);
        }
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // While any item is being dragged, further touches are refused, as are the ones the drag
        // listener itself rejects (another button). Returning false means this handler gets no drag
        // or up events for them, so dragging is set only for an accepted touch.
        if (dragging || !super.touchDown(event, x, y, pointer, button)) {
            return false;
        }

        dragging = true;

        // Offset of the touch from the item's corner, so the item does not jump to the pointer.
        // Example: a touch at stage x 130 on an item at 100 gives 30. Dragging to 200 then puts
        // the item at 170.
        startX = event.getStageX() - item.getX();
        startY = event.getStageY() - item.getY();

        for (ItemListener listener : listeners) {
            if (listener.onItemPicked(item))
                break;
        }

        return true;
    }

    @Override
    public final void touchDragged(InputEvent event, float x, float y, int pointer) {
        super.touchDragged(event, x, y, pointer);
        item.setPosition(event.getStageX() - startX, event.getStageY() - startY);

        for (ItemListener listener : listeners) {
            listener.onItemMoved(item);
        }
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Cleared on every release, so the next touch on any item can start a drag.
        dragging = false;
        int count = listeners.size();
        // the first listener accepting the drop wins; all others are notified
        for (int i = 0; i < count; i++) {
            // If no listener accepts the drop, none is notified.
            if (listeners.get(i).acceptsDrop(item)) {
                for (int j = 0; j < count; j++) {
                    if (j != i) {
                        listeners.get(j).onOtherItemReleased(item);
                    }
                }
                break;
            }
        }

        super.touchUp(event, x, y, pointer, button);
    }
}
