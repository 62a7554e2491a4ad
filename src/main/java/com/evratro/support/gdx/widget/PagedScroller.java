/*
 * Horizontally paged item strip: a ScrollPane holds a vertical column of one or two horizontal
 * rows, and setItems splits the item actors across those rows. Builder assembles it. create must
 * be called first because every other step writes to the owner it makes, and the arrow images must
 * exist before layoutArrows and layoutScroller position them. The two arrow images at the outer
 * edges carry the listeners that scroll by scrollStep, and pulseArrow gives them a bounce when
 * pressed.
 */
package com.evratro.support.gdx.widget;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.evratro.support.gdx.base.Scene;
import com.evratro.support.gdx.base.SceneGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PagedScroller extends SceneGroup {
    private ClickListener clickListener = new ClickListener() {
        @Override
        public final void clicked(InputEvent event, float x, float y) {
            if (PagedScroller.this.itemListener != null) {
                Actor item = event.getListenerActor();
            }

        }
    };
    /**
     * Number of rows in use, 1 or 2; setItems reads this many groups from rows.
     */
    int columns = 1;
    float scrollStep = 100.0F;
    List<Actor> items;
    List<HorizontalGroup> rows;
    /**
     * Arrow placed at the left edge and turned 180 degrees by layoutArrows; it scrolls left.
     */
    Image rightArrow;
    /**
     * leftArrow and leftArrowImage are thin strips at the pane's edges, created by setArrowTexture
     * and placed by layoutScroller.
     */
    Image leftArrow;
    /**
     * Arrow at the right edge; it scrolls right.
     */
    Image rightArrowImage;
    Image leftArrowImage;
    ItemListener itemListener;
    VerticalGroup column;
    ScrollPane scrollPane;

    public PagedScroller(Scene scene) {
        super(scene);
        rows = new ArrayList<>();
        // The single row of the default one column; setTwoRows adds the second.
        HorizontalGroup row = new HorizontalGroup();
        row.setTransform(false);
        row.setTouchable(Touchable.childrenOnly);
        rows.add(row);
        column = new VerticalGroup();
        column.setTransform(false);
        column.setTouchable(Touchable.childrenOnly);
        this.scrollPane = new ScrollPane(column);
        // Added first, so arrows added later by the Builder draw above the pane and receive
        // touches before it.
        this.addActor(scrollPane);
    }

    public final void pulseArrow(float scale, int side) {
        Actor localArrow;
        // RIGHT selects the left-edge arrow; any other value, such as CENTER from
        // RightArrowListener, selects the right-edge one.
        if (side == Side.RIGHT) {
            localArrow = rightArrow;
        } else {
            localArrow = rightArrowImage;
        }
        localArrow.setOrigin(Align.center);
        // Scales over 0.2 s with a bounce: to 1.2 on press and back to 1.0 on release.
        localArrow.addAction(Actions.scaleTo(scale, scale, 0.2F, Interpolation.bounceOut));
    }

    public final void setItems(List<Actor> items) {
        Iterator<HorizontalGroup> iterator = rows.iterator();

        while (iterator.hasNext()) {
            HorizontalGroup row = iterator.next();
            row.clear();
        }
        // Clearing the rows and the column first lets setItems be called again without leaving
        // earlier items or rows behind.
        column.clear();
        this.items = items;
        int size = items.size();
        // Fills rows in order, e.g. 5 items over 2 rows gives 3 per row, so row 0 holds items 0-2
        // and row 1 holds items 3-4; an empty list leaves empty rows.
        int itemsPerRow = MathUtils.ceil((float) size / columns);
        for (int i = 0; i < columns; i++) {
            // rows holds one group per column: one from the constructor, one more from setTwoRows.
            HorizontalGroup row = rows.get(i);
            for (int j = 0; j < itemsPerRow; j++) {
                int item = i * itemsPerRow + j;
                if (item < size) {
                    row.addActor(items.get(item));
                }
            }
            column.addActor(row);
        }
    }

    public static final class Builder {
        PagedScroller owner;

        public final Builder setArrowRegions(TextureRegion regions) {
            owner.rightArrowImage = new Image(regions);
            // Both images start out covering the whole owner; layoutArrows later shrinks them to
            // 33x70, so it must run after this.
            owner.rightArrowImage.setBounds(0.0F, 0.0F, owner.getWidth(), owner.getHeight());
            owner.addActor(owner.rightArrowImage);
            owner.rightArrow = new Image(regions);
            owner.rightArrow.setBounds(0.0F, 0.0F, owner.getWidth(), owner.getHeight());
            owner.addActor(owner.rightArrow);
            // The right-edge image scrolls forward and the left-edge one scrolls back.
            owner.rightArrowImage.addListener(new RightArrowListener(owner));
            owner.rightArrow.addListener(new LeftArrowListener(owner));
            return this;
        }

        /**
         * 33x70 arrows at the right and left edges, centered vertically. E.g. height 210 gives y
         * 70. Origin Align.center turns the left one 180 degrees in place.
         */
        public final Builder layoutArrows() {
            float arrowY = (owner.getHeight() - 70.0F) * 0.5F;
            owner.rightArrowImage.setBounds(owner.getWidth() - 33.0F, arrowY, 33.0F, 70.0F);
            owner.rightArrow.setBounds(0.0F, arrowY, 33.0F, 70.0F);
            owner.rightArrow.setOrigin(Align.center);
            owner.rightArrow.setRotation(180.0F);
            return this;
        }

        public final Builder create(Scene scene) {
            // Must run before any other Builder call, since they all dereference owner.
            owner = new PagedScroller(scene);
            return this;
        }

        public final Builder setWideStep() {
            owner.scrollStep = 150.0F;
            return this;
        }

        public final Builder setTwoRows() {
            owner.columns = 2;

            // Starts from the current count, so a repeat call adds no third row. Call it before
            // setItems and padRows so that the second row is filled and padded.
            for (int i = owner.rows.size(); i < 2; ++i) {
                HorizontalGroup row = new HorizontalGroup();
                row.setTransform(false);
                row.setTouchable(Touchable.childrenOnly);
                owner.rows.add(row);
            }
            return this;
        }

        public final Builder layoutScroller() {
            // Centres a 400x208 pane; with the 470x210 size from setBounds, that puts it at x 35
            // and y 1.
            float scrollX = (owner.getWidth() - 400.0F) * 0.5F;
            float scrollY = (owner.getHeight() - 208.0F) * 0.5F;
            owner.scrollPane.setBounds(scrollX, scrollY, 400.0F, 208.0F);
            // Throws if setArrowTexture has not yet created the strip images.
            owner.leftArrow.setBounds(owner.scrollPane.getX(), owner.scrollPane.getY(), 4.0F, owner.scrollPane.getHeight());
            owner.leftArrowImage.setBounds(owner.scrollPane.getX() + owner.scrollPane.getWidth() - 4.0F, owner.scrollPane.getY(), 4.0F, owner.scrollPane.getHeight());
            owner.leftArrowImage.setOrigin(Align.center);
            owner.leftArrowImage.setRotation(180.0F);
            return this;
        }

        public final Builder setBounds(float x, float y) {
            // The size is fixed at 470 by 210, and the layout steps compute from it, so call this
            // before them.
            owner.setBounds(x, y, 470.0F, 210.0F);
            return this;
        }

        public final PagedScroller get() {
            return owner;
        }

        public final Builder setArrowTexture(Texture texture) {
            TextureRegion region = new TextureRegion(texture);
            owner.leftArrow = new Image(region);
            owner.leftArrow.setBounds(0.0F, 0.0F, owner.getWidth(), owner.getHeight());
            owner.addActor(owner.leftArrow);
            owner.leftArrowImage = new Image(region);
            owner.leftArrowImage.setBounds(0.0F, 0.0F, owner.getWidth(), owner.getHeight());
            owner.addActor(owner.leftArrowImage);
            return this;
        }

        public final Builder attachTo(Group group) {
            group.addActor(owner);
            return this;
        }

        public final Builder padRows() {

            HorizontalGroup row;
            // The loop update gives each row 6 spacing between items and 3 padding after fetching
            // it.
            for (Iterator<HorizontalGroup> iterator = owner.rows.iterator(); iterator.hasNext(); row.space(6.0F).pad(3.0F)) {
                row = iterator.next();
            }
            owner.column.padLeft(6.0F);
            owner.column.padRight(6.0F);
            return this;
        }
    }

    static final class Side {
        public static final int LEFT = 1;
        public static final int RIGHT = 2;
        public static final int CENTER = 3;

        protected Side() {
        }
    }

    public interface ItemListener {
    }
}
