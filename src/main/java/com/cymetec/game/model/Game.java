/*
 * Match state shared by one game: the seats, the deck, the bet config, the pot, phase and
 * counters. reset() sets the starting values, and both constructors call it.
 */
package com.cymetec.game.model;

import java.util.ArrayList;
import java.util.List;

public final class Game {
    public List<Seat> seats;
    public Deck deck;
    public Bet config;
    public int phase;
    public int targetScore;
    public int matchCount;
    public int pending;
    public int startingSeat;
    public String upCardSuit;
    public int winner;
    public int matchWinner;
    public int handWinner;
    public int handCount;
    public int knockLimit;
    public long pot;

    public Game() {
        // reset() also creates the empty seats list that seatAt reads.
        reset();
    }

    public Game(Bet config) {
        this.config = config;
        // config is set before reset, and reset never touches it, so it survives.
        reset();
    }

    private void reset() {
        seats = new ArrayList<>();

        pot = 0;
        startingSeat = 0;
        matchCount = 0;
        phase = 0;
        handCount = 1;
        // The three winner fields start at -1, which is no seat index, so no seat counts as a
        // winner yet.
        handWinner = -1;
        matchWinner = -1;
        winner = -1;
        targetScore = 0;
        knockLimit = 10;
        pending = 0;
        upCardSuit = "";
    }

    public final Seat seatAt(int index) {
        // Throws if index is outside the seats list, which starts empty.
        return seats.get(index);
    }
}
