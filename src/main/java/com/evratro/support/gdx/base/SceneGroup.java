/*
 * Group for building UI subtrees of a Scene: it copies the scene's views, assets and labelFactory
 * references along with the viewport's world size, and draws without a transform of its own.
 * dispose() detaches it from its parent, clears its children and drops the shared references.
 */
package com.evratro.support.gdx.base;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.milator.rkdhvgyf.support.gdx.module.AssetRegistry;
import com.milator.rkdhvgyf.support.gdx.module.DisplayMetrics;
import com.milator.rkdhvgyf.support.gdx.module.LabelFactory;

@SuppressWarnings("unused")
public class SceneGroup extends Group implements Disposable {

    public String tag;

    public DisplayMetrics views;
    public AssetRegistry assets;
    public LabelFactory labelFactory;

    public Viewport viewport;

    public final float worldWidth, worldHeight;

    /**
     * The scene's views must still be set, so build groups after the scene exists and before it is
     * disposed.
     */
    public SceneGroup(final Scene scene) {

        this.tag = getClass().getSimpleName();

        this.views = scene.views;
        this.assets = scene.assets;
        this.labelFactory = scene.labelFactory;

        this.viewport = this.views.viewport;

        worldWidth = this.viewport.getWorldWidth();
        worldHeight = this.viewport.getWorldHeight();

        // Drawing without a transform matrix means the group itself must not be rotated or scaled.
        setTransform(false);
    }

    /**
     * Keeps the current RGB tint and replaces only the alpha of the group's color.
     */
    public final void setAlpha(final float alpha) {
        setColor(getColor().r, getColor().g, getColor().b, alpha);
    }

    @Override
    public void setBounds(final float x, final float y, final float width, final float height) {
        super.setBounds(x, y, width, height);
    }

    @Override
    public void setPosition(final float x, final float y) {
        super.setPosition(x, y);
    }

    @Override
    public void dispose() {
        // Detaches from the parent before clear() removes this group's own children and actions,
        // so nothing on the stage keeps drawing it.
        final Group parent = getParent();
        if (parent != null) parent.removeActor(this);
        clear();

        views = null;
        assets = null;
        labelFactory = null;
    }

}
