/*
 * Plays one turn for a computer-controlled seat: take the top ground card or draw from the deck,
 * then declare gin or knock, or discard one card back to the ground pile. scheduleTurn is the
 * entry point; drawTimer runs the draw phase, which then queues the decision phase on turnTimer
 * after a short random delay. Both phases share the table's pending counter and the lastDrawn
 * field, so a card just taken from the ground is kept out of the discard choice. A turn ends with
 * game.showdown after a declaration, or with game.advanceTurn otherwise, and dispose cancels
 * whatever is still queued on either timer.
 */
package com.cymetec.play.controller;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.milator.game.GameScreen;
import com.milator.rkdhvgyf.logic.CardRules;
import com.milator.rkdhvgyf.logic.Evaluation;
import com.milator.rkdhvgyf.logic.HandEvaluator;
import com.milator.rkdhvgyf.logic.HandInfo;
import com.milator.rkdhvgyf.logic.MoveType;
import com.cymetec.game.model.Card;
import com.cymetec.game.model.CardPile;
import com.cymetec.game.model.Game;
import com.cymetec.game.model.Mode;
import com.cymetec.game.model.Seat;
import com.milator.game.play.actor.CardActor;
import com.milator.game.play.actor.PlayerSeat;

import java.util.List;

public final class TurnController implements Disposable {

    public GameScreen view;

    /**
     * The game's table, read once in the constructor from game.table; every seat, deck and pending
     * lookup in the timer tasks goes through this reference.
     */
    private Game state;
    private GameController game;
    /**
     * Copy of the card taken from the ground this turn, or null when the card came from the deck
     * or after the discard; the discard choice uses it to avoid throwing that card straight back.
     */
    private Card lastDrawn;

    /**
     * Two timers keep the draw phase and the decision phase apart, and dispose clears and stops
     * each one.
     */
    private Timer drawTimer, turnTimer;

    public TurnController(GameScreen view, GameController game) {
        this.view = view;
        this.game = game;
        this.state = game.table;

        this.drawTimer = new Timer();
        this.turnTimer = new Timer();
    }

    /**
     * Takes the ground card when adding it raises the hand's analyzed score. On an equal score it
     * takes the card with about 30% odds if some current deadwood card has a higher value than the
     * ground card, or with about 20% odds if the ground pile holds only that one card.
     */
    private boolean shouldTakeDiscard(Seat receiver) {
        BoardController boardView = game.boardView;
        CardPile originalHand = receiver.hand;
        if (boardView.groundCards.isEmpty()) return false;

        // Evaluate the hand as if the discard card were taken
        CardPile copy = new CardPile(originalHand);
        Card top = boardView.peekGround();
        copy.add(top);

        HandInfo currentInfo = CardRules.analyze(originalHand);
        HandInfo potentialInfo = CardRules.analyze(copy);

        if (potentialInfo.score() > currentInfo.score()) return true;
        if (potentialInfo.score() == currentInfo.score()) {
            boolean improvesDeadwood = false;
            // Stops at the first deadwood card worth more than the top card; for example, with
            // deadwood values 3 and 9 and a top card of 5, the 9 sets the flag.
            for (int i = currentInfo.deadwood.size() - 1; i >= 0; i--) {
                if (currentInfo.deadwood.get(i).value() > top.value()) {
                    improvesDeadwood = true;
                    break;
                }
            }

            // random(0, 100) is inclusive, so values 71 to 100 pass, which is 30 of 101 outcomes.
            if (improvesDeadwood && MathUtils.random(0, 100) > 70) {
                return true;
            }

            if (boardView.groundCards.size() == 1 && MathUtils.random(0, 100) < 20) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the top ground actor to the seat and adds a new Card built from it to the hand;
     * lastDrawn holds that new card, and later matching is done by id.
     */
    private void takeDiscard(int seatIndex) {
        CardActor cardActor = game.boardView.takeTop();
        Card card = new Card(cardActor.card);

        state.seatAt(seatIndex).hand.add(card);
        state.seatAt(seatIndex).mode = Mode.TRIPLE;
        this.lastDrawn = card;
        game.tableController.moveCardToSeat(seatIndex, cardActor);
        view.sounds.playCardDrawBot();
    }

    public final void scheduleTurn(final int seatIndex) {
        // The draw phase starts after 0.3 × random(2..6) seconds, that is 0.6 to 1.8 s.
        this.drawTimer.scheduleTask(new Timer.Task() {
            @Override
            public final void run() {
                // 0.6, 0.9 or 1.2 s before the decision phase; a declined offer below replaces it
                // with 0.5 s.
                float drawDelay = MathUtils.random(2, 4) * 0.3f;
                Seat player = state.seatAt(seatIndex);

                // While pending is not -1, taking resets it; declining increments it, plays the
                // button sound and shortens the delay to 0.5 s.
                if (state.pending != -1) {
                    if (shouldTakeDiscard(player)) {
                        takeDiscard(seatIndex);
                        // Resetting pending lets the decision phase below evaluate and discard as
                        // in a normal turn.
                        state.pending = -1;
                    } else {
                        state.pending++;
                        view.sounds.playButton();
                        drawDelay = 0.5f;
                    }
                } else {
                    // When the ground card is not wanted and the deck is empty, nothing is drawn
                    // and the hand keeps its size.
                    if (shouldTakeDiscard(player)) {
                        takeDiscard(seatIndex);
                    } else if (!state.deck.isEmpty()) {
                        // Draw new card
                        Card card = state.deck.draw();
                        state.seatAt(seatIndex).hand.add(card);
                        state.seatAt(seatIndex).mode = Mode.TRIPLE;
                        // A deck card is not protected from being discarded, so lastDrawn is
                        // cleared.
                        lastDrawn = null;
                        // Animate card draw to seat
                        TableController hp = game.tableController;

                        CardActor cardActor = new CardActor.CardActorBuilder()
                                .setStage(hp.game)
                                .setParent(hp.controller.cardLayer)
                                .setCard(card)
                                .setBounds(BoardController.deckBounds.x, BoardController.deckBounds.y, CardActor.SIZE.width, CardActor.SIZE.height)
                                .build();

                        // The bot's card travels face down from the deck position to the seat.
                        cardActor.showBack();
                        hp.moveCardToSeat(seatIndex, cardActor);
                        game.updateRemainingCards();
                        view.sounds.playCardDrawBot();
                    }
                }

                // Declare or discard after the draw delay
                turnTimer.scheduleTask(new Timer.Task() {
                    @Override
                    public final void run() {
                        boolean actionTaken = false;

                        // While pending is not -1 the bot only passes: no evaluation, no discard,
                        // and the turn advances.
                        if (state.pending != -1) {
                            actionTaken = false;
                        } else {
                            CardPile hand = state.seatAt(seatIndex).hand;
                            CardRules.analyze(hand);
                            Evaluation evaluation = null;

                            // Gin or knock is only considered with exactly 11 cards in hand; any
                            // other size, or a NONE move, leaves evaluation null.
                            if (hand.size() == 11) {
                                evaluation = CardRules.evaluate(state, seatIndex);
                                switch (evaluation.move) {
                                    case MoveType.GIN:
                                    case MoveType.KNOCK:
                                        break;
                                    case MoveType.NONE:
                                    default:
                                        evaluation = null;
                                        break;
                                }
                            }


                            // A declaration also needs non-null melds; otherwise actionTaken stays
                            // false and the bot discards.
                            if (evaluation != null && evaluation.melds != null) {
                                switch (evaluation.move) {
                                    case MoveType.GIN:
                                        game.tableController.sayGoingGin(seatIndex);
                                        view.sounds.playButton();
                                        actionTaken = true;
                                        break;
                                    case MoveType.KNOCK:
                                        // With exactly one deadwood card the knock is skipped when
                                        // random(100) gives 51 to 100, 50 of 101 outcomes, and the
                                        // bot discards instead.
                                        if (evaluation.deadwood.size() == 1 && MathUtils.random(100) > 50) {
                                            actionTaken = false;
                                            break;
                                        }
                                        game.tableController.sayKnock(seatIndex);
                                        view.sounds.playButton();
                                        actionTaken = true;
                                        break;
                                }
                            }

                            if (!actionTaken) {
                                Card dropCard = null;
                                Seat player = state.seatAt(seatIndex);
                                HandInfo handInfo = CardRules.analyze(player.hand);
                                HandInfo deadwoodInfo = HandEvaluator.analyzeDeadwood(handInfo.deadwood);
                                // Candidates come from analyzeDeadwood run on the hand's deadwood;
                                // if that yields none, the branches below fall back to melds or to
                                // the raw deadwood.
                                if (!deadwoodInfo.deadwood.isEmpty()) {
                                    if (lastDrawn != null) {
                                        // Keep the last drawn card out of the candidates
                                        int size2 = deadwoodInfo.deadwood.size();
                                        int ix = -1;
                                        Card keptCard = null;
                                        // Scans from the end for the card matching lastDrawn by
                                        // id; ix stays -1 if it is not among the candidates.
                                        for (int i = size2 - 1; i >= 0; i--) {
                                            Card card = deadwoodInfo.deadwood.get(i);
                                            keptCard = card;
                                            if (lastDrawn.id == card.id) {
                                                ix = i;
                                                break;
                                            }
                                        }

                                        // The taken card is removed only when another candidate
                                        // remains, and it is appended back after the drop; when it
                                        // is the sole candidate it stays in the list and is the
                                        // card dropped.
                                        if (ix >= 0 && size2 > 1) {
                                            keptCard = deadwoodInfo.deadwood.remove(ix);
                                        }

                                        // Drop a random card
                                        size2 = deadwoodInfo.deadwood.size() - 1;
                                        // randIndex2 lies between randIndex and the last index,
                                        // which biases it toward the end: with 4 candidates and
                                        // randIndex 1, it is one of 1, 2 or 3.
                                        int randIndex = MathUtils.random(0, size2);
                                        int randIndex2 = MathUtils.random(randIndex, size2);
                                        int chance = MathUtils.random(100);
                                        // chance is 0 to 100 inclusive, so values 0 to 27 pick
                                        // randIndex2 and the rest drop the last candidate.
                                        if (chance < 28) // 28% chance of a random card, otherwise the last one
                                            dropCard = deadwoodInfo.deadwood.remove(randIndex2);
                                        else
                                            dropCard = deadwoodInfo.deadwood.remove(size2);

                                        // Put the kept card back
                                        if (ix >= 0) deadwoodInfo.deadwood.add(keptCard);
                                    } else {
                                        int size2 = deadwoodInfo.deadwood.size() - 1;
                                        int randIndex = MathUtils.random(0, size2);
                                        int randIndex2 = MathUtils.random(randIndex, size2);
                                        int chance = MathUtils.random(100);

                                        // 28% chance of a random card, otherwise the last one
                                        if (chance < 28) {
                                            dropCard = deadwoodInfo.deadwood.remove(randIndex2);
                                        } else {
                                            dropCard = deadwoodInfo.deadwood.remove(size2);
                                        }
                                    }
                                } else {
                                    // Every card sits in a meld, so the first meld card whose id
                                    // differs from lastDrawn is dropped.
                                    if (handInfo.deadwood.isEmpty()) {
                                        for (List<Card> meld : handInfo.groups) {
                                            for (Card card : meld) {
                                                // With lastDrawn null no meld card is picked, and
                                                // the fallback below drops the hand's last card.
                                                if (lastDrawn != null && lastDrawn.id != card.id) {
                                                    dropCard = card;
                                                    break;
                                                }
                                            }
                                            if (dropCard != null) break;
                                        }
                                    } else {
                                        // Same biased random choice as above, made over the hand's
                                        // own deadwood list.
                                        int size2 = handInfo.deadwood.size() - 1;
                                        int randIndex = MathUtils.random(0, size2);
                                        int randIndex2 = MathUtils.random(randIndex, size2);
                                        int chance = MathUtils.random(100);
                                        // 28% chance of a random card, otherwise the last one
                                        if (chance < 28)
                                            dropCard = handInfo.deadwood.remove(randIndex2);
                                        else
                                            dropCard = handInfo.deadwood.remove(size2);
                                    }
                                }

                                // Fallback when no earlier branch chose a card: the last card in
                                // the hand.
                                if (dropCard == null)
                                    dropCard = player.hand.cardAt(player.hand.size() - 1);

                                //delete from hand
                                for (Card card : player.hand.cards) {
                                    // Removal is by id, since dropCard can come from analysis
                                    // lists rather than the hand itself; the loop breaks right
                                    // after removing, so iteration never continues over the
                                    // changed collection.
                                    if (card.id == dropCard.id) {
                                        player.hand.cards.remove(card);
                                        break;
                                    }
                                }

                                lastDrawn = null;
                                // Mode goes back to SINGLE after the discard, mirroring TRIPLE
                                // after the draw.
                                player.mode = Mode.SINGLE;

                                // Animate drop
                                TableController hp = game.tableController;
                                PlayerSeat playerSeat = hp.seats[seatIndex];
                                Card card = dropCard;

                                // Create animation card
                                float ex = playerSeat.getX() + playerSeat.getWidth() / 2.0f - (CardActor.SIZE.width / 2);
                                float ey = playerSeat.getY() + CardActor.SIZE.height;
                                CardActor animatedCard = new CardActor.CardActorBuilder()
                                        .setStage(hp.game)
                                        .setParent(hp.controller.cardLayer)
                                        .setCard(card)
                                        .setBounds(ex, ey, CardActor.SIZE.width, CardActor.SIZE.height)
                                        .build();

                                // Onto the ground pile, where the user can take it
                                game.boardView.addToGround(animatedCard);

                                view.sounds.playCardMoveBot();
                            } else {
                                actionTaken = true;
                                // A gin or knock ends the hand through showdown instead of passing
                                // the turn.
                                game.showdown(seatIndex);
                            }
                        }
                        // Reached after a discard or a declined pending offer; a declaration skips
                        // it because actionTaken is true.
                        if (game != null && !actionTaken) {
                            game.advanceTurn();
                        }
                    }
                }, drawDelay);
            }
        }, 0.3f * MathUtils.random(2, 6));
    }

    @Override
    public final void dispose() {
        // Each timer is cleared of queued tasks and then stopped, so no turn phase runs after
        // disposal.
        if (this.turnTimer != null) {
            this.turnTimer.clear();
            this.turnTimer.stop();
        }

        if (this.drawTimer != null) {
            this.drawTimer.clear();
            this.drawTimer.stop();
        }
    }
}
