package com.milator.game.support.common;

/**
 * Lifecycle hooks called from the activity (pause, resume) and the game (start, stop). Nothing
 * reads a state, so every call may come twice or from any thread.
 */
public final class AppLifecycle {

    public static void start() {
    }

    public static void stop() {
    }

    public static void pause() {
    }

    public static void resume() {
    }
}
