/*
 * Represents one adventure location: its data, its composite actor in the game layer and the
 * scene's shared background image, plus the mobs it hands out. load builds the actor and swaps the
 * root backgroundImg, and getActor, focus and unfocus need load to have run first. focus and
 * unfocus animate the actor between a raised, enlarged pose and its resting one, with selected
 * tracking which pose it is in.
 */
package com.gartevik.clickers.progress;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.data.adventures.AdventureLocationVO;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;

import java.math.BigDecimal;
import java.util.HashMap;

public class AdventureLocation {
    public AdventureLocationVO data;
    public int index;
    /**
     * Copied from data.length once, at construction.
     */
    public int length;
    private final Rectangle playArea;

    private CompositeItem actor;

    public int level = 0;
    public BigDecimal gold;
    public boolean selected;

    public AdventureLocation(AdventureLocationVO data, int index, Rectangle playArea) {
        this.data = data;
        this.length = data.length;
        this.index = index;
        this.playArea = playArea;
        gold = BigDecimal.ZERO;
    }

    /**
     * Patches the shared MobVO at level in place before returning it: it is made dpsImmune, a null
     * goldDrop becomes "0" and a null maxHP takes the location's defaultHP, so every later reader
     * of that VO sees these values.
     */
    public MobVO getMob(int level) {
        data.mobList.get(level).dpsImmune = true;
        if (data.mobList.get(level).goldDrop == null) {
            data.mobList.get(level).goldDrop = "0";
        }
        if (data.mobList.get(level).maxHP == null) {
            data.mobList.get(level).maxHP = data.defaultHP;
        }
        return data.mobList.get(level);
    }

    public void load(SceneLoader sl) {
        // Disposes and detaches the actor from an earlier load, so reloading does not leave two
        // composites on stage.
        if (actor != null) {
            actor.dispose();
            actor.remove();
        }
        actor = sl.getLibraryAsActor(data.graphicId);

        actor.getDataVO().layerName = "gameLayer";

        HashMap<String, String> bg = getAdventureBackgrounds();
        // Only the last character is cut, so a graphicId of "adv31" gives key "adv3" and
        // background "bgCave".
        String adventureIdWithoutIndex = data.graphicId.substring(0, data.graphicId.length() - 1);

        String bgId = bg.get(adventureIdWithoutIndex);
        // The background composite is only read for its "img" image: its regName custom variable
        // names the texture region, and its color tints the root background.
        CompositeItem bgActor = sl.getLibraryAsActor(bgId);

        ImageItem image = bgActor.getImageById("img");

        TextureRegion textureRegion = sl.getRm().getTextureRegion(image.getCustomVariables().getStringVariable("regName"));
        // Nearest filtering is set on the whole texture the region belongs to, not on the region
        // alone.
        textureRegion.getTexture().setFilter(TextureFilter.Nearest, TextureFilter.Nearest);

        sl.getRoot().getImageById("backgroundImg").setScaleX(1f);
        sl.getRoot().getImageById("backgroundImg").setDrawable(new SpriteDrawable(new Sprite(textureRegion)));
        sl.getRoot().getImageById("backgroundImg").setColor(image.getColor());
    }

    public CompositeItem getActor() {
        return actor;
    }

    public void focus() {
        selected = true;
        getActor().setOrigin(Align.center);
        // Scales around the centre to 1.1 and rises to 775 times mulY over a quarter second,
        // keeping x; unfocus eases back to scale 1 at 725.
        getActor().addAction(Actions.parallel(Actions.scaleTo(1.1f, 1.1f, 0.25f, Interpolation.pow2In),
                Actions.moveTo(getActor().getX(), 775 * getActor().mulY, 0.25f, Interpolation.pow2In)));

    }

    public void unfocus() {
        selected = false;
        getActor().setOrigin(Align.center);
        getActor().addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.25f, Interpolation.pow2In),
                Actions.moveTo(getActor().getX(), 725 * getActor().mulY, 0.25f, Interpolation.pow2In)));
    }

    /**
     * A new map is built on every call, and some keys share a background, such as adv3 and adv6
     * with bgCave.
     */
    public static HashMap<String, String> getAdventureBackgrounds() {
        HashMap<String, String> map = new HashMap<>();

        map.put("adv1", "bgForest");
        map.put("adv2", "bgDesert");
        map.put("adv3", "bgCave");
        map.put("adv4", "bgRoots");
        map.put("adv5", "bgNightmare");

        map.put("adv6", "bgCave");
        map.put("adv7", "bgAutumn");
        map.put("adv8", "bgBeach");
        map.put("adv9", "bgEarth");
        map.put("adv10", "bgEarth");
        map.put("adv11", "bgOlymp");
        map.put("adv12", "bgViking");
        map.put("adv13", "bgEarth");

        map.put("adv14", "bgRoots");
        map.put("adv15", "bgAutumn");
        map.put("adv16", "bg160");

        return map;
    }
}
