package com.milator.game;

import com.evratro.support.gdx.base.Scene;

public class GameScreen extends Scene {
    public GameRoot root;
    public Database session;
    public SoundEffects screen;

    /**
     * session and screen are read here, so GameRoot.create must have run first or both stay null.
     */
    public GameScreen(GameRoot scenes) {
        super(scenes);

        this.root = scenes;
        this.session = scenes.session;
        this.screen = scenes.screen;
    }
}
