package com.milator.game;

import com.evratro.support.gdx.base.Scene;

public class GameScreen extends Scene {
    public GameRoot root;
    public Database session;
    public SoundEffects sounds;

    /**
     * session and sounds are read here, so GameRoot.create must have run first or both stay null.
     */
    public GameScreen(GameRoot scenes) {
        super(scenes);

        this.root = scenes;
        this.session = scenes.session;
        this.sounds = scenes.sounds;
    }
}
