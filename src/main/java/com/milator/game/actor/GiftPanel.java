/*
 * Builds a 143x110 clickable gift bar that shows either a gift icon with a "no gift" text or an
 * avatar with a text naming a table, switching between the two through showGift. GiftPanelBuilder
 * wraps construction. Its create must run first, because every other builder method dereferences
 * panel. After that, setGift, setX, setName and addTo can follow in any order. build hands the
 * callback to bindAction together with the normal and pressed bar images and sets a 143-wide hit
 * area.
 */
package com.milator.game.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.AvatarAssets;
import com.milator.game.GameScreen;
import com.cymetec.game.model.Table;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.game.widget.TextButton;

public final class GiftPanel extends TextButton {

    Image giftBar, giftBarPressed, avatarBg, avatar, giftIcon;
    Label  giftLabel;

    public GiftPanel(GameScreen context) {
        super(context);
        // childrenOnly keeps the panel group itself out of hit detection, so touches are tested
        // against its child actors instead.
        setTouchable(Touchable.childrenOnly);
        I18NBundle datas = assets.getBundle("datas");
        TextureAtlas scene = assets.getAtlas("scense.atlas");
        TextureAtlas gin = assets.getAtlas("cm.atlas");

        giftBar = new Image(scene.findRegion("gift_bar"));
        // 143x110 must match setX and setHitAreaWidth(143) so the bar fills the button area.
        giftBar.setBounds(0, 0, 143, 110);
        // The normal bar image is excluded from hits; giftBarPressed keeps scene2d's default
        // touchable setting.
        giftBar.setTouchable(Touchable.disabled);
        this.addActor(giftBar);

        giftBarPressed = new Image(scene.findRegion("gift_bar_pressed"));
        giftBarPressed.setBounds(0, 0, 143, 110);
        giftBarPressed.setVisible(false);
        this.addActor(giftBarPressed);

        avatarBg = new Image(gin.findRegion("avatar_bg"));
        avatarBg.setBounds(97, 4, 40, 40);
        avatarBg.setVisible(false);
        this.addActor(avatarBg);

        avatar = new Image();
        // Inset one pixel inside the 40x40 avatarBg at (97,4), which leaves a one-pixel frame
        // around the avatar.
        avatar.setBounds(98, 5, 38, 38);
        avatar.setVisible(false);
        this.addActor(avatar);

        giftIcon = new Image(scene.findRegion("gift_icon"));
        // Covers the same corner as the avatar; showGift and showNoGift keep exactly one of the
        // two visible.
        giftIcon.setBounds(100, 5, 36, 40);
        this.addActor(giftIcon);

        giftLabel = labelFactory.createLabel(datas.get("noGift"), 10);
        // Spans x 6 to 92, left of the icon column that starts at x 97. Wrapping with bottom-right
        // alignment keeps longer gift text pressed against the icon.
        giftLabel.setBounds(6, 4, 86, 40);
        giftLabel.setWrap(true);
        giftLabel.setAlignment(Align.bottomRight);
        this.addActor(giftLabel);
    }

    public void showNoGift() {
        avatarBg.setVisible(false);
        avatar.setVisible(false);
        giftIcon.setVisible(true);
        I18NBundle datas = assets.getBundle("datas");
        giftLabel.setText(datas.format("noGift"));
    }

    public void showGift(Table table) {
        // A null table is shown as "no gift" rather than treated as an error.
        if (table == null) {
            showNoGift();
        } else {
            avatarBg.setVisible(true);
            avatar.setVisible(true);
            giftIcon.setVisible(false);
            I18NBundle datas = assets.getBundle("datas");
            giftLabel.setText(datas.format("haveGift", table.name));
            // The drawable is picked for the given table and replaces whatever avatar was shown
            // before.
            avatar.setDrawable(AvatarAssets.getAvatarDrawable(assets, table));
        }
    }

    public static final class GiftPanelBuilder {

        /**
         * Null until create runs; calling any other builder method first throws
         * NullPointerException.
         */
        GiftPanel panel;

        public GiftPanelBuilder create(GameScreen context) {
            panel = new GiftPanel(context);
            return this;
        }

        public GiftPanel build(TextCallback callback) {
            panel.bindAction(callback, panel.giftBar, panel.giftBarPressed);
            panel.setHitAreaWidth(143);
            return panel;
        }

        public GiftPanelBuilder addTo(GameScreen context) {
            context.addToStage(panel);
            return this;
        }

        public GiftPanelBuilder setGift(Table table) {
            panel.showGift(table);
            return this;
        }

        public GiftPanelBuilder setX(float x) {
            panel.setBounds(x, 0, 143, 110);
            return this;
        }

        public GiftPanelBuilder setName(String name) {
            panel.setText(name);
            return this;
        }
    }
}
