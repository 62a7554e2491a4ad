/*
 * Implements a result dialog on a FadePanel. Its frame slides in from above and holds a player
 * panel, an "END ROUND" title, column headers and a scrollable list of score rows, plus close,
 * continue and quit buttons. populate rebuilds the list from a Game's hand scores, and
 * populateFinal replaces it with one row. showEndPrompt swaps the close button for continue and
 * quit, then shows the dialog. Button values arrive in onText: continue and quit go through the
 * GameController from setController, and without a controller each only toggles the dialog.
 */
package com.milator.game.play.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.GameRoot;
import com.milator.game.GameScreen;
import com.milator.game.MainScreen;
import com.cymetec.game.model.Game;
import com.cymetec.game.model.Seat;
import com.cymetec.play.controller.GameController;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.builder.LabelBuilder;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.support.gdx.widget.LabeledButton;
import com.evratro.support.gdx.widget.ToggleButton;
import com.evratro.game.widget.FadePanel;

import static com.evratro.support.gdx.util.ColorPalette.SILVER;
import static com.evratro.support.gdx.util.ColorPalette.GOLD;

public final class ResultDialog extends FadePanel implements TextCallback {
    I18NBundle bundle;
    GameController controller;

    public ResultDialog(GameScreen screen) {
        super(screen);

        bundle = assets.getBundle("datas");

        TextureAtlas atlas = assets.getAtlas("cm.atlas");
        assets.getAtlas("sourcegi.atlas");

        // Both positions centre the frame horizontally. With a 480 by 270 world, x is 85, the
        // closed y is 270 and the open y is 10 + 30 = 40.
        Vector2 size = new Vector2(310, 210);
        frame.setBounds(0, 0, size.x, size.y);
        // slides in from above the screen to just above centre
        frame.setClosedPosition((worldWidth - size.x) / 2, worldHeight);
        frame.setOpenPosition((worldWidth - size.x) / 2, 10 + ((worldHeight - size.y) / 2));

        image.setDrawable(new TextureRegionDrawable(new TextureRegion(assets.getTexture("fing.jpg"))));

        new ImageBuilder()
            .setParent(frame)
            .setBounds(5, 0, 300, 150)
            .fromTexture(assets.getTexture("ecen.png"));

        // The close button is 30 square with its corner 36 px in from the frame's top right.
        closeButton = new ToggleButton.ToggleButtonBuilder()
            .create(root)
            .addToGroup(frame)
            .setValue("close")
            .setRect(size.x - 36, size.y - 36, 30, 30)
            .setImage(atlas.findRegion("cancel_btn"))
            .build(this);

        // Continue at x 180 and quit at x 50 both sit at y -20, hanging below the frame's bottom
        // edge.
        continueButton = new LabeledButton.LabeledButtonBuilder()
            .create(root)
            .addToGroup(frame)
            .setValue("continue")
            .placeAt(size.x - 130, -20)
            .setImage(atlas.findRegion("purple_btn"))
            .setText(bundle.get("continue"))
            .setAnimated()
            .build(this);

        quitButton = new LabeledButton.LabeledButtonBuilder()
            .create(root)
            .addToGroup(frame)
            .setValue("quit")
            .placeAt(50, -20)
            .setImage(atlas.findRegion("purple_btn"))
            .setText(bundle.get("quit"))
            .setAnimated()
            .build(this);

        // The player panel spans the frame's width at y 145. Its left labels end at 107 and its
        // right labels start at 203, leaving room for the title added next.
        playerPanel = new PlayerPanel(root);
        playerPanel.setBounds(0, 145, PlayerPanel.ITEM_SIZE.width, PlayerPanel.ITEM_SIZE.height);
        frame.addActor(playerPanel);

        // (310 - 90) / 2 = 110, so the title spans x 110 to 200, in the gap between the two
        // players' labels; it is added after the player panel and draws over it.
        Image titleImage = new ImageBuilder()
            .setParent(frame)
            .setBounds((size.x - 90) / 2, 140, 90, 50)
            .fromTexture(assets.getTexture("numtit.png"));
        // Uses the image's exact bounds so the centred text lands in the middle of the image.
        titleLabel = new LabelBuilder()
            .setFactory(root)
            .setParent(frame)
            .setBounds(titleImage.getX(), titleImage.getY(), 90, 50)
            .setAlignment(Align.center)
            .setColor(GOLD)
            .buildText("END\nROUND", 16);

        // Column headers at y 110 sit directly above the scroll area, which runs from y 20 to 110.
        new LabelBuilder()
            .setFactory(root)
            .setParent(frame)
            .setBounds(15, 110, 40, 25)
            .setAlignment(Align.center)
            .setColor(SILVER)
            .buildText("Round", 10);

        new LabelBuilder()
            .setFactory(root)
            .setParent(frame)
            .setBounds(45, 110, 85, 25)
            .setAlignment(Align.center)
            .setColor(SILVER)
            .buildText("Score", 10);

        new LabelBuilder()
            .setFactory(root)
            .setParent(frame)
            .setBounds(180, 110, 85, 25)
            .setAlignment(Align.center)
            .setColor(SILVER)
            .buildText("Score", 10);

        scoreTable = new VerticalGroup();
        scoreTable.space(2);
        scoreTable.pad(2);

        scrollPane = new ScrollPane(scoreTable);
        scrollPane.setBounds(5, 20, CounterPanel.size.width, 90f);
        // Horizontal scrolling is off and vertical is on, so rows that overflow the 90 px height
        // scroll up and down.
        scrollPane.setScrollingDisabled(true, false);

        frame.addActor(scrollPane);
    }

    /**
     * Uses game.targetScore as the shown target and handWinner for the crown. Clearing first keeps
     * rows from piling up across calls. There is one row per finished round, then an empty
     * next-round row: handCount 3 gives rows 1 to 3 and a blank row 4.
     */
    public final void populate(Game game) {
        playerPanel.update(game.seats, game.targetScore, game.handWinner);

        scoreTable.clear();
        // one row per finished round, each seat's score if it has one
        for (int round = 0; round < game.handCount; round++) {
            // Each row is built with scoreTable as parent, so the clear above also removes it on
            // the next call.
            CounterPanel.Builder builder = new CounterPanel.Builder();
            builder.context = root;
            builder.parent = scoreTable;
            final CounterPanel counter = builder
                .setSize(CounterPanel.size.width, CounterPanel.size.height)
                .build();

            counter.setRound(round + 1);
            for (int index = 0; index < 2; index++) {
                Seat s = game.seatAt(index);
                // A seat with fewer hand scores than round + 1 leaves that row's label as the
                // builder made it.
                if (s.handScores.size() > round) {
                    int score = s.handScores.get(round);
                    counter.labels.get(index).setText(String.valueOf(score));
                }
            }
        }

        // empty row for the upcoming round
        CounterPanel.Builder finalBuilder = new CounterPanel.Builder();
        finalBuilder.context = root;
        finalBuilder.parent = scoreTable;
        final CounterPanel finalRound = finalBuilder
            .setSize(CounterPanel.size.width, CounterPanel.size.height)
            .build();
        finalRound.setRound(game.handCount + 1);

        // Snaps the drawn scroll offset to the current one, with no animated glide after the rows
        // change.
        scrollPane.updateVisualScroll();
    }

    /**
     * Shows matchWinner's crown and a single row numbered 1 at 270 by 20, with no per-round scores.
     */
    public final void populateFinal(Game game) {
        playerPanel.update(game.seats, game.targetScore, game.matchWinner);

        // Removes the per-round rows that populate may have added.
        scoreTable.clear();

        CounterPanel.Builder builder = new CounterPanel.Builder();
        builder.context = root;
        builder.parent = scoreTable;
        final CounterPanel counter = builder
            .setSize(270f, 20f)
            .build();

        counter.setRound(1);

        scrollPane.updateVisualScroll();
    }

    public final void showEndPrompt() {
        // With close hidden, the prompt leaves continue and quit as the only buttons.
        closeButton.setVisible(false);
        continueButton.setVisible(true);
        quitButton.setVisible(true);

        toFront();
        show();
    }

    /**
     * With a null controller, continue and quit only bring the dialog to the front and toggle it.
     */
    public final void setController(GameController cont) {
        controller = cont;
    }

    PlayerPanel playerPanel;
    VerticalGroup scoreTable;
    ScrollPane scrollPane;

    ToggleButton closeButton;
    LabeledButton continueButton;
    LabeledButton quitButton;
    Label titleLabel;


    @Override
    public final void onText(String text) {
        switch (text) {
            case "close":
                toggle();
                break;
            case "continue":
                if (controller != null) {
                    // Starts the next hand before toggling the dialog.
                    controller.startNextHand();

                    toFront();

                    toggle();
                } else {
                    toFront();
                    toggle();
                }
                break;
            case "quit":
                if (controller != null) {
                    GameRoot gameRoot = controller.game.root;

                    // Takes the root from the controller's game rather than this dialog; the new
                    // MainScreen gets "play".
                    gameRoot.changeScene(new MainScreen(gameRoot, "play"));
                } else {
                    toFront();
                    toggle();
                }
                break;
        }
    }

    /**
     * stage must be called first, because it creates the dialog; before that, size and target
     * throw NullPointerException, and build returns null.
     */
    public static final class Builder {
        ResultDialog dialog;

        public final Builder size(float width, float height) {
            dialog.setBounds(0f, 0f, width, height);
            return this;
        }

        public final Builder target(GameScreen screen) {
            screen.addToStage(dialog);
            return this;
        }

        public final ResultDialog build() {
            return dialog;
        }

        public final Builder stage(GameScreen stage) {
            dialog = new ResultDialog(stage);
            return this;
        }
    }
}
