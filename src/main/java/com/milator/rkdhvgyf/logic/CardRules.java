/*
 * Scores gin rummy hands. best lists every set and run among the cards as index arrays, and search
 * picks by backtracking the disjoint ones that leave the least deadwood; evaluate turns that split
 * into a move and a discard, and arrange writes it back as the pile's order. findMelds and
 * deadwood(CardPile) only meld neighbours in the pile's current order, found by one pass from the
 * end of the list. No state is kept between calls.
 */
package com.milator.rkdhvgyf.logic;

import com.cymetec.game.model.Card;
import com.cymetec.game.model.CardPile;
import com.cymetec.game.model.Game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CardRules {

    /**
     * The seat's best split into melds; an 11-card hand first throws the card that leaves the
     * least deadwood (the higher card on a tie). GIN at 0 deadwood, KNOCK at most game.knockLimit.
     */
    public static Evaluation evaluate(Game game, int seat) {
        // Each card of an 11-card hand is tried as the throw; a hand of any other size is split as
        // it is, and discard stays null.
        List<Card> cards = game.seatAt(seat).hand.toList();
        Card discard = null;
        HandInfo info = null;
        if (cards.size() == 11) {
            int least = 0;
            for (Card card : cards) {
                List<Card> rest = new ArrayList<>(cards);
                rest.remove(card);
                HandInfo split = best(rest);
                int deadwood = HandEvaluator.deadwood(split.deadwood);
                // info == null takes the first card and keeps discard.value() from being read
                // while discard is null; on a tie the earlier card stays unless the new one is
                // worth more, so of Qs and Kd, both 10, the first one wins.
                if (info == null || deadwood < least || (deadwood == least && card.value() > discard.value())) {
                    info = split;
                    least = deadwood;
                    discard = card;
                }
            }
        } else {
            info = best(cards);
        }
        int deadwood = HandEvaluator.deadwood(info.deadwood);
        // With knockLimit 10, deadwood 0 is GIN, 7 is KNOCK and 11 is NONE; with knockLimit 0 no
        // hand can KNOCK, since 0 is taken by the GIN test first.
        int move = deadwood == 0 ? MoveType.GIN : deadwood <= game.knockLimit ? MoveType.KNOCK : MoveType.NONE;
        return new Evaluation(move, info.groups, info.deadwood, discard);
    }

    /** Best split of the pile's cards, whatever their order. */
    public static HandInfo analyze(CardPile pile) {
        return best(pile.toList());
    }

    /** Reorders the pile into its best split: melds first, then deadwood by rank. */
    public static void arrange(CardPile pile) {
        HandInfo info = analyze(pile);
        List<Card> order = new ArrayList<>();
        for (List<Card> group : info.groups) order.addAll(group);
        order.addAll(info.deadwood);
        pile.cards.clear();
        pile.cards.addAll(order);
        // The cards go into pile.cards directly rather than through add, so each index is set here
        // to the card's new place.
        for (int i = 0; i < order.size(); i++) order.get(i).index = i;
    }

    public static void sort(CardPile pile) {
        arrange(pile);
    }

    /** Deadwood of the pile in its current order, counting only melds of adjacent cards. */
    public static int deadwood(CardPile pile) {
        int melded = 0;
        for (List<Card> meld : findMelds(pile)) melded += HandEvaluator.deadwood(meld);
        // Example: 5h 6h 7h Kd totals 28, the run melds 18, so 10 remains.
        return HandEvaluator.deadwood(pile.cards) - melded;
    }

    /** The melds of adjacent cards (a set, or a run either way round) that leave least deadwood. */
    public static List<List<Card>> findMelds(CardPile pile) {
        List<Card> cards = pile.cards;
        int n = cards.size();
        // least[i] is the least deadwood of the cards from i to the end, with least[n] = 0;
        // next[i] is where the step chosen at i ends, i + 1 when card i stays loose.
        int[] least = new int[n + 1];
        int[] next = new int[n + 1];
        for (int i = n - 1; i >= 0; i--) {
            least[i] = cards.get(i).value() + least[i + 1];
            next[i] = i + 1;
            for (int j = i + 3; j <= n; j++) {
                List<Card> part = cards.subList(i, j);
                List<Card> reversed = new ArrayList<>(part);
                Collections.reverse(reversed);
                // The reversed copy lets a falling run such as 7h 6h 5h count; <= prefers a meld
                // over loose cards on a tie, and a longer meld over a shorter one with the same
                // result.
                if ((HandEvaluator.isSet(part) || HandEvaluator.isRun(part) || HandEvaluator.isRun(reversed))
                        && least[j] <= least[i]) {
                    least[i] = least[j];
                    next[i] = j;
                }
            }
        }
        List<List<Card>> melds = new ArrayList<>();
        // Following next from 0 rebuilds the chosen steps: for 5h 6h 7h Kd, next[0] is 3 and
        // next[3] is 4, giving the one meld 5h 6h 7h.
        for (int i = 0; i < n; i = next[i]) {
            if (next[i] - i >= 3) melds.add(new ArrayList<>(cards.subList(i, next[i])));
        }
        return melds;
    }

    private static HandInfo best(List<Card> cards) {
        List<int[]> candidates = new ArrayList<>();
        int n = cards.size();
        for (int i = 0; i < n; i++) {
            // sets led by their first card: all 3 and 4 card combinations
            List<Integer> same = new ArrayList<>();
            // Only later cards are looked at, so each set is listed once, led by its lowest index;
            // four of a rank at i = 0 give three 3-card sets and one 4-card set.
            for (int k = i + 1; k < n; k++) {
                if (cards.get(k).rank() == cards.get(i).rank()) same.add(k);
            }
            for (int a = 0; a < same.size(); a++) {
                for (int b = a + 1; b < same.size(); b++) {
                    candidates.add(new int[]{i, same.get(a), same.get(b)});
                    for (int c = b + 1; c < same.size(); c++) {
                        candidates.add(new int[]{i, same.get(a), same.get(b), same.get(c)});
                    }
                }
            }
            // runs starting at this card, ascending
            List<Integer> run = new ArrayList<>();
            run.add(i);
            // Each pass looks for the next rank up in the same suit and stops when none exists;
            // every length from 3 on is added, so 4h 5h 6h 7h gives 4h to 6h and 4h to 7h from 4h,
            // and 5h to 7h from 5h.
            for (int found = i; found >= 0; ) {
                Card last = cards.get(found);
                found = -1;
                for (int k = 0; k < n; k++) {
                    Card card = cards.get(k);
                    if (card.suit.equals(last.suit) && card.rank() == last.rank() + 1) found = k;
                }
                if (found >= 0) {
                    run.add(found);
                    if (run.size() >= 3) {
                        int[] meld = new int[run.size()];
                        for (int k = 0; k < meld.length; k++) meld[k] = run.get(k);
                        candidates.add(meld);
                    }
                }
            }
        }
        List<int[]> chosen = new ArrayList<>();
        List<int[]> bestChosen = new ArrayList<>();
        // A one-element array so every level of the recursion reads and lowers the same best.
        int[] bestDeadwood = {Integer.MAX_VALUE};
        search(cards, candidates, new boolean[n], 0, 0, chosen, bestChosen, bestDeadwood);

        boolean[] melded = new boolean[n];
        List<List<Card>> groups = new ArrayList<>();
        for (int[] meld : bestChosen) {
            List<Card> group = new ArrayList<>();
            for (int k : meld) {
                group.add(cards.get(k));
                melded[k] = true;
            }
            groups.add(group);
        }
        List<Card> deadwood = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            if (!melded[k]) deadwood.add(cards.get(k));
        }
        Collections.sort(deadwood, HandEvaluator.ASCENDING);
        return new HandInfo(groups, deadwood);
    }

    /** Decides each card in turn: into a meld of still free cards, or deadwood. */
    private static void search(List<Card> cards, List<int[]> candidates, boolean[] used, int from, int deadwood,
                               List<int[]> chosen, List<int[]> bestChosen, int[] bestDeadwood) {
        // Deadwood only grows further down, so a branch already at the best total is cut; ties
        // keep the split found first.
        if (deadwood >= bestDeadwood[0]) return;
        int i = from;
        while (i < cards.size() && used[i]) i++;
        if (i == cards.size()) {
            bestDeadwood[0] = deadwood;
            bestChosen.clear();
            bestChosen.addAll(chosen);
            return;
        }
        // Every index below i is already taken, so a usable meld must hold i and no used card; the
        // free check tests both.
        for (int[] meld : candidates) {
            boolean free = false;
            for (int k : meld) {
                if (k == i) free = true;
            }
            for (int k : meld) {
                if (used[k]) free = false;
            }
            if (!free) continue;
            for (int k : meld) used[k] = true;
            chosen.add(meld);
            search(cards, candidates, used, i + 1, deadwood, chosen, bestChosen, bestDeadwood);
            chosen.remove(chosen.size() - 1);
            for (int k : meld) used[k] = false;
        }
        used[i] = true;
        search(cards, candidates, used, i + 1, deadwood + cards.get(i).value(), chosen, bestChosen, bestDeadwood);
        used[i] = false;
    }
}
