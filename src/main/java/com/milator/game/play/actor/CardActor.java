/*
 * The on-screen card. It layers a shadow, an active frame, a face image, a back image and four
 * indicator strips over one Card. The constructor builds all of these and hides the back, the
 * frame and the indicators. showBack, setIndicator and setActive change only which layers are
 * visible. The builder creates the actor from a screen and a card, sets its bounds and attaches it
 * to a parent or to the stage.
 */
package com.milator.game.play.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.milator.game.GameScreen;
import com.cymetec.game.model.Card;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.dynamiclistview.DynamicItem;
import com.evratro.support.gdx.util.Size;

import java.util.ArrayList;
import java.util.List;

public final class CardActor extends DynamicItem {

    /**
     * The fixed 55×75 size sets the margins of the shadow, frame and indicators, whatever the
     * bounds given at build time.
     */
    public static final Size SIZE = new Size(55, 75);
    public GameScreen game;
    public Card card;

    public boolean selected2;
    public boolean highlighted;

    Image activeFrame, face, back;
    Image shadow;
    List<Image> indicators;

    public CardActor(GameScreen game, Card card) {
        this.game = game;
        this.card = card;

        // Card faces come from one atlas. The shadow, frame, back and indicator images come from
        // another.
        TextureAtlas cards = this.game.assets.getAtlas("cas_ginn.atlas");
        TextureAtlas common = this.game.assets.getAtlas("sourcegi.atlas");

        // Reaches 3 units past each edge, so it shows around the card.
        shadow = new ImageBuilder().setParent(this)
                .setBounds(-3, -3, SIZE.width + 6, SIZE.height + 6).fromRegion(common.findRegion("card_shadow"));

        // Reaches 5 units past each edge, and it is added after the shadow so it draws over it.
        activeFrame = new ImageBuilder().setParent(this)
                .setBounds(-5, -5, SIZE.width + 10, SIZE.height + 10).fromRegion(common.findRegion("card_active"));

        // init front of card
        String suit = card.suit;
        // The region name joins the card's prefix and suit, so each prefix and suit pair needs a
        // matching region in the atlas.
        String key = card.prefix + suit;
        face = new ImageBuilder().setParent(this).setFillParent().fromRegion(cards.findRegion(key));
        // init back of card
        back = new ImageBuilder().setParent(this).setFillParent().fromRegion(common.findRegion("card_back"));
        // initially hidden
        back.setVisible(false);
        // init indicator actors
        indicators = new ArrayList<>();

        // Makes four strips 5 units tall along the top edge, using regions "card_indicator" 1 to
        // 4.
        for (int i = 0; i < 4; i++) {
            Image indicator = new ImageBuilder()
                    .setParent(this)
                    .setBounds(0, SIZE.height - 5, SIZE.width, 5)
                    .fromRegion(common.findRegion("card_indicator", i + 1));
            indicator.setVisible(false);
            indicators.add(indicator);
        }
        // Hides the active frame from the start.
        setActive(false);
    }


    public final void showBack() {
        back.setVisible(true);
    }


    public final void setIndicator(int type) {
        // first hide all.
        for (int i = 0; i < 4; i++) {
            indicators.get(i).setVisible(false);
        }

        // Any out-of-range type, such as -1, leaves all strips hidden, which clears the indicator.
        if (type < 0 || type >= 4) return;
        // type is 0-based, so type 0 shows region index 1.
        indicators.get(type).setVisible(true);

    }


    public final void setActive(boolean flag) {
        activeFrame.setVisible(flag);
    }


    @Override
    public final void dispose() {
        super.dispose();
        // Drops the reference to the card model after the base class cleanup.
        this.card = null;
    }

    // custom builder
    public static final class CardActorBuilder {

        CardActor actor;
        Group parent;

        float x;
        float y;
        float width;
        float height;

        Card card;
        GameScreen stage;

        public final CardActorBuilder setBounds(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public final CardActorBuilder setParent(Group parent) {
            this.parent = parent;
            return this;
        }


        public final CardActorBuilder setStage(GameScreen stage) {
            this.stage = stage;
            return this;
        }

        public final CardActorBuilder setCard(Card card) {
            this.card = card;
            return this;
        }

        public final CardActor build() {

            // The stage value is used as the screen, so it must be set, because the constructor
            // reads its assets.
            actor = new CardActor(this.stage, this.card);
            // The bounds are set after construction. The face and back fill the actor, but the
            // other layers keep the SIZE-based margins.
            actor.setBounds(x, y, width, height);
            // Without a parent the card goes straight onto the stage.
            if (parent == null) {
                // Without a parent, the card is added to the stage.
                stage.addToStage(actor);
            } else {
                parent.addActor(actor);
            }

            return actor;
        }

    }

    @Override
    public final void setSize(float width, float height) {
        super.setSize(width, height);
    }


}
