/*
 * Loads game assets asynchronously through a libGDX AssetManager on top of the editor runtime's
 * ResourceManager. The load methods queue fonts and atlases and set loading. Each isLoaded call
 * then advances the queue, and once it drains, finishLoading copies every asset into the inherited
 * maps and clears the to-load lists. The path helpers build every asset key, so the key used to
 * queue an asset must match the one used to fetch it.
 */
package com.gartevik.clickers.assets;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader.FreeTypeFontLoaderParameter;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.uwsoft.editor.renderer.resources.FontSizePair;
import com.uwsoft.editor.renderer.resources.ResourceManager;

/**
 * Queues fonts, atlases and animations on assetManager and fetches them in finishLoading once
 * isLoaded sees the queue finish.
 */
public class GameResourceManager extends ResourceManager {
	
	/**
	 * Set by each load method and cleared by finishLoading; while true, isLoaded keeps polling the
	 * asset manager.
	 */
	protected boolean loading = false;
	
	protected AssetManager assetManager = new AssetManager();
	protected final InternalFileHandleResolver fileResolver = new InternalFileHandleResolver();
	
	public GameResourceManager() {
		super();
		// Registers FreeType loaders so that a BitmapFont requested under a name ending in ".ttf"
		// is rendered from a TrueType file at load time.
		assetManager.setLoader(com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(fileResolver));
		assetManager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(fileResolver));
	}
	
	@Override
	public void loadAssets() {
		loading = true;
		super.loadAssets();
	}
	
	@Override
	public void loadFont(FontSizePair fontSizePair) {
		loading = true;
		
		if(!fontsToLoad.contains(fontSizePair)){
			fontsToLoad.add(fontSizePair);
		}
	
		
		FreeTypeFontLoaderParameter parameters = new FreeTypeFontLoaderParameter();
	
		parameters.fontFileName =getFontPath(fontSizePair);
		// The design size is scaled and rounded, e.g. size 20 with a resMultiplier of 1.5 gives a
		// 30 px font.
		parameters.fontParameters.size = Math.round(fontSizePair.fontSize*resMultiplier);
		
		// The key is the pair's text plus ".ttf", which routes it to the FreeType loader;
		// finishLoading fetches with the same key.
		assetManager.load(fontSizePair.toString() + ".ttf", BitmapFont.class, parameters);
	}

	@Override
	public void loadSpriteAnimations() {
		loading = true;
		
		// drop sprite animations that are not going to be loaded
		for(String name: spriteAnimations.keySet()){
			if(!spriteAnimNamesToLoad.contains(name)){
				spriteAnimations.remove(name);
			}
		}
		
		// schedule them for loading
		for(String name: spriteAnimNamesToLoad) {
			assetManager.load(getSpriteAnimPath(name),TextureAtlas.class);
		}
	}
	
	@Override
	public void loadSpineAnimation(String name) {
		loading = true;
		// Only the atlas is queued here; finishLoading fetches atlases just for names in
		// spineAnimNamesToLoad.
		assetManager.load(getSpineAtlasPath(name),TextureAtlas.class);
	}
	
	@Override
	public void loadParticleEffects() {
		loading = true;
		
		// Particle effects need no queued asset, because finishLoading builds each one from its
		// file and mainPack, so only entries no longer wanted are dropped here.
		for(String name: particleEffects.keySet()){
			if(!particleEffectNamesToLoad.contains(name)){
				particleEffects.remove(name);
			}
			
		}
	}
	
	@Override
	public void loadAtlasPack() {
		loading = true;
		assetManager.load(getMainPackPath(), TextureAtlas.class);
	}
	
	// returns false while the asset manager is still loading
	public boolean isLoaded() {
		if(loading) {
			// update() loads a slice and returns true once the queue is empty; finishLoading then
			// runs and clears loading, so later calls return true at once.
			if (assetManager.update()){
				if(loading) {
					finishLoading();
				}
			} else {
				return false;
			}
		}
		
		return true;
	}
	
	protected void finishLoading() {
		
		// getting atlas file if not already created
		if(mainPack == null) {
			// Fetched only once, so every later round builds particle effects against the same
			// atlas.
			mainPack = assetManager.get(getMainPackPath(), TextureAtlas.class);
		}
		
		// getting all fonts from asset manager
		for(FontSizePair f: fontsToLoad) {
			BitmapFont newFont = assetManager.get(f.toString() + ".ttf", BitmapFont.class);
			bitmapFonts.put(f, newFont);
		}
		
		// getting all sprite animations
		for(String name: spriteAnimNamesToLoad) {
			TextureAtlas newSheet = assetManager.get(getSpriteAnimPath(name), TextureAtlas.class);
			spriteAnimations.put(name, newSheet);
		}
		
		//getting all spine animations
		for(String name: spineAnimNamesToLoad) {
			TextureAtlas skeletonAtlas = assetManager.get(getSpineAtlasPath(name), TextureAtlas.class);
			
			skeletonAtlases.put(name, skeletonAtlas);
			// The skeleton JSON is not loaded through the asset manager; only a file handle is
			// stored.
			skeletonJSON.put(name, com.badlogic.gdx.Gdx.files.internal(getSpineJsonPath(name)));
			 
		}
		
		// getting all particle effects
		for(String name: particleEffectNamesToLoad) {
			ParticleEffect effect = new ParticleEffect();
			// Particle images are looked up as regions in mainPack, so the main pack must already
			// be loaded.
			effect.load(com.badlogic.gdx.Gdx.files.internal(getParticlePath(name)), mainPack, "");
			particleEffects.put(name, effect);
		}
		
		// clear all that we've loaded
		fontsToLoad.clear();
		spriteAnimNamesToLoad.clear();
		spineAnimNamesToLoad.clear();
		particleEffectNamesToLoad.clear();
		
		loading = false;
	}
	
	protected String getMainPackPath() {
		return packResolutionName+"/pack.atlas";
	}
	
	protected String getTvMenuPackPath() {
		return "tvmenu/pack.atlas";
	}
	
	protected String getFontPath(FontSizePair fontSizePair) {
		return  fontsPath+"/"+fontSizePair.fontName+".ttf";
	}
	
	protected String getSpriteAnimPath(String name) {
		return packResolutionName+"/"+spriteAnimationsPath+"/"+name+"/"+name+".atlas";
	}
	
	protected String getSpineAtlasPath(String name) {
		return packResolutionName+"/"+spineAnimationsPath+"/"+name+"/"+name+".atlas";
	}
	
	protected String getSpineJsonPath(String name) {
		// Unlike the atlas paths, the skeleton JSON always comes from the "orig" folder, whatever
		// packResolutionName is.
		return "orig/" + spineAnimationsPath + "/" + name + "/" + name + ".json";
	}
	
	protected String getParticlePath(String name) {
		return particleEffectsPath+"/"+name;
	}

	public boolean isBusy() {
		return loading;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// Disposing the asset manager releases every asset it loaded.
		assetManager.dispose();
	}
}
