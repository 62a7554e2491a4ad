/*
 * Basic table record with score, total, level, name and a status code. The status codes in Status
 * run 1 to 6 in the order listed.
 */
package com.cymetec.game.model;

public class Table {

    public static final class Status {
        public static final int READY = 1;
        public static final int DEALING = 2;
        public static final int PLAYING = 3;
        public static final int PAYING = 4;
        public static final int DONE = 5;
        public static final int OVER = 6;
        private static final int[] VALUES = {READY, DEALING, PLAYING, PAYING, DONE, OVER};

    }

    public int score;
    public long total;
    public int level;
    public String name;
    public int status;

    public Table() {
        // Starts at READY with level 1, zero score and total, and an empty name.
        status = Status.READY;
        name = "";
        score = 0;
        level = 1;
        total = 0;
    }
}
