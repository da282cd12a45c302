/*
 * Represents the dungeon: its mobs, handed out with fresh settings, and its composite actor with
 * the scene's background and spider animations. load must run before getActor returns an actor.
 */
package com.gartevik.clickers.progress;

import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.MathUtils;
import com.gartevik.clickers.data.DungeonVO;
import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.scripts.ScriptFactory;
import com.uwsoft.editor.renderer.SceneLoader;
import com.uwsoft.editor.renderer.actor.CompositeItem;

import java.util.HashMap;

public class DungeonLocation {
    public DungeonVO data;
    public int index= 0;

    private CompositeItem actor;

    public DungeonLocation(DungeonVO data) {
        this.data = data;
    }

    public MobVO getRandomMob(boolean randomScript) {
        // MathUtils.random(int, int) includes both ends, so every index of mobList can be picked.
        int i = MathUtils.random(0, data.mobList.size() - 1);
        return getMobAt(i, randomScript);
    }

    /**
     * Unlike AdventureLocation.getMob, this overwrites the shared MobVO's script name, immunity,
     * HP and gold drop on every call, so no earlier values survive.
     */
    public MobVO getMobAt(int i, boolean randomScript) {

        MobVO mobVO = data.mobList.get(i);
        mobVO.scriptName = ScriptFactory.randomScriptName(randomScript);
        mobVO.dpsImmune = true;
        mobVO.maxHP = data.averageHP;
        mobVO.goldDrop = "0";
        return mobVO;
    }

    public void load(SceneLoader sl) {
        if(actor != null) {
            actor.dispose();
            actor.remove();
        }
        actor = sl.getLibraryAsActor(data.graphicId);

        actor.getDataVO().layerName = "gameLayer";

        HashMap<String, String> bg = getDungeonBackgrounds();

        // The graphicId is used as the key unchanged; only locDungeon has an entry.
        String bgId = bg.get(data.graphicId);

        TextureRegion textureRegion = sl.getRm().getTextureRegion(bgId);
        textureRegion.getTexture().setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        sl.getRoot().getImageById("backgroundImg").setDrawable(new SpriteDrawable(new com.badlogic.gdx.graphics.g2d.Sprite(textureRegion)));
        sl.getRoot().getImageById("backgroundImg").setHeight(1800 * sl.getRoot().mulY);
        sl.getRoot().getImageById("backgroundImg").setScaleX(1f);

        //add spider animations
        actor.getCompositeById("spiderLeft").addScript(new SpiderScript(this));
        // Each spider composite gets its own SpiderScript, so the two lines animate on independent
        // random timings.
        actor.getCompositeById("spiderRight").addScript(new SpiderScript(this));
    }

    public CompositeItem getActor() {
        return actor;
    }


    public static HashMap<String, String> getDungeonBackgrounds() {
        HashMap<String, String> map = new HashMap<>();

        map.put("locDungeon", "bgDungeon");

        return map;
    }
}
