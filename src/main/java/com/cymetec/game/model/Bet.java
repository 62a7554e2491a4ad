package com.cymetec.game.model;

public final class Bet {

    public static final class BetType {
        public static final int SINGLE = 1;
        public static final int PAIR = 2;
        public static final int TRIPLE = 3;
        public static final int QUAD = 4;

        private static final int[] VALUES = {SINGLE, PAIR, TRIPLE, QUAD};

        /**
         * Returns a copy, so callers cannot change VALUES.
         */
        public static int[] copyValues() {
            return VALUES.clone();
        }
    }

    public boolean doubled;
    public float ratio;
    public long stake;
    public long payout;
    public long initialStake;
    public int index;
    public int amount;
    public int type;

    /**
     * Leaves all fields at zero, false, and type 0, which is none of the BetType values.
     */
    public Bet() {
    }

    /**
     * ratio arrives as a long and is stored as float. initialStake keeps the starting stake once
     * stake changes.
     */
    public Bet(int amount, long stake, long payout, long ratio) {
        this.amount = amount;
        this.stake = stake;
        this.payout = payout;
        this.ratio = ratio;
        this.initialStake = stake;
        this.type = BetType.SINGLE;
    }
}
