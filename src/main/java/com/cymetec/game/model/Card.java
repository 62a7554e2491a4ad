package com.cymetec.game.model;

public final class Card {

    /** Rank names, rank 1 (ace) to 13 (king); a rank's name is also its face region prefix. */
    public static final String[] RANKS = {"ace", "2", "3", "4", "5", "6", "7", "8", "9", "10", "jack", "queen", "king"};
    public static final String[] SUITS = {"clubs", "diamonds", "hearts", "spades"};

    public static final class CardState {
        public static final int IN_HAND = 0;
        public static final int IN_PILE = 1;
    }

    /** Unique within a deck: derived from rank and suit. */
    public final int id;
    public final String suit;
    /** Face region in cas_ginn.atlas is prefix + suit. */
    public final String prefix;
    public int index;
    public int state;
    private final int rank;

    public Card(int rank, String suit) {
        this.rank = rank;
        this.suit = suit;
        this.prefix = RANKS[rank - 1];
        int s = 0;
        while (s < SUITS.length && !SUITS[s].equals(suit)) s++;
        this.id = (rank - 1) * SUITS.length + s;
    }

    public Card(Card card) {
        this.rank = card.rank;
        this.suit = card.suit;
        this.prefix = card.prefix;
        this.id = card.id;
        this.index = card.index;
        this.state = card.state;
    }

    public int rank() {
        return rank;
    }

    /** Deadwood points: ace 1, 2 to 10 their number, jack, queen and king 10. */
    public int value() {
        return Math.min(rank, 10);
    }
}
