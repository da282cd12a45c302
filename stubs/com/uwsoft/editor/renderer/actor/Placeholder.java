// Stand-in for the Overlap2D actor runtime: the plain art of items that no scene describes. Each
// is one solid shape in a colour taken from its id, dark enough for white text on it.
package com.uwsoft.editor.renderer.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class Placeholder {
    private static TextureRegion pixel;

    private Placeholder() {
    }

    static TextureRegion pixel() {
        if (pixel == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            pixel = new TextureRegion(new Texture(pixmap));
            pixmap.dispose();
        }
        return pixel;
    }

    static Color colour(String id) {
        int hash = id == null ? 0 : id.hashCode();
        return new Color(Color.WHITE).fromHsv(Math.floorMod(hash, 360), 0.55f, 0.45f + Math.floorMod(hash >> 9, 20) / 100f);
    }

    public static Drawable solid(String id) {
        return new TextureRegionDrawable(pixel()).tint(colour(id));
    }
}
