package com.cymetec.game.model;

import java.util.ArrayList;
import java.util.List;

public final class Seat {

    public CardPile hand;
    public List<Integer> indices;
    public Table stats;
    public int result;
    public int wins;

    public int count;
    public int bet;
    public int slot;

    public Seat() {
        // Starts at -1, outside any list index. reset leaves it unchanged.
        slot = -1;
        stats = new Table();
        hand = new CardPile();
        indices = new ArrayList<>();
        reset();
    }

    /**
     * Full reset clears the round state and also indices, count and wins. Calling resetRound alone
     * keeps those.
     */
    public final void reset() {
        resetRound();
        indices.clear();
        hand.clear();
        count = 0;
        wins = 0;
    }


    public final void resetRound() {
        bet = 0;
        result = Mode.SINGLE;
        hand.clear();
    }

}
