package com.milator.game.play.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.milator.game.GameScreen;
import com.milator.game.GameScreenBase;
import com.milator.game.support.gdx.builder.GroupBuilder;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.builder.LabelBuilder;
import com.evratro.support.gdx.util.ColorPalette;
import com.evratro.support.gdx.util.Size;
import com.evratro.support.gdx.widget.AnimatedActor;

/**
 * Seat widget showing background, avatar, name, gold, score, a speech bubble and a countdown; the
 * seat itself only passes touches to its children.
 */
public final class PlayerSeat extends GameScreenBase {

    public static final Size size = new Size(290, 50);

    /**
     * Builder for building and attaching a new player seat container to a parent actor or to the host screen.
     *
     * */
    public static final class Builder  {

        /**
         * Countdown run time in seconds; negative means the default is used.
         * */
        float countdownDuration = -1;

        float x;              //Actual position on X axis
        float y;              //Actual position on Y axis
        float width;          //Actual seat container width
        float height;         //Actual seat container height

        /**
         * The player seat index, if given; negative means none.
         * */
        int seatIndex = -1;

        /**
         * Specifies alternative host for this actor - used to attach the actor to the host screen
         * if set instead of the actual parent.
         * */
        GameScreen host;


        /**
         * Listener installed on the countdown widget, if given
         * */
        AnimatedActor.AnimationListener countdownListener;

        /**
         * The actual parent.
         * */
        Group parent;

        GameScreen context;    // Current active game context
        PlayerSeat seat;       // Player seat container instance

        /**
         * Sets the value passed to the countdown widget.
         * */
        public final Builder setCountdownDuration(float countdownDuration) {
            this.countdownDuration = countdownDuration;
            return this;
        }

        /**
         * Sets the player seat container's position and dimensions.
         * */
        public final Builder setBounds(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;

            return this;
        }

        /**
         * Specifies the player seat index, which is also handed to the countdown widget.
         *
         * */
        public final Builder setSeatIndex(int seatIndex) {
            this.seatIndex = seatIndex;
            return this;
        }

        /**
         * Sets a screen to host this actor. If set, this player seat will be added to the given host screen.
         *
         * */
        public final Builder setHost(GameScreen host) {
            this.host = host;
            return this;
        }

        /**
         * Sets a listener on the countdown widget.
         *
         * */
        public final Builder setCountdownListener(AnimatedActor.AnimationListener countdownListener) {
            this.countdownListener = countdownListener;
            return this;
        }

        /**
         * Creates the player seat and attaches it to the host, or else to the parent, if one of them is set.
         *
         * @return the actual built player seat
         * */
        public final PlayerSeat build() {
            //Create the new actor using proper context
            seat = countdownDuration >= 0 ? new PlayerSeat(context, countdownDuration) : new PlayerSeat(context);

            //Alter its dimensions
            seat.setBounds(x, y, width, height);

            //If an explicit host has been set, attach it to the host screen
            if (host != null) {
                // The host wins over the parent; with neither set the seat is returned unattached.
                this.host.addToStage(seat);
            }
            //Otherwise add it to the parent, if any
            else if (parent != null) {
                parent.addActor(seat);
            }

            // Applied after attaching; when no index was given, seat.seatIndex keeps the int
            // default 0 and the countdown index is left unset.
            if (this.seatIndex >= 0){
                seat.seatIndex = seatIndex;
                seat.countdown.setIndex(seatIndex);
            }

            //Install the countdown listener, if provided
            if (countdownListener != null) {
                seat.countdown.setListener(countdownListener);
            }

            return seat;
        }

        public final Builder setContext(GameScreen current) {
            this.context = current;
            return this;
        }
    }

    Image background;
    Image avatar;
    Label nameLabel;
    Label goldLabel;
    Group infoGroup;
    Image bubbleBackground;
    Group bubble;
    Label bubbleLabel;
    Label scoreLabel;
    Label pointsLabel;

    AnimatedActor countdown;

    int seatIndex;
    /**
     * Used when the builder's countdownDuration is negative, the default.
     */
    float countdownDuration = 10f;

    public PlayerSeat(GameScreen screen, float countdownDuration) {
        super(screen);
        // Must be assigned before initLayout, which hands countdownDuration to the countdown's
        // setDuration.
        this.countdownDuration = countdownDuration;

        this.initLayout();
    }

    public PlayerSeat(GameScreen screen) {
        super(screen);
        this.initLayout();
    }

    private void initLayout() {
        TextureAtlas common = assets.getAtlas("cm.atlas");
        TextureAtlas game = assets.getAtlas("sourcegi.atlas");
        TextureAtlas timer = assets.getAtlas("load_time.atlas");

        this.setTouchable(Touchable.childrenOnly);

        //Background
        this.background = new ImageBuilder()
                .setParent(this)
                .setBounds(0, 0, size.width, size.height)
                .fromRegion(game.findRegion("seat_bg"));
        // Background ignores touches so they reach the sibling children.
        this.background.setTouchable(Touchable.disabled);

        this.infoGroup = new GroupBuilder()
                .setParent(this)
                .setBounds(55, 2, 180, 32)
                .build();

        // Passes (180 - 46) / 2 = 67, the infoGroup width less 46, halved.
        this.countdown = new AnimatedActor.Builder()
                .setParent(infoGroup) 
                .setPosition((infoGroup.getWidth() - 46f) / 2f)
                .setAtlas(timer)
                .setDuration(this.countdownDuration)
                .build();

        // Positioned from the countdown's x, so the countdown must be created before it.
        Image portraitBase = new ImageBuilder()
                .setParent(infoGroup)
                .setBounds(7 + countdown.getX(), 0, 32, 32)
                .fromRegion(common.findRegion("avatar_bg"));
        // Inset by 1 on each side: a 32x32 base gives a 30x30 avatar at base x + 1, y 1.
        this.avatar = new ImageBuilder()
                .setParent(infoGroup)
                .setBounds(portraitBase.getX() + 1, 1, portraitBase.getWidth() - 2, portraitBase.getHeight() - 2)
                .build();

        // Placed 10 right of the 32-wide base, at base x + 42.
        Image goldIcon = new ImageBuilder()
                .setParent(infoGroup)
                .setBounds(portraitBase.getX() + portraitBase.getWidth() + 10, 4, 12, 12)
                .fromRegion(common.findRegion("gold"));

        // Starts 2 after the 12-wide gold icon.
        this.goldLabel = new LabelBuilder()
                .setFactory(root)
                .setParent(infoGroup)
                .setBounds(goldIcon.getX() + goldIcon.getWidth() + 2, 4, 60, 12)
                .setAlignment(Align.left | Align.center)
                .buildText("000.00G", 9);

        // Shares the gold icon's x, one row above at y 18.
        this.nameLabel = new LabelBuilder()
                .setFactory(root)
                .setParent(infoGroup)
                .setBounds(goldIcon.getX(), 18, 64, 12)
                .setAlignment(Align.left | Align.center)
                .buildText("Unnamed", 10);

        // Points and score labels are 40 wide and end 10 left of the base, at base x - 50; points
        // sit above score.
        this.pointsLabel = new LabelBuilder()
                .setFactory(root)
                .setParent(infoGroup)
                .setBounds(portraitBase.getX() - 10 - 40, 18, 40, 12)
                .setAlignment(Align.center)
                .setColor(ColorPalette.SILVER)
                .buildText("Points", 10);

        this.scoreLabel = new LabelBuilder()
                .setFactory(root)
                .setParent(infoGroup)
                .setBounds(portraitBase.getX() - 10 - 40, 4, 40, 12)
                .setAlignment(Align.center)
                .buildText("0/100", 9);

        // Starts hidden, 25 left of the avatar and 38 above its y, so y is 39 with the avatar at
        // 1.
        this.bubble = new GroupBuilder()
                .setParent(infoGroup)
                .setBounds((avatar.getX()) - 25, 38 + avatar.getY(), 80, 20)
                .hide()
                .build();

        this.bubbleBackground = new ImageBuilder()
                .setParent(this.bubble)
                .setBounds(0, 0, 80, 20)
                .fromTexture(assets.getTexture("sdia.png"));

        this.bubbleLabel = new LabelBuilder()
                .setFactory(root)
                .setParent(this.bubble)
                .setBounds(1, 7, 74, 14)
                .setAlignment(Align.center)
                .buildText("", 9);

        // Scene2d applies a group's scale only when transform is on; the bottom-centre origin
        // makes the 1.2 scale grow upward and keep the bubble's lower edge in place.
        this.bubble.setTransform(true);
        this.bubble.setOrigin(Align.center | Align.bottom);
        this.bubble.setScale(1.2f);
    }

    /**
     * Clearing actions first keeps a running fade sequence from changing alpha or hiding the
     * bubble again later.
     */
    public final void hideBubble() {
        this.bubble.clearActions();
        this.bubble.setVisible(false);
        this.bubbleLabel.setText("");
    }

    /**
     * A maxGoal of 0 or less shows only the goal: (5,100) gives "5/100", (5,0) gives "5".
     */
    public final void setScore(int goal, int maxGoal){
        String text = String.valueOf(goal);
        if(maxGoal > 0)
            text += "/" + maxGoal;

        this.scoreLabel.setText(text);
    }

    public final void setAvatar(Drawable drawable){
        this.avatar.setDrawable(drawable);
    }

    @Override
    public final void setName(String name) {
        this.nameLabel.setText(name);
    }

    public final void setGold(String gold){
        this.goldLabel.setText(gold);
    }

    /**
     * Alpha goes to 0 before the bubble is shown, so it never appears at full opacity before the
     * fade-in.
     */
    public final void showBubble(String text, boolean  rand) {
        ColorPalette.setActorAlpha(this.bubble, 0f);
        this.bubbleLabel.setText(text);
        this.bubble.setVisible(true);
        // Drops a previous sequence whose trailing hideAction would otherwise hide this new text
        // early.
        this.bubble.clearActions();

        if (rand) {
            // Extra start delay of random(1,7) * 0.2, i.e. 0.2 to 1.4 s in 0.2 steps; the hold is
            // a whole 2 or 3 s.
            this.bubble.addAction(
                    Actions.sequence(
                            Actions.delay(MathUtils.random(1, 7) * 0.2f),
                            Actions.fadeIn(0.2f),
                            Actions.delay(MathUtils.random(2, 3)),
                            Actions.fadeOut(0.2f),
                            Actions.run(hideAction)));
        } else {
            this.bubble.addAction(
                    Actions.sequence(
                            Actions.fadeIn(0.2f),
                            Actions.delay(MathUtils.random(2, 3)),
                            Actions.fadeOut(0.2f),
                            Actions.run(hideAction)));
        }
    }

    /**
     * One shared Runnable, so no new one is made per bubble.
     */
    private final Runnable hideAction = new Runnable() {
        @Override
        public final void run() {
            hideBubble();
        }
    };

    public final void startCountdown() {
        this.countdown.play();
    }

    /**
     * Uses absolute rotation and positions, so calling it twice gives the same result; with a
     * height of 50 the info group moves to y 16.
     */
    public final void flip() {
        this.background.setOrigin(Align.center);
        this.background.setRotation(180);
        this.infoGroup.setY(getHeight() - this.infoGroup.getHeight() - 2);

        this.bubbleBackground.setOrigin(Align.center);
        this.bubbleBackground.setRotation(180);
        // Label drops to y 0 to match the rotated bubble background.
        this.bubbleLabel.setY(0);

        // Bubble moves under the avatar with a top origin, so the 1.2 scale grows downward.
        this.bubble.setY(this.avatar.getY() - 25);
        this.bubble.setOrigin(Align.center | Align.top);
        this.bubble.setScale(1.2f);
    }

    public final void pauseCountdown() {
        this.countdown.pause();
    }

    public final void resumeCountdown() {
        this.countdown.play();
    }

    public final void stopCountdown() {
        this.countdown.reset();
    }
}
