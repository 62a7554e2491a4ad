package com.cymetec.game.model;

import java.util.ArrayList;
import java.util.List;

public final class Game {
    public List<Seat> seats;
    public Deck deck;
    public Bet config;
    public int phase;
    public int turn;
    public int dealer;
    public int pending;
    public int round;
    public String message;
    public int winner;
    public int lastSeat;
    public int lastBet;
    public int multiplier;
    public int minBet;
    public long startTime;

    public Game() {
        // Both constructors share these defaults. -1 marks no last bet, no last seat and no winner
        // yet.
        reset();
    }

    /**
     * config stays null when the no-argument constructor is used.
     */
    public Game(Bet config) {
        this.config = config;
        reset();
    }

    private void reset() {
        seats = new ArrayList<>();

        startTime = 0;
        round = 0;
        dealer = 0;
        phase = 0;
        multiplier = 1;
        lastBet = -1;
        lastSeat = -1;
        winner = -1;
        turn = 0;
        minBet = 10;
        pending = 0;
        message = "";
    }

    /**
     * seats is empty after reset, so any index throws until seats are added.
     */
    public final Seat seatAt(int index) {
        return seats.get(index);
    }
}
