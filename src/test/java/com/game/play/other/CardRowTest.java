/*
 * Checks that CardRow lays its cards side by side and centred on the origin, adding each card's
 * offsetY to the origin's y. It also checks that insert puts a card at an index and renumbers the
 * rest, and that removeAll empties both the row and its group.
 */
package com.game.play.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.milator.game.support.gdx.dynamiclistview.DynamicItem;

import java.util.List;

import org.junit.Test;

/** The showdown lays each hand into a row and RedealTask inserts the laid-off cards into the knocker's row. */
public class CardRowTest {

    /**
     * Builds a 44 by 60 card whose offsetY serves as a mark for checking its vertical placement.
     */
    private static DynamicItem card(float mark) {
        DynamicItem item = new DynamicItem();
        item.setSize(44, 60);
        item.offsetY = mark;
        return item;
    }

    @Test
    public void rowIsCentredOnItsOriginWithMeldOffsetsAndInsertKeepsOrder() {
        Group group = new Group();
        CardRow row = new CardRow(group);
        row.setOriginPosition(240, 35);
        DynamicItem a = card(0), b = card(5), c = card(-5);
        row.append(a);
        row.append(c);
        // Inserting b at index 1, between a and c, must give the order a, b, c with indices 0, 1,
        // 2.
        row.insert(b, 1);
        // Acting the group runs any pending actions on the cards, so the positions read below
        // reflect them.
        group.act(1f);

        DynamicItem[] order = {a, b, c};
        // Three 44-wide cards abut with no gap, so the row spans 132: the first starts at 240 - 66
        // = 174 and each next one 44 further on.
        float[] x = {174, 218, 262};
        for (int i = 0; i < 3; i++) {
            assertSame(order[i], row.items.get(i));
            assertEquals(i, order[i].index);
            assertEquals(x[i], order[i].getX(), 0.01f);
            assertEquals(35 + order[i].offsetY, order[i].getY(), 0.01f);
        }
        assertEquals(240, row.getCenterX(), 0.01f);

        List<DynamicItem> removed = row.removeAll();
        assertEquals(3, removed.size());
        assertEquals(0, group.getChildren().size);
        assertEquals(0, row.items.size());
    }
}
