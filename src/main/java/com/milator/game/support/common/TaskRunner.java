package com.milator.game.support.common;

/**
 * Background task hooks of the main menu. No task has work to run.
 */
public final class TaskRunner {

    public static void init() {
    }

    public static class Task {
    }
}
