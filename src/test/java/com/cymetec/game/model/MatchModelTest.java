/*
 * Model tests without a running game: a full deck is drawn out, a pile renumbers cards as they are
 * added, and a seat's two resets differ in what they clear.
 */
package com.cymetec.game.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The deal, the hand order and the scores across hands rest on these model rules. */
public class MatchModelTest {

    @Test
    public void deckDealsEachOfTheFiftyTwoCardsOnceThenRunsOut() {
        Deck deck = Deck.create();
        Set<Integer> ids = new HashSet<>();
        Set<String> faces = new HashSet<>();
        // size is checked before each draw, so it must fall by one per card from 52 down to 1.
        for (int left = 52; left > 0; left--) {
            assertEquals(left, deck.size());
            Card card = deck.draw();
            ids.add(card.id);
            faces.add(card.prefix + card.suit);
        }
        // 52 distinct ids and 52 distinct prefix + suit face names mean no card repeats.
        assertEquals(52, ids.size());
        assertEquals(52, faces.size());
        assertTrue(deck.isEmpty());
        // An empty deck gives null rather than a card.
        assertNull(deck.draw());
    }

    @Test
    public void pileRebuiltInANewOrderGivesEachCardItsNewPlace() {
        // BoardController rebuilds seat 0's pile in the list order after a drag and reads index
        // as the card's place for the meld bars.
        Card a = new Card(1, "hearts"), b = new Card(2, "hearts"), c = new Card(3, "hearts");
        // Indexes that match no place in the pile, so the check shows that add overwrites them.
        a.index = 7;
        b.index = 4;
        c.index = 9;
        CardPile pile = new CardPile();
        // Added as c, a, b; they must get index 0, 1, 2 in that order and state IN_PILE.
        pile.add(c);
        pile.add(a);
        pile.add(b);
        for (int i = 0; i < pile.size(); i++) {
            assertEquals(i, pile.cardAt(i).index);
            assertEquals(Card.CardState.IN_PILE, pile.cardAt(i).state);
        }
    }

    @Test
    public void nextHandKeepsTheMatchScoresAndNewMatchClearsThem() {
        Seat seat = new Seat();
        seat.hand.add(new Card(5, "clubs"));
        seat.handScores.add(12);
        seat.matchScore = 12;
        seat.xp = 20;
        seat.mode = Mode.TRIPLE;

        seat.resetRound();
        assertEquals(0, seat.hand.size());
        assertEquals(Mode.SINGLE, seat.mode);
        assertEquals(1, seat.handScores.size());
        assertEquals(12, seat.matchScore);
        assertEquals(20, seat.xp);

        seat.reset();
        assertEquals(0, seat.handScores.size());
        assertEquals(0, seat.matchScore);
        assertEquals(0, seat.xp);
    }
}
