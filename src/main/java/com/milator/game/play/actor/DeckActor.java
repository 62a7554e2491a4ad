/*
 * A deck pile drawn as a toggle button with a shadow, a highlight frame and a count badge. The
 * builder must call create first, because every other setter uses the actor it makes. setParent
 * attaches the actor at once, and build attaches the listener and then runs initialize to add the
 * images and the label. setCount and setHighlightVisible change the badge text and the highlight
 * after that.
 */
package com.milator.game.play.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.milator.game.GameScreen;
import com.evratro.support.gdx.base.Scene;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.builder.LabelBuilder;
import com.evratro.support.gdx.util.Size;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.support.gdx.widget.ToggleButton;

public final class DeckActor extends ToggleButton {

    public static final Size SIZE = new Size(55, 80);


    public final static class DeckActorBuilder {

        DeckActor actor;

        public final DeckActorBuilder create(Scene base) {
            actor = new DeckActor(base);
            return this;
        }

        public final DeckActorBuilder setParent(Group parent) {
            // The actor is added to the parent when this is called, not at build time.
            parent.addActor(actor);
            return this;
        }

        public final DeckActorBuilder setValue(String value) {
            actor.setValue(value);
            return this;
        }

        public final DeckActorBuilder setImage(TextureRegion region) {
            actor.setOnImage(region);
            return this;
        }

        public final DeckActor build(TextCallback listener) {
            // The listener is set before initialize adds the child layers.
            actor.setListener(listener);
            actor.initialize();
            return actor;
        }

        public final DeckActorBuilder setBounds(float x, float y, float width, float height) {
            actor.setBounds(x, y, width, height);
            return this;
        }
    }

    GameScreen game;
    Image shadow, highlight, countIcon;
    Label countLabel;

    public DeckActor(Scene base) {
        super(base);
        // The cast needs base to be a GameScreen, or it throws ClassCastException.
        this.game = (GameScreen) base;
    }


    @Override
    public final void animateScale(float value) {
        // Uses the origin and duration fields from the parent class and eases with a bounce at the
        // end.
        setOrigin(origin);
        addAction(Actions.scaleTo(value, value, duration, Interpolation.bounceOut));
    }


    private void initialize() {

        TextureAtlas common = assets.getAtlas("sourcegi.atlas");
        // make shadow actor.
        shadow = new ImageBuilder()
                .setParent(this)
                .setBounds(-3, -3, SIZE.width + 6, SIZE.height + 6)
                .fromRegion(common.findRegion("card_shadow"));
        // Moves the shadow under every child added before it, including the button's own image.
        shadow.toBack();
        highlight = new ImageBuilder()
                .setParent(this)
                .setBounds(-5, -5, SIZE.width + 10, SIZE.height + 10)
                .fromRegion(common.findRegion("card_active"));
        // Puts the highlight just above the shadow, so it frames the card from underneath the
        // later layers.
        highlight.setZIndex(shadow.getZIndex() + 1);

        // Centred across the width: x = (55-19)/2 = 18. The label below uses (55-17)/2 = 19.
        countIcon = new ImageBuilder()
                .setParent(this)
                .setBounds((SIZE.width - 19) / 2, 16, 19, 19)
                .fromRegion(common.findRegion("deck_count"));

        countLabel = new LabelBuilder()
                .setFactory(this.game)
                .setParent(this)
                .setBounds((SIZE.width - 17) / 2, 17, 17, 17)
                .setAlignment(Align.center)
                .setColor(Color.WHITE)
                .buildText("00", 12);

        // With touch turned off, taps on the badge reach the button underneath.
        countIcon.setTouchable(Touchable.disabled);
        countLabel.setTouchable(Touchable.disabled);

        // Turning on transform lets the scale action in animateScale resize the children along
        // with the group.
        this.setTransform(true);

        // The highlight starts hidden, so it shows only after setHighlightVisible(true).
        setHighlightVisible(false);

    }


    public final void setCount(int count) {
        // The plain number replaces the "00" start text, so 5 shows as "5", not "05".
        countLabel.setText(String.valueOf(count));
    }

    public final void setHighlightVisible(boolean flag) {
        highlight.setVisible(flag);
    }


}
