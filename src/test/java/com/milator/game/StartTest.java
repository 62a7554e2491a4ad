/*
 * Starts the game as a new install through GameHarness and waits for MainScreen. On the game
 * thread it then checks that the stage's first child is an Image and that each main widget is
 * visible on the stage with its origin inside the world. It also checks that the menu and gift
 * panel show texts from the datas bundle. tearDown stops the game so each test runs its own
 * window.
 */
package com.milator.game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.I18NBundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        GameHarness.stop();
    }

    @Test
    public void startsToTheMainMenuWithItsWidgets() {
        GameHarness.start();
        final MainScreen main = GameHarness.waitForScene(MainScreen.class);
        // The checks run through run, so actors are read between frames on the game thread and any
        // assertion failure is rethrown here.
        GameHarness.run(() -> {
            assertTrue(main.getStage().getRoot().getChildren().first() instanceof Image);
            for (Actor bar : new Actor[] {main.iconBar, main.titleBanner, main.menuBar, main.profileWidget, main.goldWidget, main.giftActor}) {
                assertSame(main.getStage(), bar.getStage());
                Vector2 at = bar.localToStageCoordinates(new Vector2());
                // Only each widget's bottom-left corner is checked against the world bounds.
                assertTrue(bar.isVisible() && at.x >= 0 && at.y >= 0 && at.x < main.worldWidth && at.y < main.worldHeight);
            }
            I18NBundle datas = main.assets.getBundle("datas");
            assertTrue(texts(main.menuBar).containsAll(Arrays.asList(datas.get("PLAY"), datas.get("TABLES"), datas.get("WATCH"))));
            // The gift text is the haveGift pattern formatted with the current table's name.
            assertTrue(texts(main.giftActor).contains(datas.format("haveGift", main.session.account.table.name)));
        });
    }

    /**
     * Collects the texts of visible labels only, so hidden labels do not satisfy the checks.
     */
    static List<String> texts(Group group) {
        List<String> texts = new ArrayList<>();
        for (Label label : GameHarness.findAll(group, Label.class)) if (label.isVisible()) texts.add(label.getText().toString());
        return texts;
    }
}
