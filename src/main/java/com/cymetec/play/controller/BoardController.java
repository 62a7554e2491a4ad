/*
 * Drives the card-table board: a draggable hand list plus the deck button, the ground pile, the
 * pass, knock and gin buttons and one CardRow per seat, turning taps and drags into calls on
 * GameController and its table. Button taps reach onText as value strings. Drops reach reorderItem
 * and dropItem, which compare a card's handleBounds with groundBounds and its "ground" or "deck"
 * name to choose between discard, pickup and snap-back. onLayoutChanged rebuilds hand from item
 * order, and updateMeldIndicators depends on that order. revealHand and RedealTask share piles,
 * indexed by seat, and stagger their card moves as delayed actions on container.
 */
package com.cymetec.play.controller;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.milator.game.GameScreen;
import com.milator.rkdhvgyf.logic.CardRules;
import com.milator.rkdhvgyf.logic.Evaluation;
import com.cymetec.game.model.Card;
import com.cymetec.game.model.CardPile;
import com.cymetec.game.model.Mode;
import com.milator.game.play.actor.CardActor;
import com.milator.game.play.actor.CardActor.CardActorBuilder;
import com.milator.game.play.actor.DeckActor;
import com.game.play.other.CardRow;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.dynamiclistview.DynamicItem;
import com.milator.game.support.gdx.dynamiclistview.DynamicListView;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.support.gdx.widget.ToggleButton;
import com.evratro.game.widget.TextButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Card list view whose items stay in step with hand. It also owns the deck button, the ground
 * pile, the pass, knock and gin buttons, and one CardRow per seat. A hand card dropped on the
 * ground counts as a discard.
 */
public final class BoardController extends DynamicListView implements TextCallback {
    /**
     * These bounds are static and changed by every instance. The constructor sets y and
     * useDefaultLayout and useNarrowLayout set x, so the starting y of -1 never survives
     * construction.
     */
    public static Rectangle deckBounds = new Rectangle(50.0F, -1.0F, DeckActor.SIZE.width, DeckActor.SIZE.height);
    /**
     * Static ground-pile rectangle. cardHolder sits exactly on it, groundZone extends 5 beyond
     * each side, and ground cards rest 5 inside its corner; reorderItem and dropItem treat a card
     * as over the ground when its handleBounds overlaps it.
     */
    public static Rectangle groundBounds = new Rectangle(365.0F, -1.0F, 65.0F, 85.0F); // Initial ground pos
    /**
     * Card model mirrored from items by onLayoutChanged and sorted by sortHand; it is never
     * assigned here, so it must be set before either of those runs.
     */
    public CardPile hand;
    /**
     * Seconds for a discarded card to slide onto the pile; its tilt takes 1.5 times as long, 0.3
     * s.
     */
    final float snapDuration = 0.2f;

    GameScreen game;

    GameController controller;
    /**
     * Discard pile in drop order: the last element is the top card, which takeTop, peekGround and
     * updateDrawControls read.
     */
    public List<DynamicItem> groundCards;
    public DeckActor deckButton;
    /**
     * Image drawn under the ground cards; addToGround stacks each new card just above its z index.
     */
    Image cardHolder;
    /**
     * Tap target over the pile that sends "drawGround"; it is kept above the newest ground card so
     * taps still reach it.
     */
    TextButton groundZone;
    /**
     * Pass, knock and gin occupy the same 80x80 spot and all start hidden.
     */
    public ToggleButton passButton;
    public ToggleButton knockButton;
    public ToggleButton ginButton;
    /**
     * One row per seat, index 0 for seat 0 and index 1 for seat 1.
     */
    public List<CardRow> piles;

    public BoardController(GameScreen game, Group container, GameController controller) {
        this.game = game;
        this.container = container;
        this.controller = controller;
        // Every region used below comes from this one atlas.
        TextureAtlas atlas = this.game.assets.getAtlas("sourcegi.atlas");

        // Anchors the hand list at the horizontal centre of the world.
        setAnchorX(this.game.worldWidth / 2);
        compact();

        groundCards = new ArrayList<>();

        // Vertical centre shared by the deck, the ground and the pass button, halfway between 110
        // and 50 below the top. With height 270 it is (110 + 220) / 2 = 165, so the deck sits at y
        // 125 and the ground at y 122.5.
        float start = (110.0F + (this.game.worldHeight - 50)) / 2;
        deckBounds.y = start - deckBounds.height / 2;
        groundBounds.y = start - groundBounds.height / 2;

        // x is set again here because the bounds are static and useNarrowLayout may already have
        // moved them.
        deckBounds.setX(50);
        groundBounds.setX(365);

        // The value strings given to these builders are the cases onText switches on; build(this)
        // registers this board as the TextCallback.
        deckButton = new DeckActor.DeckActorBuilder().create(this.game).setParent(this.container).setValue("drawDeck").setBounds(deckBounds.x, deckBounds.y, deckBounds.width, deckBounds.height).setImage(atlas.findRegion("deck_btn")).build(this);
        deckButton.setOrigin(Align.center);

        cardHolder = new ImageBuilder().setParent(this.container).setBounds(groundBounds.x, groundBounds.y, groundBounds.width, groundBounds.height).fromRegion(atlas.findRegion("card_holder"));
        cardHolder.setOrigin(Align.center);
        // Padding of 5 on each side: a 65x85 pile at x 365 gives a 75x95 tap zone at x 360, one y
        // unit 5 lower.
        groundZone = new TextButton.Builder().withContext(this.game).addTo(this.container).withText("drawGround").withBounds(groundBounds.x - 5, groundBounds.y - 5, groundBounds.width + 10, groundBounds.height + 10).build(this);
        groundZone.setOrigin(Align.center);

        // Centred horizontally and vertically on start (start - 40 with height 80); knock and gin
        // copy its position.
        passButton = new ToggleButton.ToggleButtonBuilder().create(this.game).addToGroup(this.container).setValue("pass").setRect((this.game.worldWidth - 80) / 2, start - 40, 80, 80).setImage(atlas.findRegion("pass_btn")).build(this);
        knockButton = new ToggleButton.ToggleButtonBuilder().create(this.game).addToGroup(this.container).setValue("knock").setRect(passButton.getX(), passButton.getY(), 80, 80).setImage(atlas.findRegion("knock_btn")).build(this);
        ginButton = new ToggleButton.ToggleButtonBuilder().create(this.game).addToGroup(this.container).setValue("gin").setRect(passButton.getX(), passButton.getY(), 80, 80).setImage(atlas.findRegion("gin_btn")).build(this);
        ginButton.setVisible(false);
        knockButton.setVisible(false);
        passButton.setVisible(false);
        piles = new ArrayList<>();
        piles.add(new CardRow(this.container));
        // Row 0 lies near the bottom and row 1 lies 96 below the top. revealHand and RedealTask
        // index this list by seat.
        piles.get(0).setOriginPosition(this.game.worldWidth / 2, 35);
        // Starts the row empty; the list of removed items is ignored.
        piles.get(0).removeAll();

        piles.add(new CardRow(this.container));
        piles.get(1).setOriginPosition(this.game.worldWidth / 2, this.game.worldHeight - 96);
        piles.get(1).removeAll();
    }

    /**
     * In pending -1 the flag goes to the deck. Otherwise the deck is off and the flag drives the
     * pass button. The top ground card is the only one left draggable. The tap zone hides while
     * that card is active so it does not swallow the drag.
     */
    public final void updateDrawControls(boolean v) {
        if (controller.table.pending == -1) {
            deckButton.setHighlightVisible(v);
        } else {
            deckButton.setHighlightVisible(false);
            passButton.setVisible(v);
        }
        // Listeners are cleared from every ground card before the drag handler is added back to
        // the top card only, so repeated calls never stack handlers. The handler is added even
        // when v is false; only the active flag follows v.
        if (groundCards.size() != 0) {
            for (int i = 0; i < groundCards.size(); i++) {
                CardActor a = (CardActor) groundCards.get(i);
                a.setActive(false);
                a.clearListeners();
            }
            CardActor a = (CardActor) groundCards.get(groundCards.size() - 1);
            a.setActive(v);
            a.addListener(a.dragHandler);
            groundZone.setVisible(!v);
        }
    }

    /**
     * Moves an actor onto the pile. It detaches the actor from its parent and freezes the cards
     * already there. The name "ground" sends later drops to the ground branches of dropItem. The
     * card slides to the pile's inner corner with a random tilt and is marked highlighted, so
     * picking it up again goes through the highlighted paths in hoverItem and dropItem.
     */
    public final void addToGround(final CardActor a) {
        if (a.getParent() != null) {
            a.getParent().removeActor(a);
        }
        for (int i = 0; i < groundCards.size(); i++) {
            CardActor item = (CardActor) groundCards.get(i);
            item.setActive(false);
            item.clearListeners();
        }
        a.name = "ground";
        groundCards.add(a);
        // Stacks cards above the holder in drop order: with the holder at index 3, the first card
        // goes to 4 and the second to 5.
        container.addActorAt(groundCards.size() + cardHolder.getZIndex(), a);
        // Keeps the tap zone above the newest card.
        groundZone.setZIndex(a.getZIndex() + 1);

        a.setTargetPosition(groundBounds.x + 5, groundBounds.y + 5);
        a.setTargetSize(CardActor.SIZE.width, CardActor.SIZE.height);
        a.moving = false;
        a.setOrigin(Align.center);
        // MathUtils.random(int, int) includes both ends, so the tilt is one of 11 angles from -30
        // to 30 degrees in steps of 6.
        final float r = MathUtils.random(-5, 5) * 6;
        a.addAction(Actions.parallel(Actions.moveTo(groundBounds.x + 5, groundBounds.y + 5, snapDuration), Actions.rotateTo(r, 3 * snapDuration / 2)));
        a.addItemListener(this);
        // Ground cards never show a meld marker.
        a.setIndicator(-1);

        // Auto-select
        a.highlighted = true;
    }

    /**
     * Returns true when the superclass handles the move, or when the card is over the ground in
     * phase 0 while seat 0 is in TRIPLE mode; a hand card is then marked selected. When the card
     * is off the ground, selected is cleared and a ground card leaves groundCards, is marked
     * moving and straightens over 0.2 s. takeTop and peekGround then see the card below it.
     */
    @Override
    public final boolean reorderItem(DynamicItem cardItem) {
        boolean r = true;
        if (!super.reorderItem(cardItem)) {
            if (cardItem.handleBounds.overlaps(groundBounds)) {
                // Outside phase 0, or in any mode but TRIPLE, hovering over the ground is refused.
                if (controller.table.phase != 0) {
                    r = false;
                } else {
                    if (controller.table.seatAt(0).mode == Mode.TRIPLE) {
                        if (!cardItem.matchesName("ground") && !cardItem.selected) {
                            cardItem.selected = true;
                        }
                    } else {
                        r = false;
                    }
                }
            } else {
                if (!cardItem.handleBounds.overlaps(groundBounds)) {
                    if (cardItem.selected) cardItem.selected = false;
                    if (cardItem.matchesName("ground")) {
                        CardActor a = (CardActor) cardItem;
                        groundCards.remove(a);
                        a.moving = true;
                        a.addAction(Actions.rotateTo(0.0F, 0.2F));
                    }
                }
                r = false;
            }
        }
        return r;
    }

    /**
     * Clearing dragged first lets onText accept taps again. The branches are checked in order, and
     * the discard branch excludes cards named "ground", so a pile card can never be discarded onto
     * the pile again.
     */
    @Override
    public final boolean dropItem(DynamicItem cardItem) {
        this.dragged = null;
        CardActor a = (CardActor) cardItem;
        boolean r;

        if (super.dropItem(cardItem)) {
            // Even when the superclass accepts the drop, a hand card released over the ground gets
            // its warnings. Both can show if phase is not 0 and the mode is DOUBLE.
            if (cardItem.handleBounds.overlaps(groundBounds) && !cardItem.matchesName("ground")) {
                if (this.controller.table.phase != 0) {
                    this.controller.messageBanner.show("notYourTurn");
                }
                if (this.controller.table.seatAt(0).mode == Mode.DOUBLE) {
                    this.controller.messageBanner.show("drawCardFirst");
                }
            }

            // A highlighted card is a ground card being taken into the hand.
            if (a.highlighted) {
                a.highlighted = false;
                groundCards.remove(cardItem);
                this.controller.onPlayerTap();
            }
            if (a.selected2) {
                a.selected2 = false;
                this.controller.confirmPass();
            }
            r = true;
        } else if (cardItem.handleBounds.overlaps(groundBounds) && !cardItem.matchesName("ground")) {
            cardItem.selected = false;
            addToGround((CardActor) cardItem);
            controller.boardView.ginButton.setVisible(false);
            controller.boardView.knockButton.setVisible(false);
            // drawDeck and drawGround act only in DOUBLE mode, so after a discard neither draws.
            controller.table.seatAt(0).mode = Mode.SINGLE;
            controller.advanceTurn();
            r = true;
        } else if (cardItem.matchesName("ground") && a.highlighted) {
            a.highlighted = false;
            groundCards.remove(cardItem);
            append(a);
            this.controller.onPlayerTap();
            r = true;
        } else if (cardItem.matchesName("ground") && !cardItem.selected) {
            // moving is set by reorderItem when the card was dragged off the pile and by takeTop;
            // such a card is no longer in groundCards and must be added back. A card still on the
            // pile only animates back into place.
            if (cardItem.moving) {
                addToGround((CardActor) cardItem);
            } else {
                cardItem.animateToTarget();
            }
            r = true;
        } else if (cardItem.matchesName("deck") && a.selected2) {
            a.selected2 = false;
            append(a);
            this.controller.confirmPass();
            r = true;
        } else {
            r = false;
        }
        return r;
    }


    /**
     * Taps are ignored while a card is being dragged (hoverItem sets dragged and dropItem clears
     * it). Each case handles the value string of one button built in the constructor.
     */
    @Override
    public final void onText(String v) {
        if (this.dragged != null) {
            return;
        }
        switch (v) {
            // A draw needs phase 0, pending -1, DOUBLE mode and a non-empty deck; if draw still
            // returns null, the turn advances instead. The draw sound plays on every tap, even a
            // refused one.
            case "drawDeck": {
                if (controller.table.phase != 0) {
                    controller.messageBanner.show("notYourTurn");
                } else if (controller.table.pending == -1) {
                    if (controller.table.seatAt(0).mode == Mode.DOUBLE) {
                        if (!controller.table.deck.isEmpty()) {
                            Card c = controller.table.deck.draw();
                            if (c == null) {
                                controller.advanceTurn();
                            } else {
                                // The new actor starts at the deck's position, so it travels from
                                // the deck into the hand.
                                CardActor a = new CardActor.CardActorBuilder().setStage(controller.game).setParent(controller.cardLayer).setCard(c).setBounds(BoardController.deckBounds.x, BoardController.deckBounds.y, CardActor.SIZE.width, CardActor.SIZE.height).build();
                                controller.boardView.append(a);
                                controller.boardView.deckButton.setCount(controller.table.deck.size());
                                controller.confirmPass();
                            }
                        }
                    } else if (controller.table.seatAt(0).mode == Mode.TRIPLE) {
                        controller.messageBanner.show("moveCard");
                    }
                }
                this.game.sounds.playCardDraw();
                break;
            }
            case "pass": {
                // Moving pending off -1 makes updateDrawControls disable the deck.
                controller.table.pending++;
                controller.boardView.passButton.setVisible(false);
                controller.advanceTurn();
                this.game.sounds.playButton();
                break;
            }
            case "drawGround": {
                if (controller.table.phase != 0) {
                    controller.messageBanner.show("notYourTurn");
                    break;
                }
                if (controller.table.pending != -1) {
                    // Taking from the ground sets pending back to -1, the value drawDeck requires.
                    controller.table.pending = -1;
                }
                if (controller.table.seatAt(0).mode != Mode.DOUBLE) {
                    if (controller.table.seatAt(0).mode == Mode.TRIPLE) {
                        controller.messageBanner.show("moveCard");
                    }
                    break;
                }
                // Returns null when the pile is empty, in which case nothing happens.
                CardActor a = controller.boardView.takeTop();
                if (a != null) {
                    // The card is deactivated before it joins the hand.
                    a.setActive(false);
                    controller.boardView.append(a);
                    controller.confirmPass();
                }
                break;
            }
            case "knock": {
                controller.boardView.knockButton.setVisible(false);
                // Knock and gin each show their bubble on seat 0, then play seat 0.
                controller.tableController.sayKnock(0);
                controller.showdown(0);
                this.game.sounds.playButton();
                break;
            }
            case "gin": {
                controller.boardView.ginButton.setVisible(false);
                controller.tableController.sayGoingGin(0);
                controller.showdown(0);
                this.game.sounds.playButton();
                break;
            }
        }
    }


    /**
     * Empties the hand list and the dragged card, then builds new actors for seat's Evaluation at
     * a start point (bottom centre for seat 0, near the top for seat 1) and schedules each onto
     * piles[seat] 0.1 s after the one before. count carries the stagger between calls and is
     * returned. Starting from 0 with a discard, one meld of 3 and 2 deadwood, the discard lands at
     * 0.1 s, the meld at 0.2 to 0.4 s and the deadwood at 0.5 and 0.6 s, and 6 is returned.
     */
    public final float revealHand(int seat, Evaluation result, int playerTurn, float count) {
        // Clean up all cards on the ground or seat
        List<DynamicItem> stock = detachAll();

        // The dragged card is added explicitly so it is disposed with the rest.
        if (this.dragged != null) {
            stock.add(this.dragged);
            this.dragged = null;
        }

        for (DynamicItem item : stock) {
            ((CardActor) item).dispose();
        }
        stock.clear();

        Vector2 pos = new Vector2((this.game.worldWidth - CardActor.SIZE.width) / 2, 10);
        if (seat == 1) {
            pos.set((this.game.worldWidth - CardActor.SIZE.width) / 2, this.game.worldHeight - 60);
        }

        // Only the seat whose turn it is puts its discard on the ground, and the discard comes
        // before its melds.
        if (seat == playerTurn) {
            // Deal card to your self and place it on the ground
            if (result.discard != null) {
                count += 1;
                final Card card = result.discard;
                final CardActor actor = new CardActorBuilder().setStage(this.game).setCard(card).setBounds(pos.x, pos.y, CardActor.SIZE.width, CardActor.SIZE.height).build();
                actor.clearListeners();
                actor.setScale(0.9f);
                this.container.addAction(Actions.delay(0.1f * count, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        addToGround(actor);
                    }
                })));
            }
        }

        // Both rows animate their moves over 0.2 s.
        piles.get(0).moveDuration = 0.2f;
        piles.get(1).moveDuration = 0.2f;
        float offset = 0f;
        // Offset per meld: cards in one meld share an offsetY, giving 0, 5 and 10 for seat 0 and
        // 0, -5 and -10 for seat 1. Deadwood takes the offset after the last meld.
        float gap = (seat == 0) ? 5 : -5;
        for (int i = 0; i < result.melds.size(); i++) {
            List<Card> pile = result.melds.get(i);
            for (int k = 0; k < pile.size(); k++) {
                count += 1;
                final Card card = pile.get(k);
                final CardActor actor = new CardActorBuilder().setStage(this.game).setCard(card).setBounds(pos.x, pos.y, CardActor.SIZE.width, CardActor.SIZE.height).build();
                actor.offsetY = offset;
                actor.clearListeners();
                // The indicator is the meld's number, as in updateMeldIndicators.
                actor.setIndicator(i);
                final int seatFinal = seat;
                this.container.addAction(Actions.delay(0.1f * count, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        piles.get(seatFinal).append(actor);
                    }
                })));
            }
            offset += gap;
        }

        for (int k = 0; k < result.deadwood.size(); k++) {
            count += 1;
            final Card card = result.deadwood.get(k);
            final CardActor actor = new CardActorBuilder().setStage(this.game).setCard(card).setBounds(pos.x, pos.y, CardActor.SIZE.width, CardActor.SIZE.height).build();
            actor.offsetY = offset;
            actor.clearListeners();
            final int seatFinal = seat;
            this.container.addAction(Actions.delay(0.1f * count, Actions.run(new Runnable() {
                @Override
                public void run() {
                    piles.get(seatFinal).append(actor);
                }
            })));
        }
        return count;
    }

    /**
     * Removes the top ground card, or returns null when the pile is empty. clearActions stops any
     * move or tilt still running from addToGround, and moving tells dropItem to add the card back
     * if it is released on the pile.
     */
    public final CardActor takeTop() {
        if (groundCards.size() == 0) {
            return null;
        }
        CardActor a = (CardActor) groundCards.remove(groundCards.size() - 1);
        a.moving = true;
        a.clearActions();
        return a;
    }

    /**
     * Sorts hand and reorders items to match it by card id. Items whose card is not in hand drop
     * out of items. Meeting a null card or actor returns early with items unchanged.
     */
    public final void sortHand() {
        CardRules.sort(hand);
        List<DynamicItem> ref = new ArrayList<>();
        for (Card c : hand.cards) {
            for (DynamicItem item : items) {
                CardActor actor = (CardActor) item;
                if (c == null || actor == null || actor.card == null) return;
                // Each hand card takes the first item with its id, so two cards that share an id
                // both map to the same item.
                if (c.id == actor.card.id) {
                    ref.add(item);
                    break;
                }
            }
        }
        items.clear();
        for (DynamicItem v : ref) {
            items.add(v);
        }
        ref.clear();
        relayout();
        updateMeldIndicators();
        // Buttons are refreshed after the order and indicators change.
        controller.updateChoiceButtons();
    }

    /**
     * Refreshes meld indicators: every item is set to -1, then each meld's cards to that meld's
     * number. Card.index is used as a position in items, so items must be in hand order.
     */
    private void updateMeldIndicators() {
        for (DynamicItem item : items) {
            CardActor i = (CardActor) item;
            i.setIndicator(-1);
        }
        // Melds are found in hand, so their Card.index values must match positions in items.
        final List<List<Card>> evaluate = CardRules.findMelds(this.hand);
        for (int i = 0; i < evaluate.size(); i++) {
            for (Card k : evaluate.get(i)) {
                // Guards against an empty items list.
                if (items.isEmpty()) {
                    break;
                }
                CardActor actor = (CardActor) items.get(k.index);
                actor.setIndicator(i);
            }
        }
    }


    /**
     * Disposes the hand items, the ground pile, both seat rows and the dragged card, leaving every
     * list empty.
     */
    public final void disposeAllCards() {
        List<DynamicItem> ignore = detachAll();
        for (DynamicItem item : ignore) {
            ((CardActor) item).dispose();
        }
        ignore.clear();
        for (DynamicItem item : groundCards) {
            ((CardActor) item).dispose();
        }
        groundCards.clear();

        for (CardRow row : piles) {
            List<DynamicItem> ignore2 = row.removeAll();
            for (DynamicItem item : ignore2) {
                ((CardActor) item).dispose();
            }
        }

        if (this.dragged != null) {
            ((CardActor) this.dragged).dispose();
            this.dragged = null;
        }
    }

    /**
     * Runs task after delay seconds, as an action on container, which plays it only while
     * container acts.
     */
    public final void runAfterDelay(float delay, final Runnable task) {
        container.addAction(Actions.delay(delay, Actions.run(task)));
    }

    /**
     * Builds an actor at (x, y) and inserts it into the hand list; seat is passed as the insert
     * position.
     */
    public final void spawnCardAt(Card c, int seat, float x, float y) {
        CardActor a = new CardActorBuilder().setStage(game).setBounds(x, y, CardActor.SIZE.width, CardActor.SIZE.height).setCard(c).build();
        insertAt(a, seat);
    }

    /**
     * Returns the top ground card's model without removing it, or null when the pile is empty.
     */
    public final Card peekGround() {
        if (groundCards.isEmpty()) {
            return null;
        }

        CardActor a = (CardActor) groundCards.get(groundCards.size() - 1);
        return a.card;
    }

    /**
     * Rebuilds hand in item order after every layout change, so hand order always matches items
     * for updateMeldIndicators.
     */
    @Override
    public final void onLayoutChanged() {
        this.hand.clear();
        for (int i = 0; i < items.size(); i++) {
            Card c = ((CardActor) items.get(i)).card;
            this.hand.add(c);
        }
        updateMeldIndicators();
        controller.updateChoiceButtons();
    }

    /**
     * Records the dragged card, which blocks onText taps until the drop. If the superclass
     * declines and the card is a highlighted ground card, the card is deactivated and pass is
     * hidden, because the pick-up has begun.
     */
    @Override
    public final boolean hoverItem(DynamicItem cardItem) {
        this.dragged = cardItem;
        CardActor actor = (CardActor) cardItem;
        this.game.sounds.playCardMove();
        if (super.hoverItem(cardItem)) {
            return true;
        }

        if (actor.highlighted) {
            actor.setActive(false);
            passButton.setVisible(false);
        }
        return false;
    }

    /**
     * Clears the released card's meld marker before the superclass handles it.
     */
    @Override
    public final boolean onOtherItemReleased(DynamicItem cardItem) {
        CardActor card = (CardActor) cardItem;
        card.setIndicator(-1);
        return super.onOtherItemReleased(cardItem);
    }


    /**
     * Moves the shared static bounds back to x 50 and 365 and animates the deck, holder, tap zone
     * and ground cards over 0.3 s at full scale. y is unchanged and ground-card tilt is kept.
     */
    public final void useDefaultLayout() {
        deckBounds.setX(50);
        groundBounds.setX(365);
        deckButton.addAction(Actions.parallel(Actions.moveTo(deckBounds.x, deckBounds.y, 0.3f), Actions.scaleTo(1f, 1f, 0.3f)));
        cardHolder.addAction(Actions.parallel(Actions.moveTo(groundBounds.x, groundBounds.y, 0.3f), Actions.scaleTo(1f, 1f, 0.3f)));
        groundZone.addAction(Actions.parallel(Actions.moveTo(groundBounds.x - 5, groundBounds.y - 5, 0.3f), Actions.scaleTo(1f, 1f, 0.3f)));
        for (DynamicItem item : groundCards) {
            item.setOrigin(Align.center);
            item.addAction(Actions.parallel(Actions.moveTo(groundBounds.x + 5, groundBounds.y + 5, 0.3f), Actions.scaleTo(1f, 1f, 0.3f)));
        }
    }

    /**
     * Narrow layout: the deck moves to x 10 and the ground to 405, and everything shrinks to 0.8
     * scale over 0.3 s. The static bounds change too, so later overlap checks and addToGround use
     * the new spot.
     */
    public final void useNarrowLayout() {
        deckBounds.setX(10);
        groundBounds.setX(405);
        deckButton.addAction(Actions.parallel(Actions.moveTo(deckBounds.x, deckBounds.y, 0.3f), Actions.scaleTo(0.8f, 0.8f, 0.3f)));
        cardHolder.addAction(Actions.parallel(Actions.moveTo(groundBounds.x, groundBounds.y, 0.3f), Actions.scaleTo(0.8f, 0.8f, 0.3f)));
        groundZone.addAction(Actions.parallel(Actions.moveTo(groundBounds.x - 5, groundBounds.y - 5, 0.3f), Actions.scaleTo(0.8f, 0.8f, 0.3f)));
        for (DynamicItem item : groundCards) {
            item.setOrigin(Align.center);
            item.addAction(Actions.parallel(Actions.moveTo(groundBounds.x + 5, groundBounds.y + 5, 0.3f), Actions.scaleTo(0.8f, 0.8f, 0.3f)));
        }
    }
}
