package com.milator.rkdhvgyf.logic;

import com.cymetec.game.model.Card;

import java.util.ArrayList;
import java.util.List;

public final class Evaluation {

    /** A MoveType constant. */
    public int move;
    public List<List<Card>> melds;
    public List<Card> deadwood;
    /** The card to throw from an 11-card hand; null for 10 cards. */
    public Card discard;

    Evaluation(int move, List<List<Card>> melds, List<Card> deadwood, Card discard) {
        this.move = move;
        this.melds = melds;
        this.deadwood = deadwood;
        this.discard = discard;
    }

    /** New lists holding the same Card objects. */
    public Evaluation(Evaluation other) {
        this.move = other.move;
        this.melds = new ArrayList<>();
        for (List<Card> meld : other.melds) this.melds.add(new ArrayList<>(meld));
        this.deadwood = new ArrayList<>(other.deadwood);
        this.discard = other.discard;
    }
}
