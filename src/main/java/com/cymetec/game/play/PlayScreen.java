/*
 * The play screen. create() loads atlases and the level background, then lays out the table image,
 * bet area, knock panel, buttons and dialogs. It then builds a GameController, starts a match and
 * shows the pot. Button presses come back through onText, and the controller's finish signal comes
 * through onFinished. dispose releases the background, the controller and any timer.
 */
package com.cymetec.game.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Timer;
import com.ixsario.kingads.AdManager;
import com.milator.game.AvatarAssets;
import com.milator.game.GameRoot;
import com.milator.game.GameScreen;
import com.milator.game.actor.HelpDialog;
import com.cymetec.game.model.Bet;
import com.milator.game.play.actor.BetArea;
import com.milator.game.play.actor.KnockInfoPanel;
import com.milator.game.play.actor.MenuDialog;
import com.cymetec.play.controller.GameController;
import com.game.play.listener.FinishListener;
import com.milator.game.support.common.NumberFormatter;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.support.gdx.widget.ToggleButton;

public final class PlayScreen extends GameScreen implements FinishListener, TextCallback {

    ToggleButton menuButton, sortButton;
    public KnockInfoPanel knockInfoPanel;
    public HelpDialog helpDialog;
    public BetArea betArea;
    public MenuDialog menuDialog;
    public GameController controller;
    private Texture background2;

    private Timer timer;
    public Bet bet;

    @Override
    public final void onText(String text) {
        // text is the value given to each ToggleButton in create, here "menu" or "sort".
        switch (text) {
            case "menu":
                menuDialog.toggle();
                break;
            case "sort":
                controller.boardView.sortHand();
                break;
        }
        // Plays the click for any text, including values that match no case.
        sounds.playClick();
    }


    @Override
    public final void onFinished() {
        // Called by the controller, which gets this screen through setListener in create.
        AdManager.showInterstitialAd();
    }

    public PlayScreen(GameRoot root, Bet bet) {
        super(root);
        this.bet = bet;
    }

    @Override
    public final void onBackPressed() {
        menuDialog.toggle();
    }

    @Override
    public final void create() {
        super.create();

        // Loads the "datas" bundle and the "cm.atlas" atlas here. The "sourcegi.atlas" atlas is
        // kept because it supplies the button images below.
        assets.getBundle("datas");
        assets.getAtlas("cm.atlas");
        TextureAtlas atlas = assets.getAtlas("sourcegi.atlas");

        // File name is the folder, the bet's level and ".jpg". This texture is owned here and
        // released in dispose.
        background2 = new Texture(Gdx.files.internal(assets.getFolder() + bet.level + ".jpg"));
        setBackground(background2);

        // Simplifies to (worldHeight - 60) / 2; for example, a height of 270 gives 105.
        float y = ((worldHeight - 50) - 120 + 110) / 2;

        ImageBuilder image = new ImageBuilder();
        // Centres a 250-wide image. With worldWidth 480, x is (480-250)/2 = 115.
        image.setAdder(this).setBounds((worldWidth - 250) / 2, y, 250, 120)
                .fromRegion(AvatarAssets.getTypeRegion(assets, bet.type, "table"));

        // BetArea fixes x at 4, so it sits 4 units from the top-left corner.
        betArea = new BetArea.BetAreaBuilder()
                .setGame(this)
                .setStage(this)
                .setPlacement(worldHeight - BetArea.SIZE.height - 4, BetArea.SIZE.width, BetArea.SIZE.height)
                .build();

        // Sits in the top-right corner with a 1-unit margin.
        knockInfoPanel = new KnockInfoPanel.Builder()
                .stage(this).target(this)
                .bounds(worldWidth - KnockInfoPanel.SIZE.width - 1, worldHeight - KnockInfoPanel.SIZE.height - 1, KnockInfoPanel.SIZE.width, KnockInfoPanel.SIZE.height)
                .build();

        // The 28-unit button ends 8 units from the right edge, since worldWidth-36+28 =
        // worldWidth-8.
        sortButton = new ToggleButton.ToggleButtonBuilder()
                .create(this)
                .addToRoot(this).setValue("sort")
                .setRect(worldWidth - 36, 8, 28, 28)
                .setImage(atlas.findRegion("sort_btn"))
                .build(this);

        // Mirrors the sort button in the bottom-left corner.
        menuButton = new ToggleButton.ToggleButtonBuilder()
                .create(this)
                .addToRoot(this).setValue("menu")
                .setRect(8, 8, 28, 28)
                .setImage(atlas.findRegion("menu_btn"))
                .build(this);

        // Built after the widgets it may drive. session.bounds supplies the seat count.
        controller = new GameController(this, session.bounds, bet);
        controller.setListener(this);

        // The menu dialog moves between a closed spot just above the top edge and an open spot in
        // the middle of the screen.
        menuDialog = new MenuDialog.Builder()
                .stage(this).target(this).name("menu")
                .size(MenuDialog.SIZE.x, MenuDialog.SIZE.y)
                .closedPosition((worldWidth - MenuDialog.SIZE.x) / 2, worldHeight)
                .openPosition((worldWidth - MenuDialog.SIZE.x) / 2, (worldHeight - MenuDialog.SIZE.y) / 2)
                .build();

        helpDialog = new HelpDialog.HelpDialogBuilder()
                .create(this)
                .addTo(this)
                .setSize(worldWidth, worldHeight)
                .build();


        // The match starts before the pot is read, so the bet area shows the pot of the new match.
        controller.startNewMatch();
        // Replaces the bet area's "900.00G" start text with the pot in short form.
        betArea.setAmount(NumberFormatter.formatAbbreviated(Long.valueOf(controller.table.pot)));
    }


    @Override
    public final void dispose() {
        super.dispose();
        // This screen created the background texture, so it releases it here.
        background2.dispose();
        controller.dispose();
        // The null check lets dispose run when no timer was made.
        if (timer != null) {
            timer.stop();
            timer.clear();
        }
    }


}//screen class
