/*
 * Builds a small panel with a 142x160 background and a wrapped, initially empty text label, with
 * its placement set through ProfileInfoPanelBuilder. The builder's create must run first. After
 * that, setPosition sets the bounds, setX sets the open position at y 30, setSize sets the closed
 * position, setName sets the tag and build sets the listener.
 */
package com.milator.game.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.GameScreen;
import com.evratro.support.gdx.util.TextAndDoneCallback;
import com.evratro.game.widget.ContextWidget;

public final class ProfileInfoPanel extends ContextWidget {

    I18NBundle bundle = assets.getBundle("datas");
    Label infoLabel;

    public ProfileInfoPanel(GameScreen context) {
        super(context);
        TextureAtlas scene = assets.getAtlas("scense.atlas");

        Image profileInfoBg = new Image(scene.findRegion("profile_info_bg"));
        profileInfoBg.setBounds(0, 0, 142, 160);
        this.addActor(profileInfoBg);

        infoLabel = labelFactory.createLabel("", 13);
        // Width 142 - 18 = 124 keeps a 14 px left inset and 4 px on the right. The label covers y
        // 80 to 142, the upper part of the background.
        infoLabel.setBounds(14, 80, profileInfoBg.getWidth() - 18, 62);
        // Centered vertically and flush left within that box.
        infoLabel.setAlignment(Align.center | Align.left);
        infoLabel.setWrap(true);
        // With wrap on and ellipsis off, long text breaks over lines and is never shortened with
        // dots.
        infoLabel.setEllipsis(false);
        this.addActor(infoLabel);
    }

    public static final class ProfileInfoPanelBuilder {

        ProfileInfoPanel panel;

        public ProfileInfoPanelBuilder create(GameScreen context) {
            panel = new ProfileInfoPanel(context);
            return this;
        }

        public ProfileInfoPanel build(TextAndDoneCallback callback) {
            panel.setListener(callback);
            return panel;
        }

        public ProfileInfoPanelBuilder addTo(GameScreen context) {
            context.addToStage(panel);
            return this;
        }

        public ProfileInfoPanelBuilder setPosition(float x, float y) {
            // Bounds of 143x170 are one pixel wider and 10 px taller than the background image.
            panel.setBounds(x, y, 143, 170);
            return this;
        }

        public ProfileInfoPanelBuilder setX(float x) {
            panel.setOpenPosition(x, 30);
            return this;
        }

        public ProfileInfoPanelBuilder setSize(float width, float height) {
            // The two arguments become the closed position's x and y, not a size.
            panel.setClosedPosition(width, height);
            return this;
        }

        public ProfileInfoPanelBuilder setName(String name) {
            panel.setTag(name);
            return this;
        }
    }
}
