// Stand-in for the Overlap2D actor runtime: what scenes and the game fetch from the resources.
package com.uwsoft.editor.renderer.resources;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.uwsoft.editor.renderer.data.SceneVO;

public interface IResourceRetriever {
    AtlasRegion getTextureRegion(String name);

    BitmapFont getBitmapFont(String name, int size);

    /** The scene data the SceneLoader builds from. */
    SceneVO getSceneVO(String sceneName);
}
