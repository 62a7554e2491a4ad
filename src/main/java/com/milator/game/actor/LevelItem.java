/*
 * Scalable button tile for one level in the level-select grid. LevelSelectDialog.populateLevels
 * fills its data, listener, images and labels directly, then attaches the click listener. A click
 * reaches the listener only when the level's Bet is unlocked.
 */
package com.milator.game.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.GameScreen;
import com.cymetec.game.model.Bet;
import com.evratro.game.widget.ScaleButton;

public final class LevelItem extends ScaleButton {
    /**
     * Set by the dialog before the tile is shown. It supplies the level number, the unlocked flag
     * and the stakes drawn on the tile.
     */
    Bet levelData;
    LevelSelectListener listener;
    Image levelImage, lockImage, infoBackground;
    Label levelLabel, minLabel, maxLabel;
    I18NBundle bundle;
    TextureAtlas levelAtlas, atlas;
    
    public LevelItem(GameScreen game) {
        super(game);

        setTransform(true);
        bundle = assets.getBundle("datas");
        atlas = assets.getAtlas("cm.atlas");
        levelAtlas = assets.getAtlas("lev.atlas");
    }

    @Override
    public final void onClick() {
        // Tiles whose level is not unlocked are drawn locked and ignore clicks. levelData must be
        // set before any click, or this throws.
        if (!levelData.unlocked) {
            return;
        }
        
        // A null listener makes clicks on unlocked tiles do nothing.
        if (listener != null) {
            listener.onLevelSelected(levelData);
        }
    }
    
    /**
     * Only a holder for the item: populateLevels assigns its item field directly, and it has no
     * methods.
     */
    public static final class LevelItemBuilder {
        LevelItem item;
        
    }
    
    public interface LevelSelectListener {
        void onLevelSelected(Bet data);
    }
}
