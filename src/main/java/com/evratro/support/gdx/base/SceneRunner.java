/*
 * ApplicationListener that creates the shared DisplayMetrics, AssetRegistry and LabelFactory and
 * runs one current scene at a time. The first scene passed to changeScene, and every scene given
 * to setScene, is installed at once by applyScene; later changeScene calls render one frame of the
 * old and new scenes into frame buffers and cross-fade the two snapshots over one second with a
 * tween timeline. When the timeline finishes, its callback sets pendingSwitch, and the next
 * render() frees the buffers and installs the new scene without hiding the old one again. create()
 * must run before any scene is built, since scenes read the shared services from this object.
 */
package com.evratro.support.gdx.base;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.milator.rkdhvgyf.support.gdx.module.AssetRegistry;
import com.milator.rkdhvgyf.support.gdx.module.DisplayMetrics;
import com.milator.rkdhvgyf.support.gdx.module.LabelFactory;
import com.evratro.support.gdx.util.SpriteAccessor;

public class SceneRunner implements ApplicationListener {

    @SuppressWarnings("unused")
    public String tag = getClass().getSimpleName();

    public DisplayMetrics views;
    public AssetRegistry assets;
    public LabelFactory labelFactory;

    public Viewport viewport;

    private Scene currentScene;
    private Scene nextScene;

    /**
     * transitioning means render() draws the two snapshots; pendingSwitch is set once the fade
     * ends and is consumed by the next render().
     */
    private boolean transitioning;
    private boolean pendingSwitch;

    private TweenManager tweens;
    private TweenCallback finishedCallback;

    private SpriteBatch batch;
    private FrameBuffer oldBuffer;
    private FrameBuffer newBuffer;
    private Sprite oldSprite;
    private Sprite newSprite;

    @Override
    public void dispose() {
        if (currentScene != null) currentScene.dispose();

        disposeBuffers();

        // assets must be non-null here, so this runs after create(); the skin and asset manager
        // are owned and disposed by this runner.
        if (assets.skin != null) {
            assets.skin.dispose();
            assets.skin = null;
        }

        if (assets.manager != null) {
            assets.manager.dispose();
            assets.manager = null;
        }

        Gdx.app.debug("Assets", "disposed");

        views = null;
        assets = null;
        labelFactory = null;
    }

    public final void changeScene(final Scene target) {
        // With no current scene there is nothing to fade from, so the first scene is installed
        // immediately.
        if (currentScene == null) {
            applyScene(target, true);
            return;
        }

        // Try less demanding pixel formats until a frame buffer can be created
        boolean creationFailed = false;
        try {
            newBuffer = new FrameBuffer(Pixmap.Format.RGB888, viewport.getScreenWidth(), viewport.getScreenHeight(), false);
        } catch (IllegalStateException e1) {
            try {
                newBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, viewport.getScreenWidth(), viewport.getScreenHeight(), false);
            } catch (IllegalStateException e2) {
                try {
                    newBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, viewport.getScreenWidth(), viewport.getScreenHeight(), false);
                } catch (IllegalStateException e3) {
                    try {
                        newBuffer = new FrameBuffer(Pixmap.Format.RGB565, viewport.getScreenWidth(), viewport.getScreenHeight(), false);
                    } catch (IllegalStateException e4) {
                        // If all four formats fail, the scene is swapped immediately without a
                        // cross-fade.
                        creationFailed = true;
                    }
                }
            }
        }

        if (creationFailed) {
            applyScene(target, true);
            return;
        }

        try {
            // Same format order as for newBuffer, but the RGB565 attempt has no catch, so its
            // exception propagates to the caller.
            oldBuffer = new FrameBuffer(Pixmap.Format.RGB888, viewport.getScreenWidth(), viewport.getScreenHeight(), false);
        } catch (IllegalStateException e1) {
            try {
                oldBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, viewport.getScreenWidth(), viewport.getScreenHeight(), false);
            } catch (IllegalStateException e2) {
                try {
                    oldBuffer = new FrameBuffer(Pixmap.Format.RGBA4444, viewport.getScreenWidth(), viewport.getScreenHeight(), false);
                } catch (IllegalStateException e3) {
                    oldBuffer = new FrameBuffer(Pixmap.Format.RGB565, viewport.getScreenWidth(), viewport.getScreenHeight(), false);
                }
            }
        }

        // Continuous rendering stays off while the snapshots are prepared and is switched back on
        // once the fade has been started at the end of this method.
        Gdx.graphics.setContinuousRendering(false);
        // Hiding now clears the input processor, so neither scene takes input during the fade;
        // this is why the later applyScene call passes hide as false.
        currentScene.hide();

        nextScene = target;
        nextScene.create();
        // Marked initialized so applyScene shows this scene without calling create() a second
        // time.
        nextScene.markInitialized();

        batch = new SpriteBatch();
        tweens = new TweenManager();
        finishedCallback = new TweenCallback() {
            @Override
            public final void onEvent(int type, BaseTween<?> source) {
                transitioning = false;
                pendingSwitch = true;
            }
        };

        newBuffer.begin();
        // One act-and-draw pass of each scene is captured into its buffer; these frozen images are
        // what the fade shows.
        nextScene.update(Gdx.graphics.getDeltaTime());
        newBuffer.end();

        newSprite = new Sprite(newBuffer.getColorBufferTexture());
        newSprite.setPosition(0, 0);
        // Frame buffer textures are stored with a bottom-left origin, so the sprite is flipped
        // vertically to appear upright.
        newSprite.flip(false, true);

        oldBuffer.begin();
        currentScene.update(Gdx.graphics.getDeltaTime());
        oldBuffer.end();

        oldSprite = new Sprite(oldBuffer.getColorBufferTexture());
        oldSprite.setPosition(0, 0);
        oldSprite.flip(false, true);

        // The accessor is registered globally only once, on the first fade.
        if (Tween.getRegisteredAccessor(Sprite.class) == null)
            Tween.registerAccessor(Sprite.class, new SpriteAccessor());

        // Cross-fade from the old scene snapshot to the new one
        newSprite.setAlpha(0.0f);
        // Both tweens run in parallel for 1.0 second: the old snapshot goes to 0 while the new one
        // rises from 0 to 1, and the callback fires when the sequence completes.
        Timeline trans = Timeline.createSequence().beginParallel()
                .push(Tween.to(oldSprite, 5, 1.0f).target(0.0f))
                .push(Tween.to(newSprite, 5, 1.0f).target(1.0f))
                .end()
                .setCallback(finishedCallback)
                .start();

        tweens.add(trans);

        transitioning = true;
        Gdx.graphics.setContinuousRendering(true);
    }

    @Override
    public void pause() {
        if (this.currentScene != null) {
            Gdx.app.debug("Scene", currentScene.tag + " pause");
            Gdx.input.setInputProcessor(null);
        }
    }

    @Override
    public void resume() {
        if (this.currentScene != null) {
            Gdx.app.debug("Scene", currentScene.tag + " resume");
            Gdx.input.setInputProcessor(currentScene.stage);
        }
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (transitioning) {
            // During the fade only the snapshots are drawn; neither scene acts, so the new scene's
            // first live frame comes after the switch.
            tweens.update(Gdx.graphics.getDeltaTime());
            batch.begin();
            oldSprite.draw(batch);
            newSprite.draw(batch);
            batch.end();
        } else {
            if (pendingSwitch) {
                // The switch happens on the frame after the callback; applyScene gets hide as
                // false because changeScene already hid the old scene.
                pendingSwitch = false;
                disposeBuffers();
                applyScene(nextScene, false);
            }

            if (currentScene != null) currentScene.update(Gdx.graphics.getDeltaTime());
        }
    }

    @Override
    public void resize(final int width, final int height) {
        // The final true re-centres the camera on the world after each resize.
        if (viewport != null) viewport.update(width, height, true);
    }

    private void disposeBuffers() {
        if (newBuffer != null) {
            newBuffer.dispose();
            newBuffer = null;
        }

        if (oldBuffer != null) {
            oldBuffer.dispose();
            oldBuffer = null;
        }

        if (newSprite != null) {
            newSprite.getTexture().dispose();
            newSprite = null;
        }

        if (oldSprite != null) {
            oldSprite.getTexture().dispose();
            oldSprite = null;
        }

        if (batch != null) {
            batch.dispose();
            batch = null;
        }

        if (tweens != null) {
            // Stops any running tween; the manager itself stays allocated for reuse.
            tweens.killAll();
        }
    }

    /**
     * Disposes the current scene, optionally hiding it first, then creates the new scene if it has
     * not been marked initialized and shows it; a null scene leaves nothing current.
     */
    private void applyScene(final Scene scene, final boolean hide) {
        if (currentScene != null) {
            if (hide) currentScene.hide();
            currentScene.dispose();
            currentScene = null;
        }

        currentScene = scene;

        if (currentScene != null) {
            if (!currentScene.isInitialized()) {
                currentScene.create();
                currentScene.markInitialized();
            }

            viewport.getScreenWidth(); viewport.getScreenHeight();
            currentScene.show();
        }

        // Cleared so no stale reference to a scene being faded in outlives the switch.
        nextScene = null;
    }

    public final void setScene(final Scene scene) {
        // Switches without a cross-fade and hides the old scene first.
        applyScene(scene, true);
    }

    @Override
    public void create() {
        Gdx.app.setLogLevel(Application.LOG_DEBUG);
        // Catching the Back key lets it reach each scene's stage listener instead of leaving the
        // application.
        Gdx.input.setCatchBackKey(true);
        Gdx.gl.glClearColor(0, 0, 0, 1);

        // Built in dependency order: the registry takes the metrics, and the label factory takes
        // both.
        views = new DisplayMetrics();
        assets = new AssetRegistry(views);
        labelFactory = new LabelFactory(assets, views);

        viewport = views.viewport;
        // The first scene is built before the first resize, so the world size is set here.
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        currentScene = null;
    }
}
