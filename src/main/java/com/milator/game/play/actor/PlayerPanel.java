/*
 * Draws a 310 by 40 strip for two players, one at each end, each with an avatar in a frame, a
 * name, a score and a crown. Each per-player widget is kept in a list where index 0 is the left
 * player and index 1 the right, added in that order by the constructor. update writes the first
 * two seats into those same indices. It shows at most one crown.
 */
package com.milator.game.play.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.AvatarAssets;
import com.milator.game.GameScreen;
import com.milator.game.GameScreenBase;
import com.cymetec.game.model.Seat;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.builder.LabelBuilder;
import com.evratro.support.gdx.util.Size;

import java.util.ArrayList;
import java.util.List;

public final class PlayerPanel extends GameScreenBase {
    public static final Size ITEM_SIZE = new Size(310f, 40f);

    Image background;

    I18NBundle bundle = assets.getBundle("datas");
    /**
     * Lists are indexed by seat: 0 for the left seat, 1 for the right.
     */
    List<Image> pawns;
    List<Image> avatarFrames;
    List<Image> crowns;
    List<Label> nameLabels;
    List<Label> scoreLabels;
    List<Label> spareLabels;

    public PlayerPanel(GameScreen screen) {
        super(screen);

        TextureAtlas atlas = assets.getAtlas("cm.atlas");
        TextureAtlas atlas2 = assets.getAtlas("sourcegi.atlas");

        background = new ImageBuilder()
            .setParent(this)
            .setBounds(0, 0, ITEM_SIZE.width, ITEM_SIZE.height)
            .fromTexture(assets.getTexture("eop.png"));
        pawns = new ArrayList<>();
        avatarFrames = new ArrayList<>();
        crowns = new ArrayList<>();
        nameLabels = new ArrayList<>();
        scoreLabels = new ArrayList<>();
        spareLabels = new ArrayList<>();

        Image bg1 = new ImageBuilder()
            .setParent(this)
            .setBounds(-5, -2, 44, 44)
            .fromRegion(atlas.findRegion("avatar_bg"));
        // x = 5 + 310 - 44 = 271, so the right frame sticks 5 px past the right edge, mirroring
        // the left frame at -5.
        Image bg2 = new ImageBuilder()
            .setParent(this)
            .setBounds(5 + ITEM_SIZE.width - 44, -2, 44, 44)
            .fromRegion(atlas.findRegion("avatar_bg"));
        // avatar images sit one pixel inside their frames
        avatarFrames.add(new ImageBuilder()
            .setParent(this)
            .setBounds(bg1.getX() + 1, bg1.getY() + 1, bg1.getWidth() - 2, bg1.getHeight() - 2)
            .build());
        avatarFrames.add(new ImageBuilder()
            .setParent(this)
            .setBounds(bg2.getX() + 1, bg2.getY() + 1, bg2.getWidth() - 2, bg2.getHeight() - 2)
            .build());

        // The left crown sits at x -18, y 32, over the frame's top-left corner; the right one sits
        // at x 297, y 33, and is turned -60 degrees about its centre to lean the other way.
        crowns.add(new ImageBuilder()
            .setParent(this)
            .setBounds(bg1.getX() - 13, bg1.getY() + bg1.getHeight() - 10, 30, 26)
            .hide()
            .fromRegion(atlas2.findRegion("crown_icon")));
        crowns.add(new ImageBuilder()
            .setParent(this)
            .setBounds(bg2.getX() + bg2.getWidth() - 18, bg2.getY() + bg2.getHeight() - 9, 30, 26)
            .hide()
            .fromRegion(atlas2.findRegion("crown_icon")));
        crowns.get(1).setOrigin(Align.center);
        crowns.get(1).setRotation(-60);

        scoreLabels.add(new LabelBuilder()
            .setFactory(root)
            .setParent(this)
            .setBounds(bg1.getX() + bg1.getWidth() + 4, 0, 64, 20)
            .setAlignment(Align.center | Align.left)
            .buildText("55", 10));
        // x = 271 - 64 - 4 = 203, so the right labels end at 267, 4 px before the right frame,
        // matching the left labels that start 4 px after theirs, at 43.
        scoreLabels.add(new LabelBuilder()
            .setFactory(root)
            .setParent(this)
            .setBounds(bg2.getX() - 64 - 4, 0, 64, 20)
            .setAlignment(Align.center | Align.right)
            .buildText("55", 10));

        nameLabels.add(new LabelBuilder()
            .setFactory(root)
            .setParent(this)
            .setBounds(bg1.getX() + bg1.getWidth() + 4, 20, 64, 20)
            .setAlignment(Align.center | Align.left)
            .buildText("Unnamed", 10));
        nameLabels.add(new LabelBuilder()
            .setFactory(root)
            .setParent(this)
            .setBounds(bg2.getX() - 64 - 4, 20, 64, 20)
            .setAlignment(Align.center | Align.right)
            .buildText("Unnamed", 10));
    }

    /**
     * seats needs at least two entries, or get throws IndexOutOfBoundsException. With matchScore
     * 35, target 100 gives "35/100 pts" and target 0 gives "35 pts". A crownIndex outside 0 to 1,
     * such as -1, leaves both crowns hidden.
     */
    public final void update(List<Seat> seats, int target, int crownIndex) {
        for (int index = 0; index < 2; index++) {
            Seat seat = seats.get(index);

            Drawable avatarD = AvatarAssets.getAvatarDrawable(root.assets, seat.stats);
            avatarFrames.get(index).setDrawable(avatarD);

            nameLabels.get(index).setText(seat.stats.name);

            String score = "" + seat.matchScore;
            if (target > 0) {
                score += "/" + target;
            }
            score += " pts";
            scoreLabels.get(index).setText(score);

            // Every crown is hidden first, so the previous winner's crown doesn't stay up next to
            // the new one.
            crowns.get(index).setVisible(false);
        }

        if (0 <= crownIndex && crownIndex <= 1) {
            crowns.get(crownIndex).setVisible(true);
        }
    }
}
