package com.milator.game;

import com.evratro.support.gdx.base.SceneGroup;

public class GameScreenBase extends SceneGroup {

    public GameScreen root;
    public Database session;
    public SoundEffects sounds;

    /**
     * Copies root, session and sounds once; later changes to the scene's fields are not seen here.
     */
    public GameScreenBase(GameScreen scene) {
        super(scene);

        this.root = scene;
        this.session = scene.session;
        this.sounds = scene.sounds;
    }

    @Override
    public void dispose() {
        super.dispose();

        // These fields are null after dispose.
        session = null;
        sounds = null;
        root = null;
    }
}
