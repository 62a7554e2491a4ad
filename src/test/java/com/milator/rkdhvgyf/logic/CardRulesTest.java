/*
 * Checks the gin rummy rules in CardRules and HandEvaluator on hands written as short text. It
 * covers how a hand splits into melds and deadwood, and which move a deadwood total allows under a
 * knock limit. It also covers which card an eleven-card hand discards, how arranging and sorting
 * change a pile's order-dependent deadwood, and which lay-offs keep a run or set valid. Helpers
 * turn text into cards, cards into a CardPile, and a pile into a one-seat Game evaluated for seat
 * 0.
 */
package com.milator.rkdhvgyf.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cymetec.game.model.Card;
import com.cymetec.game.model.CardPile;
import com.cymetec.game.model.Game;
import com.cymetec.game.model.Seat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CardRulesTest {

    /** Cards written as rank and suit letter, e.g. "ah 10c kd". */
    private static List<Card> cards(String text) {
        List<Card> cards = new ArrayList<>();
        for (String token : text.split(" ")) {
            String rank = token.substring(0, token.length() - 1);
            // The rank is everything before the last character, so "10c" gives "10"; a, j, q and k
            // become 1, 11, 12 and 13, and anything else is parsed as a number.
            int r = "a".equals(rank) ? 1 : "j".equals(rank) ? 11 : "q".equals(rank) ? 12 : "k".equals(rank) ? 13 : Integer.parseInt(rank);
            char s = token.charAt(token.length() - 1);
            // Any suit letter other than c, d or h is read as spades.
            cards.add(new Card(r, s == 'c' ? "clubs" : s == 'd' ? "diamonds" : s == 'h' ? "hearts" : "spades"));
        }
        return cards;
    }

    private static CardPile pile(String text) {
        CardPile pile = new CardPile();
        for (Card card : cards(text)) pile.add(card);
        return pile;
    }

    private static Evaluation evaluate(String hand, int knockLimit) {
        Game game = new Game();
        Seat seat = new Seat();
        seat.hand = pile(hand);
        game.seats.add(seat);
        game.knockLimit = knockLimit;
        return CardRules.evaluate(game, 0);
    }

    @Test
    public void bestSplitPutsSharedCardWhereItSavesMostDeadwood() {
        // 7h into the set leaves 5h 6h (11) rather than 7s 7c (14)
        Evaluation set = evaluate("5h 6h 7h 7s 7c kd qc js 2d 3c", 10);
        assertEquals(1, set.melds.size());
        assertTrue(HandEvaluator.isSet(set.melds.get(0)));
        // 46 is kd qc js (30) plus 2d 3c (5) plus 5h 6h (11); the other split would give 49.
        assertEquals(46, HandEvaluator.deadwood(set.deadwood));
        // 8h into the run leaves 8s 8c (16) rather than 6h 7h 9h (22)
        Evaluation run = evaluate("8s 6h 9h 8c 7h 8h kd qc js 2d", 10);
        assertEquals(1, run.melds.size());
        assertTrue(HandEvaluator.isRun(run.melds.get(0)));
        assertEquals(48, HandEvaluator.deadwood(run.deadwood));
        // 48 is 8s 8c (16) plus kd qc js 2d (32), far above the limit of 10, so no move.
        assertEquals(MoveType.NONE, run.move);
        // the computer's view agrees, and melded points are its score
        HandInfo info = CardRules.analyze(pile("5h 6h 7h 7s 7c kd qc js 2d 3c"));
        assertEquals(46, HandEvaluator.deadwood(info.deadwood));
        // score() sums the melded cards: 3 × 7 = 21.
        assertEquals(21, info.score());
    }

    @Test
    public void runsAreAceLowAscendingAndDoNotWrap() {
        assertTrue(HandEvaluator.isRun(cards("ah 2h 3h")));
        assertFalse(HandEvaluator.isRun(cards("qh kh ah")));
        assertFalse(HandEvaluator.isRun(cards("kh ah 2h")));
        assertFalse(HandEvaluator.isRun(cards("ah 2h 3s")));
        assertFalse(HandEvaluator.isRun(cards("ah 2h")));
        assertEquals(0, HandEvaluator.deadwood(evaluate("ah 2h 3h 4h 5s 5c 5d 9c 10c jc", 0).deadwood));
        // With Q-K-A rejected, qh, kh, ah and 2h stay deadwood: 10 + 10 + 1 + 2 = 23.
        assertEquals(23, HandEvaluator.deadwood(evaluate("qh kh ah 5s 5c 5d 9c 10c jc 2h", 0).deadwood));
    }

    @Test
    public void movesFollowTheKnockLimit() {
        String knock = "ah 2h 3h 7s 7c 7d 9c 10c jc 8d";
        // Only 8d is left, so deadwood is 8: limits 10 and 8 allow a knock and 7 and 0 don't, so a
        // knock needs deadwood no higher than the limit.
        assertEquals(MoveType.KNOCK, evaluate(knock, 10).move);
        assertEquals(MoveType.KNOCK, evaluate(knock, 8).move);
        assertEquals(MoveType.NONE, evaluate(knock, 7).move);
        assertEquals(MoveType.NONE, evaluate(knock, 0).move);
        String gin = "ah 2h 3h 7s 7c 7d 9c 10c jc qc";
        // qc stretches 9c-jc to four cards, leaving nothing unmelded, so the move is GIN at any
        // limit, even 0.
        assertEquals(MoveType.GIN, evaluate(gin, 0).move);
        assertEquals(MoveType.GIN, evaluate(gin, 10).move);
        assertEquals(0, evaluate(gin, 10).deadwood.size());
    }

    @Test
    public void elevenCardsDiscardTheCardThatLeavesLeastDeadwood() {
        List<Card> hand = cards("ah 2h 3h 4h 4s 4c 9c 10c jc 5d kd");
        Game game = new Game();
        game.seats.add(new Seat());
        for (Card card : hand) game.seatAt(0).hand.add(card);
        Evaluation evaluation = CardRules.evaluate(game, 0);
        // Dropping kd (the 11th card) leaves 5d at 5, while dropping 5d would leave kd at 10;
        // assertSame checks that the very same Card object is chosen.
        assertSame(hand.get(10), evaluation.discard);
        // The melds are ah-3h, the three 4s and 9c-jc; putting 4h in the run would strand 4s 4c.
        assertEquals(3, evaluation.melds.size());
        assertEquals(5, HandEvaluator.deadwood(evaluation.deadwood));
        assertEquals(MoveType.KNOCK, evaluation.move);
        // A ten-card hand has nothing to discard.
        assertNull(evaluate("ah 2h 3h 4h 4s 4c 9c 10c jc 5d", 10).discard);
    }

    @Test
    public void arrangeScoresTheOrderAndKeepsAnEquallyGoodManualOne() {
        CardPile scattered = pile("7s 5h 7c 6h kd 7h qc js 2d 3c");
        CardPile arranged = new CardPile(scattered);
        CardRules.arrange(arranged);
        // Arranging reaches the best split, 46, and puts the set of 7s first.
        assertEquals(46, CardRules.deadwood(arranged));
        assertTrue(CardRules.deadwood(arranged) < CardRules.deadwood(scattered));
        assertEquals(1, CardRules.findMelds(arranged).size());
        assertTrue(HandEvaluator.isSet(arranged.cards.subList(0, 3)));
        // a descending run placed by hand melds as well, so arranging would not improve it
        CardPile manual = pile("8h 7h 6h 5h kd qc js 2d 3c ac");
        // 8h down to 5h melds even though it descends, leaving 10+10+10+2+3+1 = 36.
        assertEquals(36, CardRules.deadwood(manual));
        CardPile sample = new CardPile(manual);
        CardRules.arrange(sample);
        assertFalse(CardRules.deadwood(sample) < CardRules.deadwood(manual));
        CardRules.sort(scattered);
        // sort numbers each card's index by its new place and gives the same deadwood as arrange.
        for (int i = 0; i < scattered.size(); i++) assertEquals(i, scattered.cardAt(i).index);
        assertEquals(CardRules.deadwood(arranged), CardRules.deadwood(scattered));
    }

    @Test
    public void layOffChecksExtendRunsAtEitherEndAndSetsUpToFour() {
        // The run 4h-6h comes first and the 9s second; kd qc 2d 3c total 25, within the limit of
        // 30.
        Evaluation knocker = evaluate("6h 4h 5h 9s 9c 9d kd qc 2d 3c", 30);
        List<Card> run = knocker.melds.get(0);
        List<Card> set = knocker.melds.get(1);
        assertTrue(HandEvaluator.isRun(run));
        // Lay-offs are tried on the evaluation's own lists: 3h extends the low end, 8h leaves a
        // gap at 7, 7h fills it, and 2s breaks the suit.
        run.add(0, cards("3h").get(0));
        assertTrue(HandEvaluator.isRun(run));
        run.add(cards("8h").get(0));
        assertFalse(HandEvaluator.isRun(run));
        run.set(run.size() - 1, cards("7h").get(0));
        assertTrue(HandEvaluator.isRun(run));
        run.add(0, cards("2s").get(0));
        assertFalse(HandEvaluator.isRun(run));
        set.add(cards("9h").get(0));
        assertTrue(HandEvaluator.isSet(set));
        // A fourth 9 keeps a set, a fifth card breaks it, and two cards are too few.
        set.add(cards("9h").get(0));
        assertFalse(HandEvaluator.isSet(set));
        assertFalse(HandEvaluator.isSet(cards("9h 9s")));
        // the copy changes its own lists, not the evaluation it came from
        Evaluation copy = new Evaluation(knocker);
        copy.melds.get(0).clear();
        copy.deadwood.clear();
        // The original still holds the six-card run 2s-7h and four deadwood cards, so the copy
        // built its own lists.
        assertEquals(6, knocker.melds.get(0).size());
        assertEquals(4, knocker.deadwood.size());
    }
}
