/*
 * Single-method callback invoked when something finishes; takes no arguments.
 */
package com.game.play.listener;

public interface FinishListener {
    void onFinished();
}
