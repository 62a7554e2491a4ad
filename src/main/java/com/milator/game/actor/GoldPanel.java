/*
 * Builds a 184x43 chip bar with a localized caption, a coin icon and the player's gold amount,
 * which setGold formats with German digit grouping. GoldPanelBuilder must start with create.
 * setPosition, setGold, setName and addTo then configure the panel, and build binds the callback
 * to the normal and pressed bar images and sets a 184-wide hit area.
 */
package com.milator.game.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.GameScreen;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.game.widget.TextButton;

import java.text.NumberFormat;
import java.util.Locale;

public final class GoldPanel extends TextButton {
    Image chipBar, chipBarPressed;
    Label goldLabel;

    public GoldPanel(GameScreen context) {
        super(context);
        setTouchable(Touchable.childrenOnly);
        I18NBundle datas = assets.getBundle("datas");
        TextureAtlas scene = assets.getAtlas("scense.atlas");
        TextureAtlas gin = assets.getAtlas("cm.atlas");

        chipBar = new Image(scene.findRegion("chip_bar"));
        chipBar.setBounds(0, 0, 184, 43);
        this.addActor(chipBar);

        chipBarPressed = new Image(scene.findRegion("chip_bar_pressed"));
        chipBarPressed.setBounds(0, 0, 184, 43);
        chipBarPressed.setVisible(false);
        this.addActor(chipBarPressed);

        Image chipBarFancy = new Image(scene.findRegion("chip_bar_fancy"));
        // Drawn over chipBar from y 14 to 48, so it reaches 5 px above the 43-high panel bounds.
        chipBarFancy.setBounds(0, 14, 184, 34);
        this.addActor(chipBarFancy);

        Label myGoldText = labelFactory.createLabel(datas.get("myGolds"), 11);

        myGoldText.setBounds(52, 24, 80, 14);
        myGoldText.setColor(Color.DARK_GRAY);
        myGoldText.setAlignment(Align.center);
        this.addActor(myGoldText);

        Image gold = new Image(gin.findRegion("gold"));
        gold.setBounds(14, 3, 22, 22);
        this.addActor(gold);

        goldLabel = labelFactory.createLabel("0", 11);
        // Spans x 39 to 143, right of the 22 px coin at x 14. It reads "0" until setGold is
        // called.
        goldLabel.setBounds(39, 6, 104, 14);
        goldLabel.setAlignment(Align.center);
        this.addActor(goldLabel);

    }

    public static final class GoldPanelBuilder {

        GoldPanel panel;

        public GoldPanelBuilder create(GameScreen context) {
            panel = new GoldPanel(context);
            return this;
        }

        public GoldPanel build(TextCallback callback) {
            panel.bindAction(callback, panel.chipBar, panel.chipBarPressed);
            panel.setHitAreaWidth(184);
            return panel;
        }

        public GoldPanelBuilder addTo(GameScreen context) {
            context.addToStage(panel);
            return this;
        }

        public GoldPanelBuilder setPosition() {
            // The fixed x of 148 places the bar 5 px to the right of a 143-wide panel at x 0, such
            // as the one PlayerPanelBuilder.setPosition places.
            panel.setBounds(148, 0, 184, 43);
            return this;
        }

        public GoldPanelBuilder setName(String name) {
            panel.setText(name);
            return this;
        }

        public GoldPanelBuilder setGold(long gold) {
            panel.setGold(gold);
            return this;
        }
    }

    public void setGold(long gold) {
        // Locale.GERMAN groups thousands with dots, so 1234567 becomes "1.234.567" and -1500
        // becomes "-1.500". A new formatter is created on each call.
        NumberFormat format = NumberFormat.getNumberInstance(Locale.GERMAN);
        String text = format.format(gold);
        goldLabel.setText(text);
    }
}
