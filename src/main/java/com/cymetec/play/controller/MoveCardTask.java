package com.cymetec.play.controller;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.milator.game.play.actor.CardActor;
import com.game.play.other.CardRow;
import com.milator.game.support.gdx.dynamiclistview.DynamicItem;

/**
 * Moves one actor from source into target at index.
 */
final class MoveCardTask implements Runnable {
    final BoardController board;
    final CardRow source;
    final CardActor actor;
    final CardRow target;
    final int index;

    @Override
    public final void run() {
        // actor.index is read when the task runs, not when it was scheduled, since earlier moves
        // shift positions in source. An out-of-range index passes null to insert.
        final int position = actor.index;
        DynamicItem item;
        if (position >= source.items.size() || position < 0) {
            item = null;
        } else {
            item = source.items.remove(position);
            item.moving = true;
            item.addAction(Actions.rotateTo(0f, source.moveDuration));
            source.relayout();
        }
        target.insert(item, index);
    }

    MoveCardTask(BoardController board, CardRow source, CardActor actor, CardRow target, int index) {
        this.board = board;
        this.source = source;
        this.actor = actor;
        this.target = target;
        this.index = index;
    }
}
