/*
 * Builds and drives the player seats around a card table. The constructor reads the seat count
 * from the controller's game settings, sets the shared turn countdown, lays out one PlayerSeat per
 * slot, and loads chat phrases from the "datas" bundle. Later calls do four things: animate the
 * scale of seats 0 and 1, show speech bubbles, push each player's gold and score into the seats,
 * and fly cards to a seat before disposing them. The controller passes itself to every seat it
 * builds as that seat's countdown listener. The countdown value is static, so the most recently
 * built controller sets it for all.
 */
package com.cymetec.play.controller;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.Bounds;
import com.milator.game.GameScreen;
import com.cymetec.game.model.Seat;
import com.milator.game.play.actor.CardActor;
import com.milator.game.play.actor.PlayerSeat;
import com.milator.game.support.common.NumberFormatter;
import com.evratro.support.gdx.widget.AnimatedActor;

import java.util.ArrayList;
import java.util.List;

public final class TableController implements AnimatedActor.AnimationListener {

    /**
     * Its max gives the seat capacity; this is the same object as controller.gameSettings.
     */
    public Bounds roomConfig;
    /**
     * Index-matched with seats; holds each slot's rectangle before the seat actor is built from
     * it.
     */
    public Rectangle[] seatBounds;
    public PlayerSeat[] seats;
    public GameScreen game;
    public GameController controller;

    List<String> greetings;
    List<String> wishes;
    List<String> praises;

    /**
     * The countdown time is computed before the seats are built because seat 0 reads the static
     * countdownSeconds while it is created.
     */
    public TableController(GameScreen game, GameController controller) {
        this.game = game;
        this.controller = controller;
        this.roomConfig = this.controller.gameSettings;

        computeCountdownSeconds();

        layoutSeats();

        I18NBundle bundle = this.game.assets.getBundle("datas");

        // Repeated entries weight the random pick: four of these eight greetings are "hi", so it
        // comes up half the time.
        greetings = new ArrayList<>();
        greetings.add(bundle.get("hi"));
        greetings.add(bundle.get("hello"));
        greetings.add(bundle.get("hi"));
        greetings.add(bundle.get("hey"));
        greetings.add(bundle.get("hello"));
        greetings.add(bundle.get("hi"));
        greetings.add(bundle.get("hello"));
        greetings.add(bundle.get("hi"));

        // Here goodLuck and haveFun are each three of the nine entries, bidaha two and hereYouGo
        // one.
        wishes = new ArrayList<>();
        wishes.add(bundle.get("goodLuck"));
        wishes.add(bundle.get("haveFun"));
        wishes.add(bundle.get("goodLuck"));
        wishes.add(bundle.get("haveFun"));
        wishes.add(bundle.get("hereYouGo"));
        wishes.add(bundle.get("bidaha"));
        wishes.add(bundle.get("goodLuck"));
        wishes.add(bundle.get("haveFun"));
        wishes.add(bundle.get("bidaha"));

        praises = new ArrayList<>();
        praises.add(bundle.get("congratulations"));
        praises.add(bundle.get("bravo"));
        praises.add(bundle.get("wellPlayed"));
        praises.add(bundle.get("veryGood"));
        praises.add(bundle.get("veryNice"));
        praises.add(bundle.get("excellent"));
    }

    private void layoutSeats() {
        float worldWidth = this.game.worldWidth;
        float worldHeight = this.game.worldHeight;

        float seatWidth = PlayerSeat.size.width;
        float seatHeight = PlayerSeat.size.height;

        seats = new PlayerSeat[roomConfig.max];
        seatBounds = new Rectangle[roomConfig.max];

        int gap = 2;

        // construct base seat locations
        if (roomConfig.max == 2) {
            seatBounds[0] = new Rectangle((worldWidth - seatWidth) / 2, 0f, seatWidth, seatHeight);
            seatBounds[1] = new Rectangle((worldWidth - seatWidth) / 2, worldHeight - seatHeight, seatWidth, seatHeight);
        } else {
            // Any other capacity fills four slots: bottom, right, top and left, each inset by gap
            // units from its edge.
            seatBounds[0] = new Rectangle((worldWidth - seatWidth) / 2, 0f + gap, seatWidth, seatHeight);
            seatBounds[1] = new Rectangle(worldWidth - seatWidth - gap, (worldHeight - seatHeight) / 2, seatWidth, seatHeight);
            seatBounds[2] = new Rectangle((worldWidth - seatWidth) / 2, worldHeight - seatHeight - gap, seatWidth, seatHeight);
            seatBounds[3] = new Rectangle(gap, (worldHeight - seatHeight) / 2, seatWidth, seatHeight);
        }

        // construct actual seats
        PlayerSeat seat;
        Rectangle bounds;
        for (int i = 0; i < roomConfig.max; i++) {
            bounds = seatBounds[i];

            // Only seat 0 gets the computed countdown; every other seat runs a fixed 10 seconds.
            seat = new PlayerSeat.Builder()
                    .setContext(this.game)
                    .setHost(this.game)
                    .setBounds(bounds.x, bounds.y, bounds.width, bounds.height)
                    .setSeatIndex(i)
                    .setCountdownDuration(i == 0 ? countdownSeconds : 10f)
                    .setCountdownListener(this)
                    .build();

            // Transform is enabled so that the scale actions in restoreSeats and shrinkSeats take
            // visible effect.
            seat.setTransform(true);

            if (i == 0)
                seat.setOrigin(Align.bottom | Align.center);

            // Seat 1 is flipped, anchored at its top and drawn at 0.9 scale, which is the resting
            // size that restoreSeats returns it to.
            if (i == 1) {
                seat.flip();
                seat.setOrigin(Align.top | Align.center);
                seat.setScale(0.9f);
            }

            seats[i] = seat;
        }
    }

    /**
     * Static so that seat 0 can read it while it is being built; each new controller overwrites
     * it.
     */
    public static float countdownSeconds = 30;

    private void computeCountdownSeconds() {
        int playerCount = this.controller.gameSettings.max;

        // Fewer players give each turn a longer countdown
        countdownSeconds = playerCount > 10 ? 30f : (16 - playerCount) * 5;
    }

    /**
     * Animates seats 0 and 1 back to their build-time scales over 0.3 seconds; no other seats are
     * touched.
     */
    public final void restoreSeats() {
        seats[0].addAction(Actions.scaleTo(1f, 1f, 0.3f));
        seats[1].addAction(Actions.scaleTo(0.9f, 0.9f, 0.3f));
    }

    /**
     * Shrinks seat 0 to 0.8 and seat 1 to 0.64, which is 0.8 of 0.8, over 0.3 seconds.
     */
    public final void shrinkSeats() {
        seats[0].addAction(Actions.scaleTo(0.8f, 0.8f, 0.3f));
        seats[1].addAction(Actions.scaleTo(0.64f, 0.64f, 0.3f));
    }

    public final void sayGreeting() {
        sayRandomMessage(Category.GREETING);
    }

    public final void sayWish() {
        sayRandomMessage(Category.WISH);
    }

    public final void sayPraise() {
        sayRandomMessage(Category.PRAISE);
    }

    /**
     * Shows a fixed English text rather than a bundle string; seatIndex must be within the seats
     * array.
     */
    public final void sayKnock(int seatIndex) {
        seats[seatIndex].showBubble("Knock!", false);
    }

    public final void sayGoingGin(int seatIndex) {
        seats[seatIndex].showBubble("Going Gin", false);
    }

    /**
     * Every seat except seat 0 speaks, and each one draws its own random phrase from the chosen
     * list. MathUtils.random with int bounds is inclusive, so the index covers 0 to size - 1.
     */
    private void sayRandomMessage(int categoryIndex) {
        List<String> messages;
        PlayerSeat seat;
        for (int i = 1; i < seats.length; i++) {
            seat = seats[i];
            switch (categoryIndex) {
                case Category.GREETING:
                    messages = greetings;
                    break;
                case Category.WISH:
                    messages = wishes;
                    break;
                case Category.PRAISE:
                    messages = praises;
                    break;
                default:
                    messages = new ArrayList<>();
            }
            seat.showBubble(messages.get(MathUtils.random(0, messages.size() - 1)), true);
        }
    }

    /**
     * Plain int constants that select the phrase list in sayRandomMessage.
     */
    public static final class Category {

        public static final int GREETING = 1;
        public static final int WISH = 2;
        public static final int PRAISE = 3;
    }

    /**
     * players must hold at least roomConfig.max entries, matched to seats by index. Each seat's
     * countdown and bubble are cleared before its gold total is shown in abbreviated form and its
     * match score is shown against the table's target.
     */
    public final void updatePlayers(List<Seat> players) {
        Seat player;
        PlayerSeat seat;
        for (int i = 0; i < roomConfig.max; i++) {
            player = players.get(i);
            seat = seats[i];
            seat.stopCountdown();
            seat.hideBubble();
            seat.setGold(NumberFormatter.formatAbbreviated(Long.valueOf(player.stats.total)));
            seat.setScore(player.matchScore, this.controller.table.targetScore);
        }
    }

    public final void moveCardToSeat(int seatIndex, CardActor card) {
        final float cardWidth = CardActor.SIZE.width;
        final float cardHeight = CardActor.SIZE.height;
        PlayerSeat seat = seats[seatIndex];

        // Centres the card horizontally on the seat and puts its bottom one card height above the
        // seat's bottom edge.
        float x = seat.getX() + seat.getWidth() / 2 - (cardWidth / 2);
        float y = seat.getY() + cardHeight;
        float duration = 0.3f;

        final CardActor finalCard = card;

        // The custom action runs once after the move finishes: it disposes the card and returns
        // true to mark itself done.
        card.addAction(Actions.sequence(Actions.moveTo(x, y, duration), new Action() {

            @Override
            public boolean act(float delta) {
                finalCard.dispose();
                return true;
            }
        }));
    }
}
