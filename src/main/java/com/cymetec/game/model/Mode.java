/*
 * Three mode values, 1 to 3. Seat.resetRound sets a seat's mode to SINGLE.
 */
package com.cymetec.game.model;

public final class Mode {

    public static final int SINGLE = 1;
    public static final int DOUBLE = 2;
    public static final int TRIPLE = 3;

    private static final int[] ALL = {SINGLE, DOUBLE, TRIPLE};

}
