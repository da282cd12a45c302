// Stand-in for the Overlap2D actor runtime: the resource manager. It reads the project and scene
// data (project.dt, scenes/<name>.dt; empty data when a file is absent) and runs the load steps
// that subclasses override to queue atlases, fonts, spine files and particles on libGDX's
// AssetManager.
package com.uwsoft.editor.renderer.resources;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Json;
import com.uwsoft.editor.renderer.data.ProjectInfoVO;
import com.uwsoft.editor.renderer.data.ResolutionEntryVO;
import com.uwsoft.editor.renderer.data.SceneVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ResourceManager implements IResourceRetriever {

    public String packResolutionName = "orig";
    public String fontsPath = "freetypefonts";
    public String spriteAnimationsPath = "sprite_animations";
    public String spineAnimationsPath = "spine_animations";
    public String particleEffectsPath = "particles";

    protected float resMultiplier = 1f;

    protected ProjectInfoVO projectVO;
    protected ArrayList<String> preparedSceneNames = new ArrayList<String>();
    protected HashMap<String, SceneVO> loadedSceneVOs = new HashMap<String, SceneVO>();

    protected HashSet<String> particleEffectNamesToLoad = new HashSet<String>();
    protected HashSet<String> spineAnimNamesToLoad = new HashSet<String>();
    protected HashSet<String> spriteAnimNamesToLoad = new HashSet<String>();
    protected HashSet<FontSizePair> fontsToLoad = new HashSet<FontSizePair>();

    protected TextureAtlas mainPack;
    protected HashMap<String, ParticleEffect> particleEffects = new HashMap<String, ParticleEffect>();
    protected HashMap<String, TextureAtlas> skeletonAtlases = new HashMap<String, TextureAtlas>();
    protected HashMap<String, FileHandle> skeletonJSON = new HashMap<String, FileHandle>();
    protected HashMap<String, TextureAtlas> spriteAnimations = new HashMap<String, TextureAtlas>();
    protected HashMap<FontSizePair, BitmapFont> bitmapFonts = new HashMap<FontSizePair, BitmapFont>();

    public ResourceManager() {
    }

    /** Runs every load step; the subclass's steps queue the assets. */
    public void loadAssets() {
        // Each load step is empty in this stub, unlike the Overlap2D runtime, whose own steps load
        // the atlas, particle effects, skeletons, sprite animations and fonts; here only a
        // subclass's overrides queue anything.
        loadAtlasPack();
        loadParticleEffects();
        for (String name : new ArrayList<String>(spineAnimNamesToLoad)) {
            loadSpineAnimation(name);
        }
        loadSpriteAnimations();
        loadFonts();
    }

    /** Load step for the main atlas; subclasses queue it. */
    public void loadAtlasPack() {
    }

    /** Load step for the particle effects; subclasses queue them. */
    public void loadParticleEffects() {
    }

    /** Load step for the sprite animations; subclasses queue them. */
    public void loadSpriteAnimations() {
    }

    /** Load step for one spine animation; subclasses queue it. */
    public void loadSpineAnimation(String name) {
    }

    /** Load step for one font; subclasses queue or build it and put it in bitmapFonts. */
    public void loadFont(FontSizePair pair) {
    }

    /**
     * Sets resMultiplier (width of the resolution named packResolutionName over the original
     * width; 1 for "orig") and loads each font of fontsToLoad. The fonts built before are forgotten,
     * so that those asked for later are built again (in a language that may have changed).
     */
    public void loadFonts() {
        bitmapFonts.clear();
        resMultiplier = 1f;
        if (projectVO != null && projectVO.originalResolution != null && projectVO.originalResolution.width > 0) {
            for (ResolutionEntryVO entry : projectVO.resolutions) {
                if (entry.name != null && entry.name.equals(packResolutionName)) {
                    resMultiplier = (float) entry.width / projectVO.originalResolution.width;
                }
            }
        }
        for (FontSizePair pair : new ArrayList<FontSizePair>(fontsToLoad)) {
            loadFont(pair);
        }
    }

    /** Reads project.dt; an absent file gives an empty project. */
    public void loadProjectVO() {
        FileHandle file = Gdx.files.internal("project.dt");
        // A missing project.dt gives an empty project here, where the runtime's JSON read of that
        // file would fail.
        projectVO = file.exists() ? json().fromJson(ProjectInfoVO.class, file) : new ProjectInfoVO();
    }

    /** Reads scenes/&lt;name&gt;.dt into loadedSceneVOs; an absent file gives an empty scene. */
    public SceneVO loadSceneVO(String sceneName) {
        FileHandle file = Gdx.files.internal("scenes/" + sceneName + ".dt");
        SceneVO scene;
        // A missing scene file gives an empty scene under its name, unlike the runtime, which
        // reads the file unconditionally.
        if (file.exists()) {
            scene = json().fromJson(SceneVO.class, file);
        } else {
            scene = new SceneVO();
            scene.sceneName = sceneName;
        }
        loadedSceneVOs.put(sceneName, scene);
        return scene;
    }

    /** Adds the fonts the scene names to fontsToLoad and marks the scene prepared. */
    public void scheduleScene(String sceneName) {
        SceneVO scene = getSceneVO(sceneName);
        for (FontSizePair pair : scene.composite.getRecursiveFontList()) {
            fontsToLoad.add(pair);
        }
        if (!preparedSceneNames.contains(sceneName)) {
            preparedSceneNames.add(sceneName);
        }
    }

    @Override
    public SceneVO getSceneVO(String sceneName) {
        SceneVO scene = loadedSceneVOs.get(sceneName);
        return scene != null ? scene : loadSceneVO(sceneName);
    }

    @Override
    public AtlasRegion getTextureRegion(String name) {
        return mainPack == null ? null : mainPack.findRegion(name);
    }

    /** A font not loaded yet is loaded through loadFont when first asked for. */
    @Override
    public BitmapFont getBitmapFont(String name, int size) {
        FontSizePair pair = new FontSizePair(name, size);
        // A font not yet in bitmapFonts is built through loadFont here; the runtime only looks it
        // up and gives null for one not loaded.
        if (!bitmapFonts.containsKey(pair)) {
            loadFont(pair);
        }
        return bitmapFonts.get(pair);
    }

    public void dispose() {
        for (BitmapFont font : bitmapFonts.values()) {
            font.dispose();
        }
        bitmapFonts.clear();
    }

    private static Json json() {
        Json json = new Json();
        json.setIgnoreUnknownFields(true);
        return json;
    }
}
