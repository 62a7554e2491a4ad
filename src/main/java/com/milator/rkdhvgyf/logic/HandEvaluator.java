package com.milator.rkdhvgyf.logic;

import com.cymetec.game.model.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class HandEvaluator {

    public static final Comparator<Card> ASCENDING = new Comparator<Card>() {
        @Override
        public int compare(Card a, Card b) {
            return a.rank() - b.rank();
        }
    };

    public static final Comparator<Card> DESCENDING = Collections.reverseOrder(ASCENDING);

    /** At least 3 cards of one suit whose ranks rise by one in list order; ace is low only. */
    public static boolean isRun(List<Card> cards) {
        if (cards.size() < 3) return false;
        for (int i = 1; i < cards.size(); i++) {
            Card prev = cards.get(i - 1), card = cards.get(i);
            if (!card.suit.equals(prev.suit) || card.rank() != prev.rank() + 1) return false;
        }
        return true;
    }

    /** 3 or 4 cards of one rank. */
    public static boolean isSet(List<Card> cards) {
        if (cards.size() < 3 || cards.size() > 4) return false;
        for (Card card : cards) {
            if (card.rank() != cards.get(0).rank()) return false;
        }
        return true;
    }

    public static int deadwood(List<Card> cards) {
        int sum = 0;
        for (Card card : cards) sum += card.value();
        return sum;
    }

    /**
     * Splits deadwood into near-melds (pairs of a rank, or of a suit at most two ranks apart) as
     * groups, and the discard candidates outside them, lowest value first so the preferred
     * discard is last.
     */
    public static HandInfo analyzeDeadwood(List<Card> deadwood) {
        List<List<Card>> pairs = new ArrayList<>();
        List<Card> candidates = new ArrayList<>(deadwood);
        for (int i = 0; i < deadwood.size(); i++) {
            for (int k = i + 1; k < deadwood.size(); k++) {
                Card a = deadwood.get(i), b = deadwood.get(k);
                if (a.rank() == b.rank() || (a.suit.equals(b.suit) && Math.abs(a.rank() - b.rank()) <= 2)) {
                    List<Card> pair = new ArrayList<>();
                    pair.add(a);
                    pair.add(b);
                    pairs.add(pair);
                    candidates.remove(a);
                    candidates.remove(b);
                }
            }
        }
        Collections.sort(candidates, new Comparator<Card>() {
            @Override
            public int compare(Card a, Card b) {
                return a.value() != b.value() ? a.value() - b.value() : a.rank() - b.rank();
            }
        });
        return new HandInfo(pairs, candidates);
    }
}
