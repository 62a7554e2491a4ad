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

    public boolean unlocked;
    public float stakeStep;
    public long minStake;
    public long maxStake;
    public long initialStake;
    public int index;
    public int level;
    public int type;

    /**
     * Leaves all fields at zero, false, and type 0, which is none of the BetType values.
     */
    public Bet() {
    }

    /**
     * stakeStep arrives as a long and is stored as float. initialStake starts at minStake and
     * holds the stake the player chooses.
     */
    public Bet(int level, long minStake, long maxStake, long stakeStep) {
        this.level = level;
        this.minStake = minStake;
        this.maxStake = maxStake;
        this.stakeStep = stakeStep;
        this.initialStake = minStake;
        this.type = BetType.SINGLE;
    }
}
