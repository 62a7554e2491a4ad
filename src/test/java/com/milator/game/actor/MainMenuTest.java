/*
 * Exercises the main menu end to end. Each test starts a new install through GameHarness, waits
 * for MainScreen and stops the game afterwards. Game state is changed and read through call and
 * run, so the game thread sees it between frames, and waitSettled waits for slide panels to finish
 * moving. The tests cover the bet slider's limits, the stats panel, saving and reloading the
 * profile, the sound toggle, the help pages, the gift and its hourly reset, rewarded video, the
 * back-key prompt and the store links.
 */
package com.milator.game.actor;

import static com.milator.game.GameHarness.call;
import static com.milator.game.GameHarness.click;
import static com.milator.game.GameHarness.dialog;
import static com.milator.game.GameHarness.idle;
import static com.milator.game.GameHarness.run;
import static com.milator.game.GameHarness.tap;
import static com.milator.game.GameHarness.waitForDialog;
import static com.milator.game.GameHarness.waitForScene;
import static com.milator.game.GameHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.cymetec.game.model.Account;
import com.evratro.support.gdx.widget.SlidePanel;
import com.google.android.gms.ads.reward.b;
import com.ixsario.kingads.AdManager;
import com.ixsario.kingads.TimeReceiver;
import com.milator.game.GameHarness;
import com.milator.game.Levels;
import com.milator.game.MainScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The main menu's jobs, each run in the game started from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * GameHarness.start deletes this save file on a new install; the settings test reads it and
     * then corrupts it.
     */
    static final File SAVE = new File("data.bin");
    MainScreen menu;

    @Before
    public void startAtTheMenu() {
        GameHarness.start();
        menu = waitForScene(MainScreen.class);
    }

    @After
    public void stop() {
        GameHarness.stop();
    }

    private Account account() {
        return menu.session.account;
    }

    /**
     * Waits until the panel's open state matches and it has no actions left, so later taps meet
     * the settled layout.
     */
    private static void waitSettled(final SlidePanel panel, final boolean open) {
        waitUntil(() -> call(() -> panel.isOpened() == open && panel.getActions().size == 0), "the panel to settle");
    }

    private static String text(final com.badlogic.gdx.scenes.scene2d.ui.Label label) {
        return call(() -> label.getText().toString());
    }

    private static List<String> labels(AlertDialog dialog) {
        List<String> labels = new ArrayList<>();
        for (Button button : GameHarness.buttons(dialog)) labels.add(button.getText().toString());
        return labels;
    }

    /** The hit area a TextButton bar adds last. */
    private static Actor hitArea(Group bar) {
        return call(() -> bar.getChildren().peek());
    }

    @Test
    public void tablesTileOpensTheBetDialogWhoseSliderStaysWithinStakesAndGold() {
        // With only 30 gold, part of the first table's 10 to 50 stake range exceeds the balance,
        // which the slider checks below rely on.
        run(() -> account().balance = 30);
        assertTrue(tap(menu.menuBar.tablesButton));
        waitSettled(menu.tablesPanel, true);
        List<Actor> tiles = menu.tablesPanel.levelActors;
        assertEquals(26, tiles.size());

        // On a new account the second tile is expected to be locked, so tapping it leaves the bet
        // dialog hidden.
        tap(tiles.get(1));
        idle(300);
        assertFalse(call(() -> menu.betDialog.isVisible()));

        tap(tiles.get(0));
        BetDialog dialog = menu.betDialog;
        waitSettled(dialog.frame, true);
        assertTrue(call(() -> dialog.isVisible()));
        Slider slider = dialog.betSlider;
        // The dialog edits Levels.levels[0] itself, and its slider spans 10 to 50 in steps of 10.
        assertEquals(Levels.levels[0], dialog.betInfo);
        assertEquals(10f, slider.getMinValue(), 0f);
        assertEquals(50f, slider.getMaxValue(), 0f);
        assertEquals(10f, slider.getStepSize(), 0f);

        // A value of 50 exceeds the 30 gold and is refused, so the slider stays at 10. A value of
        // 30 is accepted and reaches both initialStake and the label.
        run(() -> slider.setValue(50));
        assertEquals(10f, call(() -> slider.getValue()), 0f);
        assertEquals(10, dialog.betInfo.initialStake);
        run(() -> slider.setValue(30));
        assertEquals(30, dialog.betInfo.initialStake);
        assertEquals("30", text(dialog.betLabel));

        tap(dialog.closeButton);
        waitUntil(() -> !call(() -> dialog.isVisible()), "the bet dialog to close");
    }

    @Test
    public void profileBarOpensTheStatsPanelWithCurrentValues() {
        // The stats are set on the game thread before the panel opens so that it shows them; a
        // peak of 2500 appears abbreviated as 2.5K.
        run(() -> {
            Account a = account();
            a.round = 4;
            a.losses = 12;
            a.streak = 5;
            a.maxBet = 60;
            a.peak = 2500;
        });
        // The profile bar is tapped through its hit area, which is its last child.
        tap(hitArea(menu.profileWidget));
        ProfileInfo panel = menu.profilePanel;
        waitSettled(panel, true);
        assertEquals("Level: 4", text(panel.levelLabel));
        assertEquals("Games played: 12", text(panel.gamePlaysLabel));
        assertEquals("Games won: 5", text(panel.gameWinLabel));
        assertEquals("Best score: 60", text(panel.maxScoreLabel));
        assertEquals("Most gold: 2.5K", text(panel.maxGoldsLabel));
    }

    @Test
    public void settingsNameAndAvatarAreSavedMaskedAndReadBackAtTheNextStart() throws Exception {
        assertTrue(tap(menu.iconBar.optionsButton));
        ProfileEditor editor = menu.optionsPanel;
        waitSettled(editor, true);

        // The field is cleared, focused by a tap and fed typed characters; the spaces around " Zed
        // " are trimmed from the stored name.
        run(() -> editor.nameField.setText(""));
        tap(editor.nameField);
        run(() -> {
            InputProcessor input = Gdx.input.getInputProcessor();
            for (char c : " Zed ".toCharArray()) input.keyTyped(c);
        });
        assertEquals("Zed", account().name);
        assertEquals("Zed", text(menu.profileWidget.nameLabel));

        Group flipper = editor.avatarPicker;
        // Child 2 of the picker sets avatar index 2, and two taps on child 3 then bring it to 46.
        tap(call(() -> flipper.getChildren().get(2)));
        assertEquals(2, account().index);
        tap(call(() -> flipper.getChildren().get(3)));
        tap(call(() -> flipper.getChildren().get(3)));
        assertEquals(46, account().index);

        // After stopping, the save does not contain the name as plain bytes.
        GameHarness.stop();
        assertFalse(new String(Files.readAllBytes(SAVE.toPath())).contains("Zed"));
        // The application is unchanged, so start keeps data.bin and the game reads the name and
        // avatar back from it.
        GameHarness.start();
        menu = waitForScene(MainScreen.class);
        assertEquals("Zed", account().name);
        assertEquals(46, account().index);

        // A three-byte file that cannot be read as a save makes load fall back to the default name
        // Player.
        Files.write(SAVE.toPath(), new byte[] {1, 2, 3});
        run(() -> menu.session.load());
        assertEquals("Player", account().name);
    }

    @Test
    public void soundToggleSetsTheFlagEverySoundChecks() {
        IconBar bar = menu.iconBar;
        // account().visible is the sound flag, and each tap on soundButton flips both the flag and
        // the button's on state.
        assertTrue(account().visible);
        tap(bar.soundButton);
        assertFalse(account().visible);
        assertFalse(bar.soundButton.isOn());
        tap(bar.soundButton);
        assertTrue(account().visible);
    }

    @Test
    public void helpShowsEightPagesTurnedByTheArrowsAndCloses() {
        tap(menu.iconBar.helpButton);
        HelpDialog help = menu.helpDialog;
        waitSettled(help.frame, true);
        // There are eight pages with the first showing, and each arrow tap changes which page is
        // visible.
        assertEquals(8, help.pages.size());
        assertTrue(call(() -> help.pages.get(0).isVisible()));

        tap(help.rightArrow);
        waitUntil(() -> call(() -> !help.pages.get(0).isVisible() && help.pages.get(1).isVisible()), "page 2");
        tap(help.leftArrow);
        waitUntil(() -> call(() -> help.pages.get(0).isVisible() && !help.pages.get(1).isVisible()), "page 1");

        tap(help.closeButton);
        waitUntil(() -> !call(() -> help.isVisible()), "help to close");
    }

    @Test
    public void giftOkGivesTwoHundredOnceAndTheHourlyResetBringsANewGiver() {
        GiftPanel gift = menu.giftActor;
        // Before the gift is claimed, the giver's avatar shows and the gift icon is hidden.
        assertTrue(call(() -> gift.avatar.isVisible() && !gift.giftIcon.isVisible()));
        assertFalse(AdManager.isGiftClaimed());

        tap(hitArea(gift));
        AlertDialog dialog = waitForDialog();
        assertEquals("Gift Coins", shadowOf(dialog).getTitle());
        click(dialog, "OK");
        // The 200-gold gift lands on the new account's 950, giving 1150.
        waitUntil(() -> call(() -> account().balance == 1150), "the gift's gold");
        assertTrue(call(() -> menu.bonusDialog.isVisible()));
        assertEquals("200", text(menu.bonusDialog.amountLabel));
        assertTrue(call(() -> !gift.avatar.isVisible() && gift.giftIcon.isVisible()));
        assertTrue(AdManager.isGiftClaimed());
        // Claiming the gift schedules the alarm that later resets it.
        AlarmManager alarms = GameHarness.activity.getSystemService(AlarmManager.class);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        tap(menu.bonusDialog.bonusPanel);
        waitUntil(() -> !call(() -> menu.bonusDialog.isVisible()), "the bonus overlay to close");
        // The gold widget groups digits with dots, so 1150 reads 1.150.
        assertEquals("1.150", text(menu.goldWidget.goldLabel));

        // A second tap while the gift is claimed opens no dialog.
        tap(hitArea(gift));
        idle(200);
        assertNull(dialog());

        // Calling TimeReceiver directly does the hourly reset: it unclaims the gift, cancels the
        // alarm and brings back a giver, and a table stays assigned.
        new TimeReceiver().onReceive(GameHarness.activity, new Intent());
        assertFalse(AdManager.isGiftClaimed());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        waitUntil(() -> call(() -> gift.avatar.isVisible() && !gift.giftIcon.isVisible()), "a new giver");
        assertNotNull(account().table);
    }

    @Test
    public void watchShowsNoAdsUntilAnAdLoadsThenItsRewardGivesFiveHundred() {
        // With no rewarded ad loaded, the watch button shows only a notice starting "No ads".
        tap(menu.menuBar.watchButton);
        AlertDialog notice = waitForDialog();
        assertEquals("Confirm", shadowOf(notice).getTitle());
        assertTrue(shadowOf(notice).getMessage().toString().startsWith("No ads"));
        click(notice, "OK");

        // b.last is the latest rewarded ad object; once it is marked loaded, the next tap offers
        // the video.
        final b ad = b.last;
        ad.setLoaded(true);
        tap(menu.menuBar.watchButton);
        waitUntil(() -> dialog() != null && dialog() != notice, "the video prompt");
        assertEquals("Bonus Coins", shadowOf(dialog()).getTitle());
        click(dialog(), "OK");
        assertEquals(1, ad.shows);

        // Invoking the listener's a with an item whose a() is 500 delivers the reward, which is
        // added to 950 to give 1450 after the prompt.
        ad.listener.a(new com.google.android.gms.ads.reward.a() {
            public int a() { return 500; }
            public String b() { return "Coins"; }
        });
        idle(0);
        assertEquals("Get Free Coin", shadowOf(dialog()).getTitle());
        click(dialog(), "OK");
        waitUntil(() -> call(() -> account().balance == 1450), "the reward's gold");
        assertTrue(call(() -> menu.bonusDialog.isVisible()));
        assertEquals("500", text(menu.bonusDialog.amountLabel));
    }

    @Test
    public void backOpensTheExitPromptAndRateAndMoreGamesOpenTheirStorePages() {
        // BACK opens a Confirm prompt with Exit, Cancel and More, and Cancel closes it with no
        // dialog left.
        GameHarness.key(Input.Keys.BACK);
        AlertDialog exit = waitForDialog();
        assertEquals("Confirm", shadowOf(exit).getTitle());
        assertTrue(labels(exit).containsAll(java.util.Arrays.asList("Exit", "Cancel", "More")));
        click(exit, "Cancel");
        assertNull(dialog());

        String developer = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
        GameHarness.key(Input.Keys.BACK);
        // More opens the developer's store page.
        click(waitForDialog(), "More");
        assertEquals(developer, nextStarted().getDataString());

        tap(menu.iconBar.facebookButton);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + GameHarness.activity.getPackageName(), rate.getDataString());

        tap(menu.iconBar.gamesButton);
        assertEquals(developer, nextStarted().getDataString());
    }

    /**
     * Polls the record of started activities until one appears, taking it off so the next call
     * sees the following intent.
     */
    private static Intent nextStarted() {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, "an intent");
        return started[0];
    }
}
