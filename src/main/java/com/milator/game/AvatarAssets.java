/*
 * Looks up texture regions in atlases held by an AssetRegistry, with one path for bet-type artwork
 * and one for table avatars. getTypeRegion picks a name prefix from the bet type and searches one
 * fixed atlas. getAvatarDrawable delegates to getAvatarRegion, which chooses an atlas by table
 * status and returns null on any exception. A region that is not found is wrapped as null rather
 * than as a drawable.
 */
package com.milator.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cymetec.game.model.Bet;
import com.cymetec.game.model.Table;
import com.milator.rkdhvgyf.support.gdx.module.AssetRegistry;

public final class AvatarAssets {

    public static TextureRegion getTypeRegion(AssetRegistry assets, int betType, String name) {
        final String nameBreakout = "sourcegi.atlas";
        TextureAtlas textureAtlas = assets.getAtlas(nameBreakout);

        String atlasRegionPrefix = "gin";
        // Bet types other than PAIR, TRIPLE and QUAD keep "gin"; for example, TRIPLE with name "x"
        // looks up "hollywood_x".
        if (betType == Bet.BetType.PAIR) {
            atlasRegionPrefix = "straight";
        } else if (betType == Bet.BetType.TRIPLE) {
            atlasRegionPrefix = "hollywood";
        } else if (betType == Bet.BetType.QUAD) {
            atlasRegionPrefix = "oklahoma";
        }

        return textureAtlas.findRegion(atlasRegionPrefix + "_" + name);
    }

    public static Drawable getAvatarDrawable(AssetRegistry assets, Table table) {
        TextureRegion region = getAvatarRegion(assets, table);

        return region == null ? null : new TextureRegionDrawable(region);
    }

    private static TextureRegion getAvatarRegion(AssetRegistry assets, Table table) {
        TextureRegion tex = null;
        try {
            TextureAtlas textureAtlas;

            if (table.status == Table.Status.PAYING) {
                textureAtlas = assets.getAtlas("av_female.atlas");
            } else if (table.status == Table.Status.PLAYING) {
                textureAtlas = assets.getAtlas("av_male.atlas");
            } else {
                textureAtlas = assets.getAtlas("agin_suser.atlas");
            }

            // findRegion(name, index) matches both the name and the index, so table.score selects
            // which numbered avatar is used.
            tex = textureAtlas.findRegion("avatar", table.score);
        } catch (Exception e) {
            // Any exception is printed here, and tex stays null.
            e.printStackTrace();
        }

        return tex;
    }
}
