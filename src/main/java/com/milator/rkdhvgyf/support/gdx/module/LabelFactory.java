/*
 * Builds ellipsizing Labels in the registry's fonts, scaled so that size is in world units.
 */
package com.milator.rkdhvgyf.support.gdx.module;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LabelFactory {

    AssetRegistry assets;
    DisplayMetrics display;

    public LabelFactory(AssetRegistry assets, DisplayMetrics display) {
        this.assets = assets;
        this.display = display;
    }

    /**
     * Uses the registry's default font. fontScale × size cancels the generated pixel size, so size
     * 20 draws at 20 units for any fontSize.
     */
    public final Label createLabel(CharSequence string, int size) {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = assets.getFont(assets.fontName);
        Label label = new Label(string, style);
        label.setFontScale(display.fontScale * size);
        label.setEllipsis(true);
        return label;
    }

    /**
     * Same as createLabel with an explicit font path, which must already be loaded.
     */
    public final Label createLabelWithFont(CharSequence string, int size, String fontName) {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = assets.getFont(fontName);
        Label label = new Label(string, style);
        label.setFontScale(display.fontScale * size);
        label.setEllipsis(true);
        return label;
    }

}
