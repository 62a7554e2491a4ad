/*
 * Full-screen level picker: a dark backdrop, a two-row paged scroller of LevelItem tiles and a
 * close button. Tiles are built once in the constructor from Levels.getLevels for the account's
 * current round, and populateLevels is called only there. The dialog is each tile's listener. A
 * chosen level is passed to mainScreen.betDialog only when the account balance covers its minimum
 * stake. The builder sets the open and closed positions, the tag and the TextAndDoneCallback
 * listener.
 */
package com.milator.game.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Align;
import com.milator.game.GameScreen;
import com.milator.game.Levels;
import com.milator.game.MainScreen;
import com.cymetec.game.model.Bet;
import com.milator.game.support.common.NumberFormatter;
import com.milator.game.support.gdx.builder.ImageBuilder;
import com.milator.game.support.gdx.builder.LabelBuilder;
import com.evratro.support.gdx.util.TextAndDoneCallback;
import com.evratro.support.gdx.util.TextCallback;
import com.evratro.support.gdx.widget.PagedScroller;
import com.evratro.support.gdx.widget.ToggleButton;
import com.evratro.game.widget.ContextWidget;

import java.util.ArrayList;
import java.util.List;

public final class LevelSelectDialog extends ContextWidget implements LevelItem.LevelSelectListener, TextCallback {
    ToggleButton closeButton;
    PagedScroller levelGrid;
    I18NBundle bundle;
    MainScreen mainScreen;
    List<Actor> levelActors;
    
    public LevelSelectDialog(GameScreen game) {
        super(game);
        
        // This throws ClassCastException unless the screen is a MainScreen. onLevelSelected needs
        // its betDialog.
        this.mainScreen = (MainScreen) game;
        bundle = assets.getBundle("datas");
        
        TextureAtlas atlas = assets.getAtlas("cm.atlas");
        
        // The backdrop covers the whole world area and is added before the grid and close button,
        // so it is drawn beneath them.
        new ImageBuilder().setParent(this)
                .setBounds(0, 0, worldWidth, worldHeight)
                .fromTexture(assets.getTexture("upgblack.png"));
        
        levelGrid = new PagedScroller.Builder()
            .create(context)
            .attachTo(this)
            .setTwoRows()
            .setBounds(0.5f * (worldWidth - 470.0f), worldHeight - 208.0f - 10.0f)
            .setArrowTexture(assets.getTexture("scleft.png"))
            .setArrowRegions(atlas.findRegion("right_arrow"))
            .layoutArrows()
            .layoutScroller()
            .padRows()
            .setWideStep()
            .get();
        
        // A 32x32 button inset 6 units from the top-right corner. Its "close" value reaches
        // onText.
        closeButton = new ToggleButton.ToggleButtonBuilder()
            .create(context).addToGroup(this).setValue("close")
            .setRect(worldWidth - 38, worldHeight - 38, 32, 32)
            .setImage(atlas.findRegion("cancel_btn")).build(this);
        
        levelActors = new ArrayList<>();
        
        populateLevels(Levels.getLevels(this.session.account.round));
    }

    @Override
    public final void onText(String value) {
        switch (value) {
            case "close":
                toggle();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onLevelSelected(Bet data) {
        // Balance below minStake is ignored silently, and equal passes. With balance 500 and
        // minStake 1000 nothing happens. With balance 1000 the bet dialog opens.
        if (context.session.account.balance < data.minStake) {
            return;
        }
        
        mainScreen.betDialog.setBetInfo(data);
    }
    
    private void populateLevels(List<Bet> levels) {
        // Emptying the list first keeps a rebuild from repeating tiles, since the same list is
        // handed to the grid.
        levelActors.clear();

        for (final Bet data : levels) {
            // The builder only holds the item. Every field is assigned directly, and the listener
            // is this dialog.
            LevelItem.LevelItemBuilder builder = new LevelItem.LevelItemBuilder();
            builder.item = new LevelItem(context);
            builder.item.levelData = data;
            builder.item.setBounds(0, 0, 110, 98);
            builder.item.listener = this;

            LevelItem item = builder.item;
            // In scene2d, clear() on a group also removes its listeners and actions.
            // attachClickListener runs after it, so what it sets up survives.
            item.clear();
            // The base image fills the whole 110x98 tile. Its region is looked up by name "level"
            // and index levelData.level.
            item.levelImage = new ImageBuilder().setAdder(item.root).setParent(item)
                    .setBounds(0, 0, item.getWidth(), item.getHeight())
                    .fromRegion(item.levelAtlas.findRegion("level", item.levelData.level));
            // Unlocked levels show their min and max stakes. All others show a lock and the level
            // number, matching LevelItem.onClick, which ignores them.
            if (item.levelData.unlocked) {
                // A dark strip inset 3 units, 104 wide and 33 tall, along the tile's bottom. The
                // two stake labels at y=21 and y=6 sit on it.
                item.infoBackground = new ImageBuilder().setAdder(item.root).setParent(item)
                        .setBounds(3, 3, item.getWidth() - 6, 33)
                        .fromRegion(item.atlas.findRegion("black_bg_small"));
                // Gives a line such as "Min: " plus the abbreviated stake, then the localised
                // "golds" word.
                String minText = "Min: " + NumberFormatter.formatAbbreviated(item.levelData.minStake) + " "
                        + item.bundle.get("golds");
                item.minLabel = new LabelBuilder().setFactory(item.root).setParent(item)
                        .setBounds(10, 21, 100, 15).setFontScale(0.9f).setAlignment(9).buildText(minText, 11);
                String maxText = "Max: " + NumberFormatter.formatAbbreviated(item.levelData.maxStake) + " "
                        + item.bundle.get("golds");
                item.maxLabel = new LabelBuilder().setFactory(item.root).setParent(item)
                        .setBounds(10, 6, 100, 15).setFontScale(0.9f).setAlignment(9).buildText(maxText, 11);
            } else {
                // The lock image is inset 1 unit on every side and covers the level art.
                item.lockImage = new ImageBuilder().setAdder(item.root).setParent(item)
                        .setBounds(1, 1, item.getWidth() - 2, item.getHeight() - 2)
                        .fromRegion(item.levelAtlas.findRegion("level_lock"));
                String levelText = item.bundle.get("Level") + " " + item.levelData.level;
                item.levelLabel = new LabelBuilder().setFactory(item.root).setParent(item)
                        .setBounds(0, 10, item.getWidth(), 24).setFontScale(0.8f).setAlignment(Align.center).buildText(levelText, 13);
            }
            builder.item.attachClickListener();
            levelActors.add(builder.item);
        }
        
        // All tiles go to the scroller in the order Levels.getLevels returned them.
        levelGrid.setItems(levelActors);
    }
    
    // BUILDER
    public static final class LevelSelectDialogBuilder {
        LevelSelectDialog actor;

        public final LevelSelectDialogBuilder create(GameScreen game) {
            actor = new LevelSelectDialog(game);
            return this;
        }

        public final LevelSelectDialogBuilder addTo(GameScreen game) {
            game.addToStage(actor);
            return this;
        }

        public final LevelSelectDialogBuilder setTopY(float y) {
            // The closed position is (0, y). resetPosition sets the open position to (0, 0).
            actor.setClosedPosition(0, y);
            return this;
        }

        public final LevelSelectDialogBuilder setSize(float y, float width, float height) {
            actor.setBounds(0, y, width, height);
            return this;
        }

        public final LevelSelectDialogBuilder withText(final String text) {
            actor.setTag(text);
            return this;
        }

        public final LevelSelectDialogBuilder resetPosition() {
            actor.setOpenPosition(0, 0);
            return this;
        }

        public final LevelSelectDialog build(TextAndDoneCallback listener) {
            // The listener is the callback the dialog reports to. build returns the same actor
            // that create made.
            actor.setListener(listener);
            return actor;
        }
    }
}
