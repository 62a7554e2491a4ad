/*
 * Single-method callback that receives one string.
 */
package com.evratro.support.gdx.util;

public interface TextCallback {
    void onText(String text);
}
