package com.gartevik.clickers.progress;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;
import com.gartevik.clickers.data.LocationVO;
import com.gartevik.clickers.data.MobVO;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Regular location. Gold starts from data.defaultGold, and it also carries ascensionNeeded.
 */
public class LocationView {
    public LocationVO data;
    public int index;
    public int length;
    public int ascensionNeeded;
    /**
     * Index of the location's last mob. GameStage spawns a boss location's mobs in list order
     * (index is the mob being fought), so the boss with the win dialog is the one at this index.
     */
    public int bossIndex;

    private CompositeItem actor;

    public int level = 0;
    public BigDecimal gold;
    private final Rectangle playArea;
    public boolean selected;

    public LocationView(LocationVO data, int index, Rectangle playArea) {
        this.data = data;
        this.length = data.length;
        this.ascensionNeeded = data.ascensionNeeded;
        this.index = index;
        this.playArea = playArea;
        this.bossIndex = data.mobList.size() - 1;
        // defaultGold must be a numeric string, or the BigDecimal constructor throws.
        gold = new BigDecimal(data.defaultGold);
    }

    public MobVO getRandomMob() {
        int i = MathUtils.random(0, data.mobList.size() - 1);
        return getMob(i);
    }

    /**
     * Fills a null goldDrop with defaultGold, not "0", and a null maxHP with defaultHP, writing
     * into the shared MobVO. Unlike adventures, dpsImmune is left untouched. i must be a valid
     * index.
     */
    public MobVO getMob(int i) {
        if (data.mobList.get(i).goldDrop == null) {
            data.mobList.get(i).goldDrop = data.defaultGold;
        }
        if (data.mobList.get(i).maxHP == null) {
            data.mobList.get(i).maxHP = data.defaultHP;
        }
        return data.mobList.get(i);
    }

    /**
     * Only the first mob's timer decides. An empty mobList throws IndexOutOfBoundsException.
     */
    public boolean hasTimer() {
        return  data.mobList.get(0).timer > 0;
    }

    public void load(SceneLoader sl) {
        if(actor != null) {
            actor.dispose();
            actor.remove();
        }
        actor = sl.getLibraryAsActor(data.graphicId);

        actor.getDataVO().layerName = "gameLayer";

        HashMap<String, String> bg = getLocationBackgrounds();
        // Drops exactly one trailing character, e.g. "loc51" gives "loc5", which maps to
        // "bgNightmare".
        String adventureIdWithoutIndex = data.graphicId.substring(0, data.graphicId.length() - 1);

        String bgId = bg.get(adventureIdWithoutIndex);
        CompositeItem bgActor = sl.getLibraryAsActor(bgId);

        ImageItem image = bgActor.getImageById("img");

        TextureRegion textureRegion = sl.getRm().getTextureRegion(image.getCustomVariables().getStringVariable("regName"));
        textureRegion.getTexture().setFilter(TextureFilter.Nearest, TextureFilter.Nearest);

        sl.getRoot().getImageById("backgroundImg").setScaleX(1f);
        sl.getRoot().getImageById("backgroundImg").setDrawable(new SpriteDrawable(new com.badlogic.gdx.graphics.g2d.Sprite(textureRegion)));
        sl.getRoot().getImageById("backgroundImg").setColor(image.getColor());
    }

    public CompositeItem getActor() {
        return actor;
    }

    public LocationVO getStageData() {
        return data;
    }

    /**
     * The location's composite, read for its resolution factors mulX and mulY (CloudDropSequence
     * scales its shake by mulX).
     */
    public CompositeItem getScale() {
        return actor;
    }

    /**
     * End of a boss intro (BossCloudIntro.start, on the TV host with nearby guests). The drop
     * refits the composite to the boss (recalculateSize) and shakes it; here the leftover motion is
     * cut, the composite is centred again in the play area it was placed in (playArea, as GameStage
     * places it) and set to the pose focus or unfocus leaves it in, since the TV highlight may
     * have focused the location meanwhile.
     */
    public void finishIntro() {
        getActor().clearActions();
        getActor().setOrigin(Align.center);
        getActor().setScale(selected ? 1.5f : 1f);
        getActor().setPosition(playArea.x + (playArea.width - getActor().getWidth()) / 2,
                (selected ? 900 : 725) * getActor().mulY);
    }

    /**
     * Rises to 900 * mulY at scale 1.5, larger than an adventure's 775 and 1.1. Deselect returns
     * to the same 725 and 1 as adventures.
     */
    public void focus() {
        selected = true;
        getActor().setOrigin(Align.center);
        getActor().addAction(Actions.parallel(Actions.scaleTo(1.5f, 1.5f, 0.25f, Interpolation.pow2In),
                Actions.moveTo(getActor().getX(), 900 * getActor().mulY, 0.25f, Interpolation.pow2In)));

    }

    public void unfocus() {
        selected = false;
        getActor().setOrigin(Align.center);
        getActor().addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.25f, Interpolation.pow2In),
                Actions.moveTo(getActor().getX(), 725 * getActor().mulY, 0.25f, Interpolation.pow2In)));
    }

    /**
     * Builds a new map on every call. Keys run loc1 to loc26, several share a background, and
     * lookups use graphicId minus its last character.
     */
    public static HashMap<String, String> getLocationBackgrounds() {
        HashMap<String, String> map = new HashMap<>();

        map.put("loc1", "bgForest");
        map.put("loc2", "bgDesert");
        map.put("loc3", "bgWinter");
        map.put("loc4", "bgRoots");
        map.put("loc5", "bgNightmare");

        map.put("loc6", "bgCave");
        map.put("loc7", "bgAutumn");
        map.put("loc8", "bgBeach");
        map.put("loc9", "bgEarth");
        map.put("loc10", "bgEarth");
        map.put("loc11", "bgOlymp");
        map.put("loc12", "bgViking");
        map.put("loc13", "bgEarth");

        map.put("loc14", "bgRoots");
        map.put("loc15", "bgAutumn");
        map.put("loc16", "bg160");

        map.put("loc17", "bgAutumn");
        map.put("loc18", "bg160");
        map.put("loc19", "bg190");
        map.put("loc20", "bg200");
        map.put("loc21", "bg210");
        map.put("loc22", "bg220");
        map.put("loc23", "bg230");
        map.put("loc24", "bg240");
        map.put("loc25", "bg250");
        map.put("loc26", "bg260");

        return map;
    }

}
