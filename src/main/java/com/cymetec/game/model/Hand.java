/*
 * A Table subclass that adds its own empty, mutable card list.
 */
package com.cymetec.game.model;

import java.util.ArrayList;
import java.util.List;

public final class Hand extends Table {

    public List<Card> cards = new ArrayList<>();

}
