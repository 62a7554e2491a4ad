/*
 * Plays a real match through the started game under Robolectric. Each test reaches the table
 * through the main menu and the bet dialog, then swaps in known hands with deal and acts through
 * onText handlers, taps or raw touch events. State is read through run or call, and waitUntil
 * polls until a condition holds, so each assertion sees the game after its own reactions. tearDown
 * stops the harness after every test.
 */
package com.cymetec.play.controller;

import static com.milator.game.GameHarness.call;
import static com.milator.game.GameHarness.run;
import static com.milator.game.GameHarness.waitForScene;
import static com.milator.game.GameHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cymetec.game.model.Account;
import com.cymetec.game.model.Bet;
import com.cymetec.game.model.Card;
import com.cymetec.game.model.Game;
import com.cymetec.game.model.Mode;
import com.cymetec.game.play.PlayScreen;
import com.milator.game.GameHarness;
import com.milator.game.MainScreen;
import com.milator.game.play.actor.CardActor;
import com.milator.game.support.common.NumberFormatter;
import com.milator.game.support.gdx.dynamiclistview.DynamicItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A match played in the started game: the deal and offer, a turn, a knock, the match end. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    /**
     * Set by startMatch; gold is the balance before the bet and stake the opening stake.
     */
    PlayScreen play;
    GameController match;
    Game game;
    Account account;
    long stake, gold;

    @After
    public void tearDown() {
        GameHarness.stop();
    }

    /** PLAY on the main menu, then the gin button of the bet dialog; returns once the deal is over. */
    void startMatch() {
        GameHarness.start();
        final MainScreen main = waitForScene(MainScreen.class);
        // Read before the bet so the first test can check that exactly the stake left the balance.
        gold = call(() -> main.session.account.balance);
        run(() -> main.menuBar.onText("play"));
        run(() -> main.betDialog.onText("gin"));
        play = waitForScene(PlayScreen.class);
        stake = play.bet.initialStake;
        match = play.controller;
        game = match.table;
        account = play.session.account;
        // Tests start only after inputEnabled turns true, at the end of the deal.
        waitUntil(() -> call(() -> match.inputEnabled), "the end of the deal");
    }

    static Card[] cards(String faces) {
        String[] f = faces.split(" ");
        Card[] cards = new Card[f.length];
        for (int i = 0; i < f.length; i++) {
            // A face is a rank letter then a suit letter: Kh gives rank 12 + 1 = 13 and SUITS[2],
            // hearts; an unknown letter gives -1, and SUITS or Card's RANKS lookup then throws.
            int rank = "A23456789TJQK".indexOf(f[i].charAt(0)) + 1;
            cards[i] = new Card(rank, Card.SUITS["cdhs".indexOf(f[i].charAt(1))]);
        }
        return cards;
    }

    static List<String> texts(Group group) {
        List<String> texts = new ArrayList<>();
        for (Label label : GameHarness.findAll(group, Label.class)) texts.add(label.getText().toString());
        return texts;
    }

    /** Seat 0 gets its cards through the board as the deal gives them; seat 1 only in the model. */
    void deal(String seat0, String seat1) {
        // Old card actors are detached and disposed first; the new ones are spawned at the end of
        // items, so the board order follows the string.
        for (DynamicItem item : match.boardView.detachAll()) ((CardActor) item).dispose();
        match.boardView.hand.clear();
        for (Card c : cards(seat0)) match.boardView.spawnCardAt(c, match.boardView.items.size(), 0, 0);
        game.seatAt(1).hand.clear();
        for (Card c : cards(seat1)) game.seatAt(1).hand.add(c);
    }

    /** A finger pressing the card's uncovered left edge, moving in steps to the stage point and lifting. */
    void drag(final DynamicItem item, final Vector2 to) {
        // The start is fixed before the first touch, so every later step lerps between two fixed
        // points.
        final Vector2 from = call(() -> item.localToStageCoordinates(new Vector2(12, item.getHeight() / 2)));
        // Nine moves with t = 0, 1/8, ..., 1: the first is a touchDown on the card, the other
        // eight are touchDragged points reaching the target.
        for (int step = 0; step <= 8; step++) {
            final float t = step / 8f;
            // Copies for the lambda, which needs effectively final values.
            final int s = step;
            run(() -> {
                InputProcessor input = Gdx.input.getInputProcessor();
                Vector2 p = play.getStage().stageToScreenCoordinates(new Vector2(from).lerp(to, t));
                if (s == 0) input.touchDown((int) p.x, (int) p.y, 0, 0);
                else input.touchDragged((int) p.x, (int) p.y, 0);
            });
        }
        run(() -> {
            Vector2 p = play.getStage().stageToScreenCoordinates(new Vector2(to));
            Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0);
        });
    }

    @Test
    public void matchStartsFromTheBetDialogWithTenCardsEachAndTheUpCardOffered() {
        startMatch();
        run(() -> {
            assertEquals(10, game.seatAt(0).hand.size());
            assertEquals(10, game.seatAt(1).hand.size());
            assertEquals(10, match.boardView.items.size());
            for (int i = 0; i < 10; i++) assertSame(game.seatAt(0).hand.cardAt(i), ((CardActor) match.boardView.items.get(i)).card);
            assertEquals(1, match.boardView.groundCards.size());
            // 31 = 52 minus two hands of 10 and the one up-card.
            assertEquals(31, game.deck.size());
            assertEquals(0, game.pending);
            assertEquals(0, game.phase);
            assertEquals(Mode.DOUBLE, game.seatAt(0).mode);
            assertTrue(match.boardView.passButton.isVisible());
            // The stake leaves the balance and a loss is counted as soon as the match starts.
            assertEquals(gold - stake, account.balance);
            assertEquals(1, account.losses);
            // The bet area shows twice the stake, abbreviated by NumberFormatter.
            assertTrue(texts(play.betArea).contains(NumberFormatter.formatAbbreviated(2 * stake)));
            assertEquals(2, GameHarness.findAll(play.betArea, Image.class).size());
            assertTrue(texts(play.knockInfoPanel).containsAll(Arrays.asList("100", "10")));
        });
    }

    @Test
    public void turnOfDrawFromTheStockAndDiscardOntoTheGround() {
        startMatch();
        // The computer holds ten cards no one card can meld with, so it neither knocks nor takes
        // the king the user throws.
        final String junk = "Ac 4c 7c Tc 2d 5d 8d Jd 3s 6s";
        run(() -> {
            deal("Kh 2h 4h 6h 8h Th Qh 9s 7s 5s", junk);
            match.boardView.onText("pass");
        });
        // Phase 0 with pending -1 and mode DOUBLE is the state taken here as the user's draw.
        waitUntil(() -> call(() -> game.phase == 0 && game.pending == -1 && game.seatAt(0).mode == Mode.DOUBLE), "the user's draw");
        // Dealt again so both hands are the known ones, whatever the computer did with its turn.
        run(() -> deal("Kh 2h 4h 6h 8h Th Qh 9s 7s 5s", junk));
        final int stock = call(() -> game.deck.size());
        final int ground = call(() -> match.boardView.groundCards.size());
        run(() -> {
            // The stock draw makes 11 cards, lowers the deck button's count by one and moves the
            // mode from DOUBLE to TRIPLE.
            match.boardView.onText("drawDeck");
            assertEquals(11, match.boardView.items.size());
            assertEquals(11, game.seatAt(0).hand.size());
            assertEquals(stock - 1, game.deck.size());
            assertEquals(String.valueOf(stock - 1), GameHarness.find(match.boardView.deckButton, Label.class).getText().toString());
            assertEquals(Mode.TRIPLE, game.seatAt(0).mode);
        });
        // Kh was spawned first, so items.get(0) is the king.
        final DynamicItem king = call(() -> match.boardView.items.get(0));
        // Waits until the card has no running actions, so the press starts where the card rests.
        waitUntil(() -> call(() -> !king.hasActions()), "the cards in the hand");
        // A right-button press on the card is no drag and leaves the next drag free.
        run(() -> {
            Vector2 p = play.getStage().stageToScreenCoordinates(king.localToStageCoordinates(new Vector2(12, king.getHeight() / 2)));
            Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, Input.Buttons.RIGHT);
            Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, Input.Buttons.RIGHT);
        });
        // A point 15 right of and 40 up from the ground area's corner; dropping there throws the
        // card, taking the hand to 10 and the phase to 1.
        drag(king, new Vector2(BoardController.groundBounds.x + 15, BoardController.groundBounds.y + 40));
        run(() -> {
            assertEquals(10, game.seatAt(0).hand.size());
            assertEquals(ground + 1, match.boardView.groundCards.size());
            assertSame(king, match.boardView.groundCards.get(ground));
            assertEquals(1, game.phase);
        });
        // Phase back at 0 ends the computer's turn; its throw lands on top of the king and,
        // compared by id, is none of its 10 cards.
        waitUntil(() -> call(() -> game.phase == 0), "the computer's turn");
        run(() -> {
            assertEquals(ground + 2, match.boardView.groundCards.size());
            Card discard = ((CardActor) match.boardView.groundCards.get(ground + 1)).card;
            assertEquals(10, game.seatAt(1).hand.size());
            for (Card c : game.seatAt(1).hand.cards) assertFalse(c.id == discard.id);
        });
    }

    @Test
    public void computerThrowsTheTakenCardWhenItIsItsOnlyLooseCard() {
        startMatch();
        // The computer takes the up-card Kd for its kings, then holds a hand where Kd is loose.
        run(() -> {
            deal("Kh 2h 4h 6h 8h Th Qh 9s 7s 5s", "Kh Ks 2c 4c 6c 8c 2h 4h 6h 8h");
            ((CardActor) match.boardView.groundCards.get(0)).card = cards("Kd")[0];
            match.boardView.onText("pass");
        });
        waitUntil(() -> call(() -> game.seatAt(1).hand.size() == 11), "the computer's take");
        run(() -> {
            game.seatAt(1).hand.clear();
            // Ac 2c 3c and 5h 5d 5s are melds; 8h 8d and Qs Qc are pairs, so Kd is the one card in
            // neither.
            for (Card c : cards("Ac 2c 3c 5h 5d 5s 8h 8d Qs Qc Kd")) game.seatAt(1).hand.add(c);
        });
        waitUntil(() -> call(() -> game.phase == 0 && game.seatAt(1).hand.size() == 10), "the computer's discard");
        // Compared by id because the expected Kd is a fresh Card object.
        run(() -> assertEquals(cards("Kd")[0].id, ((CardActor) match.boardView.groundCards.get(match.boardView.groundCards.size() - 1)).card.id));
    }

    /**
     * KNOCKER melds Ac 2c 3c, 7h 7d 7s and 9s Ts Js, leaving 2h and Kd; DEFENDER has three queens,
     * and three of its other cards fit the knocker's melds.
     */
    static final String KNOCKER = "Ac 2c 3c 7h 7d 7s 9s Ts Js 2h Kd";
    static final String DEFENDER = "Qh Qc Qs 4c 7c 8s 9h 2s 5d Kh";

    /** The user takes the up-card, holds KNOCKER (deadwood 2 after throwing Kd) and taps knock. */
    void knock() {
        run(() -> {
            match.boardView.onText("drawGround");
            deal(KNOCKER, DEFENDER);
        });
        assertTrue(call(() -> match.boardView.knockButton.isVisible()));
        // The tap waits until the button has no running actions.
        waitUntil(() -> call(() -> !match.boardView.knockButton.hasActions()), "the knock button");
        assertTrue(GameHarness.tap(match.boardView.knockButton));
    }

    @Test
    public void knockIsScoredAtTheShowdownWithLayOffsAndCreditedOnce() {
        startMatch();
        final long before = call(() -> account.balance);
        knock();
        // The 21 revealed cards are on the stage at once, waiting for their turn into the rows.
        assertTrue(call(() -> GameHarness.findAll(play.getStage().getRoot(), CardActor.class).size()) >= 21);
        // 4c, 7c and 8s go onto the knocker's melds: 9h 2s 5d Kh = 26 against 2.
        run(() -> {
            // Scored as soon as the knock is tapped: 26 - 2 = 24 to the knocker, 0 to the
            // defender.
            assertEquals("[24]", game.seatAt(0).handScores.toString());
            assertEquals("[0]", game.seatAt(1).handScores.toString());
        });
        waitUntil(() -> call(() -> match.resultDialog.isVisible() && game.winner == 0), "the round result");
        // One more second for the cards to settle in their rows.
        GameHarness.idle(1000);
        run(() -> {
            // The knocker's 10 cards plus the 3 laid off make 13; the defender keeps 10 - 3 = 7.
            assertEquals(13, match.boardView.piles.get(0).items.size());
            assertEquals(7, match.boardView.piles.get(1).items.size());
            assertEquals(24, game.seatAt(0).matchScore);
            // The balance rises by exactly the 24 points.
            assertEquals(before + 24, account.balance);
            match.resultDialog.onText("continue");
        });
        // continue starts hand 2: a fresh deal of 10, one up-card and empty showdown rows.
        waitUntil(() -> call(() -> match.inputEnabled && game.handCount == 2), "the next hand");
        run(() -> {
            assertEquals(10, match.boardView.items.size());
            assertEquals(1, match.boardView.groundCards.size());
            assertEquals(0, match.boardView.piles.get(0).items.size() + match.boardView.piles.get(1).items.size());
        });
    }

    @Test
    public void matchEndPaysThePotAndCountsXpLevelAndWinOnce() {
        startMatch();
        run(() -> {
            // 80 points before the knock, so its 24 bring the match score to 104.
            game.seatAt(0).handScores.add(80);
            game.seatAt(0).matchScore = 80;
            account.wins = 40;
        });
        final long before = call(() -> account.balance);
        knock();
        waitUntil(() -> call(() -> match.resultPanel.isVisible() && game.winner == 0), "the match result");
        GameHarness.idle(1000);
        run(() -> {
            // The pot holds both stakes; the balance gets the 24 points and the whole pot.
            assertEquals(2 * stake, game.pot);
            assertEquals(before + 24 + 2 * stake, account.balance);
            assertEquals(2, account.round);
            assertEquals(40 + 19 - 50, account.wins);
            assertEquals(1, account.streak);
            assertEquals(1, account.losses);
            match.resultPanel.onText("play");
        });
        // a new match: the stake taken, one more game played, and the computer praises the winner
        waitUntil(() -> call(() -> match.inputEnabled && game.seatAt(0).handScores.isEmpty()), "the new match");
        run(() -> {
            // The new match's stake comes out of the payout, 24 + 2 stake - stake, and one more
            // loss is counted.
            assertEquals(before + 24 + stake, account.balance);
            assertEquals(2, account.losses);
            boolean praised = false;
            // One of the computer seat's labels must be a praise line.
            for (Label l : GameHarness.findAll(match.tableController.seats[1], Label.class)) praised |= match.tableController.praises.contains(l.getText().toString());
            assertTrue(praised);
        });
    }

    @Test
    public void undercutTieGinBonusWithoutLayOffsAndSpadesDoubling() {
        startMatch();
        run(() -> {
            // knocker 5 against 5: the defender scores 25
            deal("Ac 2c 3c 4h 5h 6h 9s Ts Js 5d Kd", "Qh Qc Qs 8d 8c 8h Ks Kh Kc 5s");
            // showdown(0) scores the hands at once with seat 0 as the knocker.
            match.showdown(0);
            // Knocker: melds Ac 2c 3c, 4h 5h 6h and 9s Ts Js, Kd thrown, 5d left; defender: three
            // sets and 5s.
            assertEquals(0, (int) game.seatAt(0).handScores.get(0));
            assertEquals(25, (int) game.seatAt(1).handScores.get(0));
            assertEquals(1, game.handWinner);
            // gin: 25 + 22, the 7h is not laid off onto 4h 5h 6h
            deal("Ac 2c 3c 4c 4h 5h 6h 9s Ts Js Kd", "Qh Qc Qs 8d 8c 8h 7h 2d 3s Kh");
            match.showdown(0);
            // Scores are appended to handScores, so the second hand is read at index 1.
            assertEquals(47, (int) game.seatAt(0).handScores.get(1));
            assertEquals(0, game.handWinner);
            // oklahoma with a spades up-card doubles both deadwood sums
            int type = game.config.type;
            game.config.type = Bet.BetType.QUAD;
            game.upCardSuit = "spades";
            deal(KNOCKER, DEFENDER);
            match.showdown(0);
            game.config.type = type;
            // (26 - 2) × 2 = 48.
            assertEquals(48, (int) game.seatAt(0).handScores.get(2));
        });
    }

    @Test
    public void knockLimitPerVariantAndAVoidHandWhenTheStockRunsDownToTwo() {
        startMatch();
        run(() -> {
            int type = game.config.type;
            game.config.type = Bet.BetType.PAIR;
            // startPlaying sets the knock limit from the variant: PAIR 0, QUAD the up-card's rank,
            // SINGLE 10.
            match.startPlaying();
            assertEquals(0, game.knockLimit);
            deal(KNOCKER, DEFENDER);
            // With limit 0, KNOCKER's deadwood of 2 keeps the knock button hidden; with limit 10
            // it shows.
            assertFalse(match.boardView.knockButton.isVisible());
            game.config.type = Bet.BetType.QUAD;
            match.startPlaying();
            Card up = match.boardView.peekGround();
            assertEquals(up.rank(), game.knockLimit);
            assertEquals(up.suit, game.upCardSuit);
            // The spades icon shows only when the up-card is a spade.
            assertEquals(up.suit.equals("spades"), match.spadesIcon.isVisible());
            game.config.type = Bet.BetType.SINGLE;
            match.startPlaying();
            assertEquals(10, game.knockLimit);
            deal(KNOCKER, DEFENDER);
            assertTrue(match.boardView.knockButton.isVisible());
            game.config.type = type;

            while (game.deck.size() > 2) game.deck.draw();
            // With two cards left in the stock, advancing the turn voids the hand: no winner and 0
            // to each seat.
            match.advanceTurn();
            assertEquals(0, game.phase);
            assertEquals(-1, game.handWinner);
            assertEquals("[0]", game.seatAt(0).handScores.toString());
            assertEquals("[0]", game.seatAt(1).handScores.toString());
        });
    }
}
