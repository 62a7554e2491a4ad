/*
 * A mutable player record whose public fields hold status flags, a name, money, betting limits,
 * win and loss counters and a table reference. The constructor sets the starting values, and the
 * two methods keep maxBet and peak as running maximums.
 */
package com.cymetec.game.model;

public class Account {

    public boolean active;

    public boolean locked;

    public boolean visible;

    public String name;

    public boolean enabled;

    public long balance;

    public int maxBet;

    public long peak;

    public int streak;

    public int wins;

    public int losses;

    public int index;

    public int round;

    public boolean frozen;

    public long lastTime;

    public Table table;

    public int speed;


    public Account() {

        this.name = "Player";

        this.active = true;
        // The cast turns 950.00 into 950, so the balance always holds whole units.
        this.balance = (long) 950.00;
        this.index = 1;
        this.round = 1;
        this.wins = 0;
        this.maxBet = 0;

        this.losses = 0;
        this.streak = 0;
        this.peak = 0;

        this.visible = true;
        this.enabled = true;
        this.speed = 1;
        // -1 is the start value, before any time has been stored.
        this.lastTime = -1;
        this.locked = false;
        this.table = null;
        this.frozen = false;

    }

    public final void raiseMaxBet(int bet) {
        // Keeps the larger of the two values, so maxBet never falls. With maxBet 50, a bet of 30
        // leaves 50 and a bet of 80 sets 80.
        this.maxBet = this.maxBet <= bet ? bet : this.maxBet;
    }

    // a negative result is treated as overflow and capped
    public final void addBalance(long amount) {
        balance += amount;
        balance = balance < 0 ? Long.MAX_VALUE : balance;
        // peak only rises, so it holds the highest balance reached after any addBalance call.
        if (balance > peak) peak = balance;
    }


}// class Account
