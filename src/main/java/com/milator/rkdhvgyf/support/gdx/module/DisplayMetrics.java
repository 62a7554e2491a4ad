/*
 * Sets up a 480-wide extend viewport and picks a density folder and a font pixel size from the
 * device's reported density. fontSize is the pixel size fonts are generated at and fontScale is
 * its reciprocal, so fontScale × size gives that size in world units whatever fontSize was chosen.
 */
package com.milator.rkdhvgyf.support.gdx.module;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Resolution and density support
 */
public final class DisplayMetrics {

    public float fontScale;
    public int fontSize;
    public OrthographicCamera camera;
    public Viewport viewport;

    public String densityFolder;

    public DisplayMetrics() {
        this.camera = new OrthographicCamera();
        // World width stays 480 while height extends from 270 to 360 with the aspect ratio.
        this.viewport = new ExtendViewport(480f, 270f, 480f, 360f, camera);
        this.viewport.apply(true);
        float density;
        // Without a graphics backend the folder is xhdpi and fontSize 50; otherwise only a density
        // above 2 selects xxhdpi.
        if (Gdx.graphics == null) {
            this.densityFolder = "xhdpi";
        } else {
            density = Gdx.graphics.getDensity();
            if (density <= 1.0f) {
                this.densityFolder = "xhdpi";
            } else if (density <= 2.0f) {
                this.densityFolder = "xhdpi";
            } else {
                this.densityFolder = "xxhdpi";
            }
        }
        computeFontSize();
        // Must follow computeFontSize; fontSize 50 gives 0.02.
        this.fontScale = 1f / this.fontSize;
    }

    private void computeFontSize() {
        if (Gdx.graphics == null) {
            this.fontSize = 50;
            return;
        }
        float density = Gdx.graphics.getDensity();
        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        float ppiX = Gdx.graphics.getPpiX();
        float ppiY = Gdx.graphics.getPpiY();
        // physical screen size in inches
        float x = screenWidth / ppiX;
        float y = screenHeight / ppiY;
        double z = Math.sqrt(x * x + y * y);
        // Screens with density at most 1 and a diagonal of 7 inches or more get 25 instead of 16.
        if (density <= 1.0f && z >= 7.0) {
            fontSize = 25;
        } else if (density <= 1.0f) {
            fontSize = 16;
        } else if (density <= 1.5f) {
            fontSize = 25;
        } else if (density <= 2.0f) {
            fontSize = 50;
        } else if (density <= 3.0f) {
            fontSize = 80;
        } else {
            fontSize = 100;
        }
        Gdx.app.debug("Display", "fontSize:" + fontSize);
    }

}
