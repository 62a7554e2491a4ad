/*
 * Base screen that owns a scene2d Stage drawn through the viewport shared by its SceneRunner,
 * whose views, assets and labelFactory references it copies at construction. The runner drives the
 * lifecycle: create() builds the stage, markInitialized() records that, show() hands input to the
 * stage, update() acts and draws it each frame, and hide() and dispose() release input and
 * resources. Back and Escape keys pressed while the stage has input are routed to onBackPressed()
 * for subclasses to override.
 */
package com.evratro.support.gdx.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.milator.rkdhvgyf.support.gdx.module.AssetRegistry;
import com.milator.rkdhvgyf.support.gdx.module.DisplayMetrics;
import com.milator.rkdhvgyf.support.gdx.module.LabelFactory;

@SuppressWarnings("unused")
public class Scene {

    @SuppressWarnings("unused")
    public final String tag = getClass().getSimpleName();

    SceneRunner runner;

    Stage stage;
    Image background;

    public DisplayMetrics views;
    public AssetRegistry assets;
    public LabelFactory labelFactory;

    public Viewport viewport;

    /**
     * Read once in the constructor, so they keep the world size the viewport had when the scene
     * was built.
     */
    public final float worldWidth, worldHeight;

    /**
     * Checked by the runner so that a scene it already created for a transition is not created a
     * second time.
     */
    private boolean initialized;
    private boolean disposed;

    /**
     * The runner must have run its own create() first, because views is dereferenced here for the
     * viewport.
     */
    public Scene(final SceneRunner core) {

        this.runner = core;

        this.views = runner.views;
        this.assets = runner.assets;
        this.labelFactory = runner.labelFactory;

        this.viewport = views.viewport;

        worldWidth = this.viewport.getWorldWidth();
        worldHeight = this.viewport.getWorldHeight();

    }

    /**
     * Does nothing by default; subclasses override it to react to Back or Escape.
     */
    public void onBackPressed() {
    }

    public void create() {
        Gdx.app.debug("Scene", tag + " create");

        stage = new Stage(viewport);
        stage.addListener(new InputListener() {
            @Override
            public final boolean keyDown(final InputEvent event, final int keycode) {
                if ((keycode == Keys.BACK || keycode == Keys.ESCAPE)) {
                    onBackPressed();
                }
                // Returning false leaves the key event unhandled, so other listeners on the stage
                // still receive it.
                return false;
            }
        });

        // With transform off the root draws its children without pushing a transform matrix, so
        // the root must not be rotated or scaled.
        stage.getRoot().setTransform(false);

        // The new stage gets no input until show() is called, so a scene created for a cross-fade
        // stays inert while it is being snapshotted.
        Gdx.input.setInputProcessor(null);
    }

    public void dispose() {
        Gdx.app.debug("Scene", tag + " dispose");

        disposed = true;

        if (stage != null) stage.dispose();

        // After dispose() the shared service references are gone, so the scene cannot be shown or
        // reused.
        views = null;
        assets = null;
        labelFactory = null;
    }

    public void hide() {
        Gdx.app.debug("Scene", tag + " hide");

        Gdx.input.setInputProcessor(null);
    }

    public void show() {
        Gdx.app.debug("Scene", tag + " show");

        Gdx.input.setInputProcessor(stage);
    }

    /**
     * Needs create() first, since stage is null before it; the runner also calls this to paint a
     * single frame into a snapshot buffer.
     */
    public void update(final float delta) {
        stage.act(delta);
        stage.draw();
    }

    public final Stage getStage() {
        return stage;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void markInitialized() {
        initialized = true;
    }

    public final void setBackground(final Texture texture) {
        background = new Image(texture);
        // A 480 by 360 image centred vertically: with a world height of 270, y is -45. Needs
        // create() first, since it uses the stage.
        background.setBounds(0, (0.5f * (viewport.getWorldHeight() - 360)), 480, 360);
        background.setScaling(Scaling.fill);
        stage.addActor(background);
    }

    public final void addToStage(final Actor actor) {
        // Before create() the stage is null and the actor is dropped without error.
        if (stage != null) stage.addActor(actor);
    }

}
