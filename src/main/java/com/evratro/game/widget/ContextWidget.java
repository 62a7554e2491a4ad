package com.evratro.game.widget;

import com.evratro.support.gdx.widget.SlidePanel;
import com.milator.game.Database;
import com.milator.game.GameScreen;
import com.milator.game.SoundEffects;

public class ContextWidget extends SlidePanel {
    public GameScreen context;
    public Database session;
    public SoundEffects sounds;

    /**
     * Caches the context's session and sounds. dispose sets all three fields to null, so they must
     * not be used afterwards.
     */
    public ContextWidget(GameScreen context) {
        super(context);
        this.context = context;
        this.session = context.session;
        this.sounds = context.sounds;
    }

    @Override
    public void dispose() {
        super.dispose();
        this.session = null;
        this.sounds = null;
        this.context = null;
    }

}
