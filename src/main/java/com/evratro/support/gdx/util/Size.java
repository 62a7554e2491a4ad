/*
 * Mutable pair of float width and height with value equality and a readable toString.
 */
package com.evratro.support.gdx.util;

public final class Size {
    public float width;
    public float height;

    public Size() {
        this(0.0F, 0.0F);
    }

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public final void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object object) {
        boolean equals = false;
        if (object instanceof Size) {
            Size size = (Size) object;
            // Uses float ==, so a NaN field never matches anything, while 0.0 and -0.0 do match.
            equals = (this.width == size.width) && (this.height == size.height);
        }
        return equals;
    }

    @Override
    public final String toString() {
        return getClass().getName() + "[width=" + this.width + ",height=" + this.height + "]";
    }
}
