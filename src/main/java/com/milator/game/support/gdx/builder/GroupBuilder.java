/*
 * Collects bounds, visibility, transform, touchability and origin through chained setters, then
 * build creates a new Group from them and attaches it to a parent group or else to a scene's
 * stage. Settings persist between builds, so one builder can produce several alike groups; the
 * group field holds only the latest.
 */
package com.milator.game.support.gdx.builder;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.evratro.support.gdx.base.Scene;

public final class GroupBuilder {
    boolean transform = false;
    float x, y, width, height;
    boolean visible = true;
    Group group, parent;
    Touchable touchable;
    Scene adder;
    /**
     * -1 means no origin was requested; centerOrigin stores Align.center instead.
     */
    int origin = -1;

    public final Group build() {
        group = new Group();
        group.setBounds(x, y, width, height);
        group.setVisible(visible);
        group.setTransform(transform);

        // A parent takes precedence over the adder; with neither set the group is returned
        // unattached.
        if (parent != null) {
            parent.addActor(group);

        } else if (adder != null) {
            adder.addToStage(group);
        }


        if (touchable != null)
            group.setTouchable(touchable);

        // Applied after setBounds because an aligned origin is computed from the current size: a
        // centered 100 by 40 group gets origin (50, 20).
        if (origin != -1)
            group.setOrigin(origin);


        return group;
    }

    public final GroupBuilder setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        return this;
    }

    public final GroupBuilder setParent(Group groupParent) {
        this.parent = groupParent;
        return this;
    }

    public final GroupBuilder setTouchable(Touchable touchable) {
        this.touchable = touchable;
        return this;
    }

    public final GroupBuilder setAdder(Scene adder) {
        this.adder = adder;
        return this;
    }

    public final GroupBuilder centerOrigin() {
        this.origin = Align.center;
        return this;
    }

    public final GroupBuilder enableTransform() {
        this.transform = true;
        return this;
    }

    public final GroupBuilder hide() {
        this.visible = false;
        return this;
    }
}
