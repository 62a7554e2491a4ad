/*
 * Callbacks a DragHandler fires as an item is picked, moved and dropped.
 */
package com.milator.game.support.gdx.dynamiclistview;

public interface ItemListener {
    boolean acceptsDrop(DynamicItem item);

    boolean onItemPicked(DynamicItem item);

    boolean onOtherItemReleased(DynamicItem item);

    boolean onItemMoved(DynamicItem item);
}
