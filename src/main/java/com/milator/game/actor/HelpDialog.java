/*
 * Builds a 460x250 help frame that moves between a hidden position above the screen and a centered
 * one. The frame holds a title, a close button and eight help images shown one at a time in a
 * carousel. The dialog is its own TextCallback: the close and arrow buttons carry the values
 * "close", "left" and "right", and onText maps them to toggle, showPrevious and showNext.
 * HelpDialogBuilder needs create before addTo or setSize, and its build only returns the dialog.
 */
package com.milator.game.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.GameScreen;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.builder.LabelBuilder;
import com.evratro.support.gdx.util.ColorPalette;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.support.gdx.widget.PagedCarousel;
import com.evratro.support.gdx.widget.ToggleButton;
import com.evratro.support.gdx.widget.ToggleButton.ToggleButtonBuilder;
import com.evratro.game.widget.FadePanel;

import java.util.ArrayList;
import java.util.List;

public final class HelpDialog extends FadePanel implements TextCallback {

    ToggleButton closeButton, leftArrow, rightArrow;
    Label        titleLabel;
    PagedCarousel slideshow;
    List<Actor>  pages;
    /**
     * Field initializers run after the super constructor returns, so assets must already be set by
     * FadePanel's constructor when this line runs.
     */
    I18NBundle bundle = assets.getBundle("datas");

    @Override public void onText(String type) {
        // Values other than the three button values fall through and are ignored.
        switch(type) {
        case "left":
            slideshow.showPrevious();
            break;
        case "right":
            slideshow.showNext();
            break;
        case "close":
            toggle();
            break;
        }
    }

    public HelpDialog(GameScreen context) {
        super(context);
        TextureAtlas gin      = assets.getAtlas("cm.atlas");
        assets.getAtlas("toolsgin.atlas");
        assets.getAtlas("sourcegi.atlas");

        Vector2 size           = new Vector2(460, 250);

        frame.setBounds(0, 0, size.x, size.y);
        // Hidden at y = worldHeight, just above the top edge, and shown centered; with a world
        // width of 480 both x values are (480 - 460) / 2 = 10.
        frame.setClosedPosition((worldWidth - size.x) / 2, worldHeight);
        frame.setOpenPosition((worldWidth - size.x) / 2, (worldHeight - size.y) / 2);

        new ImageBuilder().setSecondAdder(root).setParent(frame).setBounds(0, 0, size.x, size.y).fromTexture(assets.getTexture("upg.png"));

        // Placed at (424,214), which leaves a 6 px margin to the top-right corner of the 460x250
        // frame.
        closeButton = new ToggleButtonBuilder().create(root).addToGroup(frame).setValue("close").setRect(size.x - 36, size.y - 36, 30, 30)
                .setImage(gin.findRegion("cancel_btn")).build(this);

        titleLabel = new LabelBuilder().setFactory(root).setParent(frame).setBounds(0, size.y - 36, size.x, 30)
                .setColor(ColorPalette.GOLD).setAlignment(Align.center).buildText(bundle.get("Help"), 16);


        // Vertically centered at (250 - 56) / 2 = 97. It spans x 4 to 30, exactly where the
        // carousel begins.
        leftArrow = new ToggleButtonBuilder().create(root).addToGroup(frame).setValue("left").setRect(4, (size.y - 56) / 2, 26, 56)
                .setImage(gin.findRegion("left_arrow")).build(this);

        // Mirrors the left arrow: x 430 to 456 leaves 4 px to the right edge and starts exactly
        // where the 400-wide carousel at x 30 ends.
        rightArrow = new ToggleButtonBuilder().create(root).addToGroup(frame).setValue("right").setRect(size.x - 30, (size.y - 56) / 2, 26, 56)
                .setImage(gin.findRegion("right_arrow")).build(this);

        pages = new ArrayList<>();

        // Loads hp_1.png through hp_8.png inclusive; each image is sized 400x200 to match the
        // carousel bounds.
        for(int i = 1; i <= 8; i++) {
            Image image = new ImageBuilder().setBounds(0, 0, 400, 200).fromTexture(assets.getTexture("hp_" + i + ".png"));
            pages.add(image);
        }

        slideshow = new PagedCarousel(root);
        // Its top edge at y 210 stays below the title row, which begins at y 214.
        slideshow.setBounds(30, 10, 400, 200);
        slideshow.setPages(pages);

        frame.addActor(slideshow);
    }

    public static final class HelpDialogBuilder {

        HelpDialog dialog;

        public HelpDialogBuilder create(GameScreen context) {
            dialog = new HelpDialog(context);
            return this;
        }

        public HelpDialog build() {
            return dialog;
        }

        public HelpDialogBuilder addTo(GameScreen context) {
            context.addToStage(dialog);
            return this;
        }

        public HelpDialogBuilder setSize(float width, float height) {
            // Places the dialog at the origin with the given width and height as its bounds.
            dialog.setBounds(0, 0, width, height);
            return this;
        }
    }
}
