/*
 * Does what SpawnAction does, then calls startPlaying, so a deal sequence ending with it starts
 * play.
 */
package com.cymetec.play.controller;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.cymetec.game.model.Card;

/**
 * One-shot action that spawns a card and then starts play.
 */
final class SpawnAndLayoutAction extends Action {
    final BoardController board;
    final Card card;
    final int index;
    final float x;
    final float y;

    SpawnAndLayoutAction(BoardController board, Card card, int index, float x, float y) {
        this.board = board;
        this.card = card;
        this.index = index;
        this.x = x;
        this.y = y;
    }


    @Override
    public final boolean act(float delta) {
        board.spawnCardAt(card, index, x, y);
        // Runs in the same act call, right after insertAt; returning true ends the action so this
        // happens once.
        board.controller.startPlaying();
        return true;
    }
}
