/*
 * Move codes stored in Evaluation.move, rising from NONE to GIN.
 */
package com.milator.rkdhvgyf.logic;

public final class MoveType {
    public static final int NONE = 0;
    public static final int KNOCK = 1;
    public static final int GIN = 2;
}
