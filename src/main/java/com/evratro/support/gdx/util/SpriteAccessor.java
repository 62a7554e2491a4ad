/*
 * Lets the Universal Tween Engine animate a libGDX Sprite: getValues reads the current numbers for
 * a tween type into the engine's buffer and reports how many it wrote, and setValues writes the
 * interpolated numbers back. The type constants in the comment above the class select which
 * properties both methods touch, so the two switches must stay in step.
 */
package com.evratro.support.gdx.util;

import aurelienribon.tweenengine.TweenAccessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;

// Tween types: 1 position, 2 center, 3 scale, 4 rotation, 5 alpha, 6 RGB.
public class SpriteAccessor implements TweenAccessor {
    @Override
    public final int getValues(Object object, int tween, float[] result) {
        Sprite sprite = (Sprite) object;
        switch (tween) {
            case 1:
                result[0] = sprite.getX();
                result[1] = sprite.getY();
                return 2;
            case 2:
                // The centre is the lower-left corner plus half the size, e.g. x 10 with width 40
                // gives 30; setValues subtracts the same half to turn it back.
                result[0] = sprite.getX() + sprite.getWidth() * 0.5F;
                result[1] = sprite.getY() + sprite.getHeight() * 0.5F;
                return 2;
            case 3:
                result[0] = sprite.getScaleX();
                result[1] = sprite.getScaleY();
                return 2;
            case 4:
                result[0] = sprite.getRotation();
                return 1;
            case 5:
                result[0] = sprite.getColor().a;
                return 1;
            case 6:
                result[0] = sprite.getColor().r;
                result[1] = sprite.getColor().g;
                result[2] = sprite.getColor().b;
                return 3;
            default:
                // An unknown type fails when assertions are enabled; otherwise -1 is returned.
                assert false;
                return -1;
        }
    }

    @Override
    public final void setValues(Object object, int tween, float[] newValues) {
        Sprite sprite = (Sprite) object;
        switch (tween) {
            case 1:
                sprite.setPosition(newValues[0], newValues[1]);
                break;
            case 2:
                sprite.setPosition(newValues[0] - sprite.getWidth() * 0.5F, newValues[1] - sprite.getHeight() * 0.5F);
                break;
            case 3:
                sprite.setScale(newValues[0], newValues[1]);
                break;
            case 4:
                sprite.setRotation(newValues[0]);
                break;
            case 5:
                // Edits the sprite's colour and writes it back, keeping RGB and replacing only
                // alpha.
                Color color = sprite.getColor();
                color.set(color.r, color.g, color.b, newValues[0]);
                sprite.setColor(color);
                break;
            case 6:
                Color color1 = sprite.getColor();
                color1.set(newValues[0], newValues[1], newValues[2], color1.a);
                sprite.setColor(color1);
                break;
            default:
                assert false;
        }
    }
}
