/*
 * Wraps one AssetManager: the constructor registers FreeType loaders so .ttf and .otf paths load
 * as BitmapFonts, and builds a Skin of small solid-colour textures. Assets are queued through the
 * load methods and fetched with the matching get methods once the manager has finished loading.
 * Textures and atlases are keyed with folder prefixed; fonts, sounds and bundles use the bare
 * path. The font pixel size comes from the DisplayMetrics passed in, and getDefaultFont scales
 * that font back to size 16.
 */
package com.milator.rkdhvgyf.support.gdx.module;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;
import com.evratro.support.gdx.util.ColorPalette;

/**
 * Asset management
 */
public final class AssetRegistry {

    /**
     * Path of the default font read by getDefaultFont and LabelFactory.createLabel; this class
     * never assigns it.
     */
    public String fontName;
    public Skin skin;
    public AssetManager manager;
    /**
     * Prefix for texture and atlas paths; it starts empty.
     */
    String folder;
    /**
     * Linear min and mag filtering for every texture queued by loadTexture.
     */
    TextureLoader.TextureParameter textureParams;
    DisplayMetrics display;

    public AssetRegistry(DisplayMetrics display) {
        this.display = display;
        this.manager = new AssetManager();
        this.folder = "";
        this.textureParams = new TextureLoader.TextureParameter();
        this.textureParams.minFilter = Texture.TextureFilter.Linear;
        this.textureParams.magFilter = Texture.TextureFilter.Linear;
        FileHandleResolver resolver = new InternalFileHandleResolver();
        // FreetypeFontLoader needs a loader registered for FreeTypeFontGenerator. The BitmapFont
        // loaders are bound to the .ttf and .otf suffixes, so other BitmapFont files keep the
        // default loader.
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
        manager.setLoader(BitmapFont.class, ".otf", new FreetypeFontLoader(resolver));
        // Load skin resources
        createSkin();
        Gdx.app.debug("Assets", "initialized");
    }

    /**
     * Queues a FreeType font at display.fontSize pixels; getFont can return it only after the
     * manager finishes. The parameter shadows the fontName field, which stays unchanged here.
     * getFont builds its key with the same String.valueOf, so the two keys match.
     */
    public final void loadFont(String fontName) {
        FreetypeFontLoader.FreeTypeFontLoaderParameter fontLoaderParam = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontLoaderParam.fontFileName = String.valueOf(fontName);
        FreeTypeFontGenerator.FreeTypeFontParameter fontParam = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParam.size = display.fontSize;
        fontParam.minFilter = Texture.TextureFilter.Linear;
        fontParam.magFilter = Texture.TextureFilter.Linear;
        // Adds Turkish letters to the default glyph set.
        fontParam.characters += "çğıöşüÇĞİÖŞÜ";
        fontLoaderParam.fontParameters = fontParam;
        manager.load(String.valueOf(fontName), BitmapFont.class, fontLoaderParam);
    }

    /**
     * Builds the skin's solid-colour textures. Each pixmap format is tried in turn, falling back
     * when construction throws IllegalStateException. One pixmap is refilled for each colour, and
     * each new Texture uploads the pixmap as it is at that moment.
     */
    private void createSkin() {
        this.skin = new Skin();
        Pixmap pixmap;
        PixmapTextureData textureData;
        try {
            // 4x2 pixmap for the slider colours.
            pixmap = new Pixmap(4, 2, Pixmap.Format.RGBA8888);
            textureData = new PixmapTextureData(pixmap, Pixmap.Format.RGBA8888, false, false, true);
        } catch (IllegalStateException e) {
            try {
                pixmap = new Pixmap(4, 2, Pixmap.Format.RGBA4444);
                textureData = new PixmapTextureData(pixmap, Pixmap.Format.RGBA4444, false, false, true);
            } catch (IllegalStateException e1) {
                try {
                    pixmap = new Pixmap(4, 2, Pixmap.Format.RGB888);
                    textureData = new PixmapTextureData(pixmap, Pixmap.Format.RGB888, false, false, true);
                } catch (IllegalStateException e2) {
                    pixmap = new Pixmap(4, 2, Pixmap.Format.RGB565);
                    textureData = new PixmapTextureData(pixmap, Pixmap.Format.RGB565, false, false, true);
                }
            }
        }
        pixmap.setColor(Color.GRAY);
        pixmap.fill();
        skin.add("slider_gray_4", new Texture(textureData));
        pixmap.setColor(Color.GREEN);
        pixmap.fill();
        skin.add("slider_green_4", new Texture(textureData));
        pixmap.setColor(Color.YELLOW);
        pixmap.fill();
        skin.add("slider_yellow_4", new Texture(textureData));
        pixmap.setColor(Color.GOLD);
        pixmap.fill();
        skin.add("slider_gold_4", new Texture(textureData));
        try {
            // 4x4 pixmap for the translucent fills and plain colours.
            pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
            textureData = new PixmapTextureData(pixmap, Pixmap.Format.RGBA8888, false, false, true);
        } catch (IllegalStateException e) {
            try {
                pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA4444);
                textureData = new PixmapTextureData(pixmap, Pixmap.Format.RGBA4444, false, false, true);
            } catch (IllegalStateException e1) {
                try {
                    pixmap = new Pixmap(4, 4, Pixmap.Format.RGB888);
                    textureData = new PixmapTextureData(pixmap, Pixmap.Format.RGB888, false, false, true);
                } catch (IllegalStateException e2) {
                    pixmap = new Pixmap(4, 4, Pixmap.Format.RGB565);
                    textureData = new PixmapTextureData(pixmap, Pixmap.Format.RGB565, false, false, true);
                }
            }
        }
        pixmap.setColor(ColorPalette.BLACK_94);
        pixmap.fill();
        skin.add("transparent_dark", new Texture(textureData));
        pixmap.setColor(ColorPalette.BLACK_80);
        pixmap.fill();
        skin.add("transparent_black", new Texture(textureData));
        pixmap.setColor(ColorPalette.BLACK_67);
        pixmap.fill();
        skin.add("transparent_light", new Texture(textureData));
        pixmap.setColor(Color.WHITE);
        pixmap.fill();
        // The last three textures are built from the pixmap directly rather than through
        // textureData.
        skin.add("white", new Texture(pixmap));
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        skin.add("black", new Texture(pixmap));
        pixmap.setColor(Color.FIREBRICK);
        pixmap.fill();
        skin.add("hot", new Texture(pixmap));
    }

    /**
     * Scale is display.fontScale × 16 = 16/fontSize, so glyphs rendered at fontSize pixels draw at
     * size 16; fontSize 50 gives 0.32. The scale is set on the font's data, so every user of this
     * font sees it.
     */
    public final BitmapFont getDefaultFont() {
        BitmapFont font = getFont(this.fontName);
        font.setUseIntegerPositions(false);
        font.getData().setScale(display.fontScale * 16f);
        return font;
    }

    /**
     * Looked up under folder + pack, matching loadAtlas.
     */
    public final TextureAtlas getAtlas(String pack) {
        return manager.get(this.folder + pack, TextureAtlas.class);
    }

    public final I18NBundle getBundle(String path) {
        return manager.get(String.valueOf(path), I18NBundle.class);
    }

    public final String getFolder() {
        return this.folder;
    }

    /**
     * The font must be fully loaded. Integer positioning is off so scaled text isn't snapped to
     * whole units.
     */
    public final BitmapFont getFont(String path) {
        BitmapFont font = manager.get(String.valueOf(path), BitmapFont.class);
        font.setUseIntegerPositions(false);
        return font;
    }

    public final Sound getSound(String path) {
        return manager.get(String.valueOf(path), Sound.class);
    }

    public final Texture getTexture(String path) {
        return manager.get(this.folder + path, Texture.class);
    }

    public final void loadAtlas(String pack) {
        manager.load(this.folder + pack, TextureAtlas.class);
    }

    public final void loadSound(String path) {
        manager.load(String.valueOf(path), Sound.class);
    }

    public final void loadTexture(String path) {
        manager.load(this.folder + path, Texture.class, textureParams);
    }

}
