/*
 * Moves the opposite seat's cards into seat's row in the order of seat's evaluation, one card
 * every 0.5 s, then runs done. A first pass tags each meld card found in the opposite row with its
 * meld number and a per-meld offsetY: 0, 5, 10 for seat 0 and 0, -5, -10 for seat 1. A second pass
 * flattens melds then deadwood into ref and schedules a MoveCardTask for each match, with ref's
 * position as the target index.
 */
package com.cymetec.play.controller;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.milator.rkdhvgyf.logic.Evaluation;
import com.cymetec.game.model.Card;
import com.milator.game.play.actor.CardActor;
import com.game.play.other.CardRow;
import com.milator.game.support.gdx.dynamiclistview.DynamicItem;

import java.util.ArrayList;
import java.util.List;

final class RedealTask implements Runnable {
    final BoardController board;
    final int seat;
    final Evaluation evaluation;
    final Evaluation other;
    final Runnable done;

    @Override
    public final void run() {
        final BoardController c = board;
        final int seat = this.seat;
        final Evaluation target = this.evaluation;

        final CardRow row = c.piles.get(seat);
        // The opposite row is the source of every moved card.
        final CardRow other = c.piles.get((seat == 0) ? 1 : 0);
        final List<Card> ref = new ArrayList<>();
        for (List<Card> pile : target.melds) {
            ref.addAll(pile);
        }
        ref.addAll(target.deadwood);
        float gap = (seat == 0) ? 5 : -5;

        float offset = 0f;
        for (int i = 0; i < target.melds.size(); i++) {
            List<Card> pile = target.melds.get(i);
            for (Card card : pile) {
                for (DynamicItem dynamicItem : other.items) {
                    CardActor actor = (CardActor) dynamicItem;
                    if (card.id == actor.card.id) {
                        actor.offsetY = offset;
                        actor.setIndicator(i);
                        break;
                    }
                }
            }
            offset += gap;
        }

        row.moveDuration = 0.5f;
        // Starting at 2 puts the first move at 1.0 s; three matches move at 1.0, 1.5 and 2.0 s and
        // done runs at 2.5 s. Cards with no match use no delay slot.
        float count = 2f;
        for (int i = 0; i < ref.size(); i++) {
            Card card = ref.get(i);
            for (int k = 0; k < other.items.size(); k++) {
                CardActor actor = (CardActor) other.items.get(k);
                if (card.id == actor.card.id) {
                    c.container.addAction(Actions.delay(0.5f * count, Actions.run(new MoveCardTask(c, other, actor, row, i))));
                    count += 1f;
                    break;
                }
            }
        }
        board.runAfterDelay(0.5f * count, done);
    }

    RedealTask(BoardController board, int seat, Evaluation evaluation, Evaluation other, Runnable done) {
        this.board = board;
        this.seat = seat;
        this.evaluation = evaluation;
        this.other = other;
        this.done = done;
    }
}
