/*
 * First scene of the game: create() shows a background image and a progress bar, then queues
 * atlases, textures, sounds, fonts and a message bundle on the asset manager. Each update() then
 * lets the manager load a step and moves the bar to the current progress; once the manager reports
 * the queue finished, it switches once to MainScreen through root.changeScene, which cross-fades
 * to it.
 */
package com.milator.game.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.utils.I18NBundle;
import com.milator.game.GameRoot;
import com.milator.game.GameScreen;
import com.milator.game.MainScreen;

public final class SplashScene extends GameScreen {

    boolean loading;

    ProgressBar progressBar;

    public SplashScene(final GameRoot root) {
        super(root);
    }

    @Override
    public final void create() {
        super.create();

        // Placed after super.create() because setBackground adds the image to the stage that call
        // builds.
        setBackground(new Texture("lologo.jpg"));

        ProgressBar.ProgressBarStyle pbs = new ProgressBar.ProgressBarStyle();
        // The skin must already be available here, since it is used directly rather than queued
        // for loading.
        pbs.background = assets.skin.getDrawable("slider_gray_4");
        pbs.knobBefore = assets.skin.getDrawable("slider_gold_4");
        // Range 0 to 100 with step 1, matching progress times 100; a progress of 0.42 shows as 42.
        progressBar = new ProgressBar(0, 100, 1.0f, false, pbs);
        progressBar.setBounds(0, 0, worldWidth, 9);
        progressBar.setValue(0.0f);
        // Each new value animates over one second rather than jumping.
        progressBar.setAnimateDuration(1.0f);
        addToStage(progressBar);

        // These calls only queue assets; the loading itself is done step by step by
        // manager.update() in update().
        assets.loadAtlas("toolsgin.atlas");
        assets.loadAtlas("cm.atlas");
        assets.loadAtlas("scense.atlas");
        assets.loadAtlas("cas_ginn.atlas");
        assets.loadAtlas("load_time.atlas");
        assets.loadAtlas("sourcegi.atlas");
        assets.loadAtlas("lev.atlas");
        assets.loadAtlas("av_female.atlas");
        assets.loadAtlas("av_male.atlas");
        assets.loadAtlas("agin_suser.atlas");

        assets.loadTexture("lologo.jpg");
        assets.loadTexture("sugin.png");

        assets.loadTexture("upg.png");
        assets.loadTexture("upgblack.png");
        assets.loadTexture("war.png");

        assets.loadTexture("bngin_bg.png");
        assets.loadTexture("gbn_blue.png");
        assets.loadTexture("gintit.png");

        assets.loadTexture("scleft.png");
        assets.loadTexture("sdia.png");

        assets.loadTexture("numtit.png");
        assets.loadTexture("numow.png");

        assets.loadTexture("fing.jpg");

        assets.loadTexture("ecen.png");
        assets.loadTexture("ewin.png");
        assets.loadTexture("eop.png");

        assets.loadTexture("xgin2.png");

        // Queues hp_1.png through hp_8.png.
        for (int i = 1; i <= 8; i++) {
            assets.loadTexture("hp_" + i + ".png");
        }

        assets.loadSound("click.mp3");
        assets.loadSound("bonus.mp3");

        assets.loadSound("button.mp3");
        assets.loadSound("gold.mp3");
        assets.loadSound("golds.mp3");

        assets.loadSound("notification.mp3");
        assets.loadSound("gift_accept.mp3");
        assets.loadSound("applause.mp3");
        assets.loadSound("finish_game.mp3");

        assets.loadSound("tiles_finish.mp3");
        assets.loadSound("card_draw_0.mp3");
        assets.loadSound("card_move_0.mp3");
        assets.loadSound("card_move_1.mp3");
        assets.loadSound("card_move_2.mp3");
        assets.loadSound("card_draw_bot_0.mp3");
        assets.loadSound("card_move_bot_0.mp3");

        // The assignment stores the name in fontName and passes the same value to loadFont.
        assets.loadFont(assets.fontName = "font2.ttf");
        assets.loadFont("font1.otf");

        assets.manager.load("datas", I18NBundle.class);

        // Gates update(), so loading is polled only after everything above has been queued.
        loading = true;
    }

    @Override
    public final void update(float delta) {
        super.update(delta);

        // manager.update() loads one step and returns true only when the whole queue is done.
        if (loading && assets.manager.update()) {
            // Cleared before changeScene, because changeScene draws this scene once more into its
            // snapshot, re-entering update(); the flag stops a second switch there.
            loading = false;

            // Progress is 1.0 when the queue is done, so the bar is set to 100 for that final
            // snapshot.
            progressBar.setValue(assets.manager.getProgress() * 100);

            Gdx.app.debug("Assets", "loaded");

            root.changeScene(new MainScreen(root, "splash"));
        }

        if (loading) {
            progressBar.setValue(assets.manager.getProgress() * 100);
        }
    }

    @Override
    public final void dispose() {
        super.dispose();
    }

    @Override
    public final void hide() {
        super.hide();
    }
}
