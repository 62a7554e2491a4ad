/*
 * An ordered, growable list of cards. Adding a card stamps it with a pile state and its list
 * position. The copy constructor builds new Card objects from another pile, and toList returns a
 * separate list of the same cards.
 */
package com.cymetec.game.model;

import java.util.ArrayList;
import java.util.List;

public final class CardPile {

    public List<Card> cards;

    public CardPile() {
        // The field starts null, so clear() is what creates the list.
        clear();
    }

    public CardPile(CardPile cardpile) {
        clear();

        for (int i = 0; i < cardpile.size(); i++) {
            Card card = cardpile.cardAt(i);
            // Each card is copied, so changing the new pile's cards leaves the source pile's cards
            // unchanged.
            this.cards.add(new Card(card));
        }
    }

    public final int size() {
        return cards.size();
    }

    public final Card cardAt(int position) {
        return cards.get(position);
    }

    public final void add(Card card) {
        // A null card is ignored and leaves size and indexes unchanged.
        if (card == null) return;
        card.state = Card.CardState.IN_PILE;
        // index is the card's list index, taken before the add.
        card.index = cards.size();
        cards.add(card);
    }

    public final void clear() {
        if (cards == null) {
            // The list is only created when missing. Later calls reuse and empty the same list.
            cards = new ArrayList<>();
        }
        cards.clear();
    }

    public final List<Card> toList() {
        // The caller can reorder this list without touching the pile, but the Card objects are
        // shared.
        return new ArrayList<>(cards);
    }
}
