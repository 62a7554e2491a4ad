package com.cymetec.game.model;

import java.util.ArrayList;
import java.util.List;

public final class Seat {

    public CardPile hand;
    public List<Integer> handScores;
    public Table stats;
    public int mode;
    public int xp;

    public int matchScore;
    public int bet;
    public int slot;

    public Seat() {
        // Starts at -1, outside any list index. reset leaves it unchanged.
        slot = -1;
        stats = new Table();
        hand = new CardPile();
        handScores = new ArrayList<>();
        reset();
    }

    /**
     * Full reset clears the round state and also handScores, matchScore and xp. Calling
     * resetRound alone keeps those.
     */
    public final void reset() {
        resetRound();
        handScores.clear();
        hand.clear();
        matchScore = 0;
        xp = 0;
    }


    public final void resetRound() {
        bet = 0;
        mode = Mode.SINGLE;
        hand.clear();
    }

}
