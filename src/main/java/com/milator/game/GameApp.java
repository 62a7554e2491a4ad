package com.milator.game;

import com.badlogic.gdx.Gdx;
import com.milator.game.splash.SplashScene;
import com.milator.game.support.common.AppLifecycle;

public final class GameApp extends GameRoot {
    boolean loaded;

    @Override
    public final void create() {
        super.create();
        // loaded records whether the first load succeeded. pause() saves the session only in that
        // case.
        this.loaded = this.session.load();
        Gdx.app.log(this.tag, "step 1");
        AppLifecycle.start();
        Gdx.app.log(this.tag, "step 2");
        this.changeScene(new SplashScene(this));
        Gdx.app.log(this.tag, "step 3");

    }

    @Override
    public final void dispose() {
        super.dispose();
        AppLifecycle.stop();
    }

    @Override
    public final void pause() {
        super.pause();
        if (this.loaded) {
            this.session.save();
        }
    }

    @Override
    public final void resume() {
        super.resume();
        // Loads again only when the load in create() returned false.
        if (!this.loaded) {
            this.session.load();
        }
    }
}
