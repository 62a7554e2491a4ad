/*
 * Runs a started match through GameHarness. Before each test the app boots and waits for the main
 * menu, then switches to a PlayScreen for the first level at its minimum stake; after each test
 * the app is stopped. One test feeds results straight into the result panel and score board and
 * checks their labels, colours and layout. It then shows that a new game without enough balance
 * returns to the menu. The other two tests wait on live play: the seat countdowns across a pass,
 * and the back-key menu with its sound toggle and help dialog.
 */
package com.milator.game.play.actor;

import static com.milator.game.GameHarness.call;
import static com.milator.game.GameHarness.find;
import static com.milator.game.GameHarness.findAll;
import static com.milator.game.GameHarness.key;
import static com.milator.game.GameHarness.run;
import static com.milator.game.GameHarness.tap;
import static com.milator.game.GameHarness.waitForScene;
import static com.milator.game.GameHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.cymetec.game.model.Bet;
import com.cymetec.game.model.Game;
import com.cymetec.game.play.PlayScreen;
import com.evratro.support.gdx.util.ColorPalette;
import com.evratro.support.gdx.widget.AnimatedActor;
import com.evratro.support.gdx.widget.PagedCarousel;
import com.evratro.support.gdx.widget.ToggleButton;
import com.milator.game.GameHarness;
import com.milator.game.Levels;
import com.milator.game.MainScreen;
import com.milator.game.actor.HelpDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** What the showdown, the match end and the in-game menu show and change, in the started game. */
@RunWith(RobolectricTestRunner.class)
public class PlayDisplaysTest {
    PlayScreen screen;
    /**
     * Level 0's bet, with its initialStake overwritten by minStake, so the gold shown for a draw
     * equals the table's minimum.
     */
    Bet bet;

    @Before
    public void startAMatch() {
        GameHarness.start();
        waitForScene(MainScreen.class);
        bet = Levels.levels[0];
        bet.initialStake = bet.minStake;
        // The scene change goes through run like the other game-side code, and waitForScene then
        // returns the PlayScreen once it is current.
        run(() -> GameHarness.app().changeScene(new PlayScreen(GameHarness.app(), bet)));
        screen = waitForScene(PlayScreen.class);
    }

    @After
    public void stop() {
        GameHarness.stop();
    }

    private static String text(com.evratro.support.gdx.widget.TextLabel label) {
        return label.label.getText().toString();
    }

    @Test
    public void matchEndPanelShowsGainXpLevelAndColourPerResultAndScoreTotalIsCentred() {
        run(() -> {
            ResultPanel panel = screen.controller.resultPanel;
            Game game = screen.controller.table;
            // Seat 0's xp is set to a known 8, so the xp label must read "+8".
            game.seatAt(0).xp = 8;

            game.matchWinner = -1;
            panel.showDraw(game);
            assertFalse(panel.congratsLabel.isVisible());
            // A draw gives back the stake itself; with initialStake equal to minStake the label
            // reads "+" and that minimum.
            assertEquals("+" + bet.initialStake, text(panel.goldLabel));
            assertEquals(ColorPalette.CREAM, panel.drawsLabel.label.getColor());
            assertEquals("+8", text(panel.xpLabel));
            assertEquals(String.valueOf(screen.session.account.round), panel.levelLabel.getText().toString());

            game.matchWinner = 1;
            panel.showLoss(game);
            assertEquals("+0", text(panel.goldLabel));
            // The draws label is cream after a draw and silver after a loss.
            assertEquals(ColorPalette.SILVER, panel.drawsLabel.label.getColor());
            assertFalse(panel.winBanner.isVisible());

            game.matchWinner = 0;
            panel.showWin(game);
            // A win shows the pot and swaps the draws label for the win label and banner; the
            // congrats label must stay a direct child of the panel.
            assertEquals("+" + game.pot, text(panel.goldLabel));
            assertTrue(panel.winLabel.isVisible() && panel.winBanner.isVisible() && !panel.drawsLabel.isVisible());
            assertTrue(panel.congratsLabel.isVisible() && panel.congratsLabel.getParent() == panel);

            ScoreBoard board = screen.controller.scoreBoard;
            board.showScores(5, 20, 15, 25, 40, new Vector2(100, 40), new Vector2(100, 200), new Vector2(50, 50), true, false);
            // Centring means x is half the leftover width: for example a world 800 wide and a
            // label 200 wide give x 300, within 0.01.
            assertEquals((screen.worldWidth - board.totalLabel.getWidth()) / 2, board.totalLabel.getX(), 0.01f);
            assertTrue(board.ginLabel.getX() >= 0);
        });

        // New game without the table's minimum stake goes back to the main menu.
        run(() -> {
            // One gold under minStake is the nearest balance that can't pay the stake, so "play"
            // has to end on MainScreen.
            screen.session.account.balance = bet.minStake - 1;
            screen.controller.resultPanel.onText("play");
        });
        waitForScene(MainScreen.class);
    }

    /**
     * Reads AnimatedActor's private stateTime on the seat's countdown by reflection, to tell
     * whether the timer animation advances.
     */
    private static float runTime(PlayerSeat seat) throws Exception {
        Field time = AnimatedActor.class.getDeclaredField("stateTime");
        time.setAccessible(true);
        return (float) time.get(seat.countdown);
    }

    @Test
    public void theUsersCountdownRunsOnItsTurnAndHoldsWhenItPasses() throws Exception {
        final PlayerSeat user = screen.controller.tableController.seats[0], computer = screen.controller.tableController.seats[1];
        // The pass button shows only on the user's turn, so measuring starts from there.
        waitUntil(() -> call(() -> screen.controller.boardView.passButton.isVisible()), "the user's turn");
        final float start = call(() -> runTime(user));
        GameHarness.idle(300);
        assertTrue(call(() -> runTime(user) > start && user.countdown.isVisible()));
        run(() -> screen.controller.boardView.onText("pass"));
        final float held = call(() -> runTime(user));
        GameHarness.idle(300);
        // After the pass the user's stateTime must not move at all, hence the zero tolerance; the
        // computer's timer must have run.
        assertEquals(held, call(() -> runTime(user)), 0f);
        assertTrue(call(() -> runTime(computer) > 0));
    }

    @Test
    public void menuOpenedOverTheDealTakesTheSoundTapAndOpensHelpAboveItself() {
        // The input layer goes on the stage so the BACK key reaches it while the deal is still
        // running.
        run(() -> screen.addToStage(screen.controller.inputLayer));
        key(Input.Keys.BACK);
        final MenuDialog menu = screen.menuDialog;
        // The menu counts as ready only once it is open and its opening actions are done, so the
        // taps don't land mid-animation.
        waitUntil(() -> call(() -> menu.isOpened() && !menu.hasActions()), "the menu");
        final boolean sound = call(() -> screen.session.account.visible);

        tap(menu.soundButton);
        assertEquals(!sound, call(() -> screen.session.account.visible));
        assertEquals(!sound, call(() -> menu.soundButton.isOn()));

        final HelpDialog help = screen.helpDialog;
        tap(menu.helpButton);
        waitUntil(() -> call(() -> help.frame.isOpened() && !help.frame.hasActions()), "the help");
        // Help must sit above the still-open menu in z-order, or the menu would cover it.
        assertTrue(call(() -> help.getZIndex() > menu.getZIndex()));
        final PagedCarousel pages = find(help, PagedCarousel.class);
        // The frame's buttons in order: close, left, right.
        tap(findAll(help.frame, ToggleButton.class).get(2));
        // The carousel's second child turning visible shows that the right button moved to page 2.
        waitUntil(() -> call(() -> pages.getChildren().get(1).isVisible()), "help page 2");
    }
}
