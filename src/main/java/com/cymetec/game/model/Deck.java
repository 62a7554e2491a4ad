/*
 * Builds a shuffled deck with one card for every rank and suit pair and hands cards out from the
 * front. create() numbers ranks from 1, builds the cards, shuffles them and stamps each index. It
 * then may shuffle again and reverses the list. draw() removes the first card each time until the
 * deck is empty.
 */
package com.cymetec.game.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class Deck {

    private List<Card> cards;

    private Deck(List<Card> Cards) {
        this.cards = Cards;
    }

    public static Deck create() {
        Random random = new Random();

        List<Card> Cards = new ArrayList<>();
        List<Integer> ranks = new ArrayList<Integer>();
        List<String> suits = new ArrayList<String>();

        for (int i = 0; i < Card.RANKS.length; i++) {
            // Ranks run from 1 to RANKS.length, not from 0.
            ranks.add(i + 1);
        }
        Collections.addAll(suits, Card.SUITS);

        Collections.shuffle(ranks, random);
        // create cards.
        for (int r = 0; r < ranks.size(); r++) {
            for (int s = 0; s < suits.size(); s++) {
                Cards.add(new Card(ranks.get(r), suits.get(s)));
            }
        }

        Collections.reverse(Cards);
        // This shuffle sets the order that the indexes are taken from.
        Collections.shuffle(Cards, random);

        // reassign positions,
        for (int i = 0; i < Cards.size(); i++) {
            // Indexes are stamped before the final reverse and before any reshuffle. Without a
            // reshuffle, the card stamped 0 ends up last, and in general index i sits at size-1-i.
            Cards.get(i).index = i;
        }

        // shuffle again on randomly
        if (random.nextInt(100) > 33) {
            Collections.shuffle(Cards, random);
        }
        Collections.reverse(Cards);

        return new Deck(Cards);
    }


    public final Card draw() {
        // Removes from position 0 and returns null, not an exception, when the deck is empty.
        return cards != null && !cards.isEmpty() ? cards.remove(0) : null;
    }


    public final boolean isEmpty() {
        return cards.isEmpty();
    }

    public final int size() {
        return cards.size();
    }
}
