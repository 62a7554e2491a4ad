/*
 * Pairs a split's groups with its leftover deadwood; score sums the groups' card values, so
 * melding more points scores higher.
 */
package com.milator.rkdhvgyf.logic;

import com.cymetec.game.model.Card;

import java.util.List;

public final class HandInfo {

    public final List<Card> deadwood;
    public final List<List<Card>> groups;

    HandInfo(List<List<Card>> groups, List<Card> deadwood) {
        this.groups = groups;
        this.deadwood = deadwood;
    }

    /** The melded points; higher is better. */
    public int score() {
        int score = 0;
        for (List<Card> group : groups) score += HandEvaluator.deadwood(group);
        return score;
    }
}
