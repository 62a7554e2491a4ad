/*
 * Main menu screen. create() builds every widget, adds each one to the stage and registers this
 * screen as the ad, gift and reward listener. show() then decides the gift state, so create() must
 * run first. Ad callbacks post their work to the game thread. There they change session.account
 * (table and balance) and drive giftActor, bonusDialog and, through BonusDialog, goldWidget. Text
 * values from the widgets come back through onText and onTextReady, which route them by string.
 */
package com.milator.game;

import com.ads.videofree.AdCallback;
import com.ads.videofree.RewardAds;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.I18NBundle;
import com.ixsario.kingads.AdListener;
import com.ixsario.kingads.AdManager;
import com.ixsario.kingads.GiftListener;
import com.milator.game.actor.BetDialog;
import com.milator.game.actor.BonusDialog;
import com.milator.game.actor.GiftPanel;
import com.milator.game.actor.GoldPanel;
import com.milator.game.actor.HelpDialog;
import com.milator.game.actor.LevelSelectDialog;
import com.milator.game.actor.MenuBar;
import com.milator.game.actor.IconBar;
import com.milator.game.actor.PlayerPanel;
import com.milator.game.actor.ProfileEditor;
import com.milator.game.actor.ProfileInfo;
import com.milator.game.actor.ProfileInfoPanel;
import com.milator.game.actor.StoreDialog;
import com.milator.game.actor.TitleBanner;
import com.milator.game.support.common.AppLifecycle;
import com.milator.game.support.common.TaskRunner;
import com.evratro.support.gdx.util.TextAndDoneCallback;
import com.evratro.support.gdx.util.TextCallback;

public final class MainScreen extends GameScreen implements
        AdCallback, AdListener, GiftListener,
        TextCallback, TextAndDoneCallback {

    private I18NBundle bundle;
    public BetDialog betDialog;
    public BonusDialog bonusDialog;
    public MenuBar menuBar;
    public GiftPanel giftActor;
    public ProfileInfoPanel giftBox;
    public GoldPanel goldWidget;
    public HelpDialog helpDialog;
    public ProfileEditor optionsPanel;

    public PlayerPanel profileWidget;
    public ProfileInfo profilePanel;
    public StoreDialog storePanel;
    public LevelSelectDialog tablesPanel;
    public TitleBanner titleBanner;
    public IconBar iconBar;

    String screenMode = "none";
    public GameApp app;

    public MainScreen(GameRoot game, String screenMode) {
        super(game);
        // The cast throws ClassCastException if the GameRoot passed in is not a GameApp.
        this.app = (GameApp) game;
        this.screenMode = screenMode;
    }

    @Override
    public final void show() {
        super.show();
        // Paired with AppLifecycle.stop() in hide(), so each show/hide cycle starts and stops it
        // once.
        AppLifecycle.start();
        // Needs giftActor from create(). While the gift is unclaimed, a new table is generated on
        // every show and replaces session.account.table. Once claimed, the panel shows its no-gift
        // state.
        if (!AdManager.isGiftClaimed()) {
            // Takes the first element of the generated list. get(0) throws
            // IndexOutOfBoundsException if the list is empty.
            session.account.table = PlayerGenerator.createPlayers(1, 1).get(0);
            this.giftActor.showGift(session.account.table);
        } else {
            this.giftActor.showNoGift();
        }

        TaskRunner.init();
        new TaskRunner.Task() {
        };

    }


    @Override
    public final void create() {
        super.create();
        setBackground(new Texture("hg.jpg"));
        bundle = assets.getBundle("datas");

        // Each shown builder chain calls create first, because addTo and the setters act on the
        // instance that create made. addTo puts the widget on this screen's stage. Later widgets
        // are drawn over earlier ones. With a 480x270 world the icon bar gets 230 and 480.
        iconBar = new IconBar.IconBarBuilder()
                .create(this)
                .addTo(this)
                .build(worldHeight - 40, worldWidth);


        // With a 480x270 world the banner is placed at x = 240 - 75 = 165 and y = 270 - 84 = 186.
        this.titleBanner = new TitleBanner.TitleBannerBuilder()
                .create(this)
                .addTo(this)
                .build(worldWidth / 2 - 75, worldHeight - 84);

        // MenuBar.Builder.setPosition returns the MenuBar itself, so this chain ends without a
        // build call.
        this.menuBar = new MenuBar.Builder()
                .create(this)
                .addTo(this)
                .setPosition(worldHeight / 2 - 50, worldWidth);

        // setY with the negative world height places the options panel one world height below the
        // visible area.
        this.optionsPanel = new ProfileEditor.ProfileEditorBuilder().create(this).addTo(this)
                .setName("options").setSize(worldWidth, worldHeight).setY(-viewport.getWorldHeight()).setOrigin().build(this);

        this.tablesPanel = new LevelSelectDialog.LevelSelectDialogBuilder().create(this).addTo(this)
                .withText("tables").setSize(-worldHeight, worldWidth, worldHeight).setTopY(-viewport.getWorldHeight()).resetPosition().build(this);
        // Opened later from MenuBar's "play" branch through setBetInfo. It must exist before the
        // menu is clicked.
        this.betDialog = new BetDialog.Builder().create(this).addTo(this).setSize(worldWidth, worldHeight).build();
        this.storePanel = new StoreDialog.StoreDialogBuilder().create(this).addTo(this).withText("store")
                .setSize(-worldHeight, worldWidth, worldHeight).setTopY(-worldHeight).resetPosition().build(this);
        this.profilePanel = new ProfileInfo.ProfileInfoBuilder().create(this).addTo(this).withText("profile")
                .setTopY(-worldHeight).setX(-worldHeight).resetPosition().build(this);
        this.giftBox = new ProfileInfoPanel.ProfileInfoPanelBuilder().create(this).addTo(this).setName("gift").setPosition(worldWidth - 142, -worldHeight).setSize(worldWidth - 142, -worldHeight).setX(worldWidth - 142).build(this);

        this.profileWidget = new PlayerPanel.PlayerPanelBuilder().create(this).addTo(this).setName("profile")
                .bindPlayer(session.account).setPosition().build(this);

        // setGold receives the balance as it is now. BonusDialog's hideAction calls setGold again
        // after a reward, so the number shown only changes then.
        this.goldWidget = new GoldPanel.GoldPanelBuilder().create(this).addTo(this).setName("gold")
                .setGold(session.account.balance).setPosition().build(this);


        // The gift panel takes session.account.table as it is at creation. show() later replaces that
        // table while the gift is unclaimed.
        this.giftActor = new GiftPanel.GiftPanelBuilder().create(this).addTo(this).setName("gift").setGift(session.account.table).setX(worldWidth - 143).build(this);

        // The builder returns the dialog hidden. onGranted and onRewardConfirmed show it.
        this.bonusDialog =  new BonusDialog.Builder().create(this).addTo(this).setSize(worldWidth, worldHeight).build();
        this.helpDialog = new HelpDialog.HelpDialogBuilder().create(this).addTo(this).setSize(worldWidth, worldHeight).build();
        // Registered last, after giftActor, bonusDialog and goldWidget exist, because the posted
        // callback bodies use those fields.
        AdManager.bindAdListener(this);
        AdManager.bindGiftListener(this);
        RewardAds.setCallback(this);


    }

    @Override
    public final void onText(String text) {
        // A null text throws NullPointerException in the string switch. Values with no case are
        // ignored. "gold" is accepted but does nothing and plays no sound.
        switch (text) {
            case "gold":

                break;
            case "profile":
                this.profilePanel.toggle();
                this.sounds.playClick();
                break;
            case "gift":
                // The prompt's outcome is not handled here. It arrives later through the listener
                // callbacks registered in create().
                AdManager.showGiftPrompt();

                this.sounds.playClick();
                break;

        }
    }

    /**
     * Generates a new gift table the same way show() does for an unclaimed gift. Called on the
     * Android thread, so the work is posted to the game thread.
     */
    @Override
    public final void onReset() {
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                session.account.table = PlayerGenerator.createPlayers(1, 1).get(0);
                giftActor.showGift(session.account.table);
            }
        });
    }

    @Override
    public final void onTextReady(String text) {
        switch (text) {
            case "store":

                // Only "store" is handled. Any other value passes through without effect.
                this.storePanel.showComingSoon();

                break;
        }
    }

    @Override
    public final void onDone() {

    }

    /**
     * Credits 200 gold before the bonus dialog opens. The gold widget is refreshed only when that
     * dialog is dismissed. After this grant the gift panel switches to no-gift. Called on the
     * Android thread, so the work is posted to the game thread.
     */
    @Override
    public final void onGranted() {
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                session.account.addBalance(200);
                bonusDialog.show(200);
                sounds.playBonus();

                giftActor.showNoGift();
            }
        });
    }


    /**
     * Credits 500 gold. Unlike onGranted, the gift panel is left as it is. Posted to the game
     * thread like onGranted.
     */
    @Override
    public final void onRewardConfirmed() {
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                session.account.addBalance(500);
                bonusDialog.show(500);
                sounds.playBonus();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // The back key does not leave directly. It only asks AdManager to show its exit prompt.
        AdManager.showExitPrompt();
    }

    @Override
    public final void dispose() {
        super.dispose();
    }

    @Override
    public final void hide() {
        super.hide();
        // Pairs with AppLifecycle.start() in show().
        AppLifecycle.stop();
    }
}
