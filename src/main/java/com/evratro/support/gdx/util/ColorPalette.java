/*
 * Shared libGDX colour constants, each unpacked by the Color(int) constructor from a packed
 * RGBA8888 int, plus a helper that changes only an actor's alpha. The arrow listeners use that
 * helper to dim an arrow while it is pressed.
 */
package com.evratro.support.gdx.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ColorPalette {
    public static final Color LIGHT_OVERLAY = new Color(-336860161);
    public static final Color DARK_OVERLAY = new Color(291149311);
    public static final Color GRAY_DARK = new Color(858993663);
    public static final Color WHITE_FAINT = new Color(-222);
    public static final Color GRAY_DIM = new Color(286331311);
    public static final Color GOLD = new Color(-3644161);
    public static final Color GREEN_SOFT = new Color(785993215);
    public static final Color GREEN_PALE = new Color(-1577079297);
    public static final Color RED = new Color(-1106635521);
    public static final Color MAROON = new Color(-2147483393);
    public static final Color CRIMSON = new Color(-1877991169);
    public static final Color GRAY = new Color(-2004317953);
    public static final Color SILVER = new Color(-1111638529);
    public static final Color CREAM = new Color(-151857921);

    /**
     * Keeps the actor's current red, green and blue and replaces only alpha, e.g. 0.9 while an
     * arrow is held and 1.0 on release.
     */
    public static void setActorAlpha(Actor actor, float alpha) {
        Color color = actor.getColor();
        actor.setColor(color.r, color.g, color.b, alpha);
    }

    /**
     * Final fields assigned in the static block below, so they are set once during class
     * initialization.
     */
    public static final Color BLACK_80;
    public static final Color BLACK_67;
    public static final Color BLACK_94;

    static {
        BLACK_80 = new Color(205);
        BLACK_67 = new Color(170);
        BLACK_94 = new Color(240);
    }
}
