package com.gartevik.clickers.assets;

import com.badlogic.gdx.a.a.a.a_2;
import com.badlogic.gdx.a.f;
import com.badlogic.gdx.graphics.g2d.ad;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.freetype.e;
import com.badlogic.gdx.graphics.g2d.freetype.g;
import com.badlogic.gdx.graphics.g2d.freetype.h;
import com.badlogic.gdx.graphics.g2d.i;
import com.uwsoft.editor.renderer.resources.FontSizePair;
import com.uwsoft.editor.renderer.resources.ResourceManager;

/**
 * Queues fonts, atlases and animations on assetManager and fetches them in finishLoading once
 * updateLoading sees the queue finish.
 */
public class GameResourceManager extends ResourceManager {
	
	/**
	 * Set by every load request and cleared only at the end of finishLoading.
	 */
	protected boolean loading = false;
	
	protected f assetManager = new f();
	protected final a_2 fileResolver = new a_2();
	
	public GameResourceManager() {
		super();
		// Both loaders share fileResolver and must be registered before any ".ttf" font is queued.
		assetManager.a(com.badlogic.gdx.graphics.g2d.freetype.b_2.class, new e(fileResolver));
		assetManager.a(b_2.class, ".ttf", new g(fileResolver));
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
	
		
		h parameters = new h();
	
		parameters.b =getFontPath(fontSizePair);
		// The pixel size scales with resMultiplier and is rounded, e.g. 36 * 1.5 = 54.
		parameters.c.a = Math.round(fontSizePair.fontSize*resMultiplier);
		
		// The asset name is the pair's toString plus ".ttf", which selects the loader above;
		// finishLoading looks fonts up by the same name.
		assetManager.a(fontSizePair.toString() + ".ttf", b_2.class, parameters);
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
			assetManager.b(getSpriteAnimPath(name),ad.class);
		}
	}
	
	@Override
	public void loadSpineAnimation(String name) {
		loading = true;
		assetManager.b(getSpineAtlasPath(name),ad.class);
	}
	
	@Override
	public void loadParticleEffects() {
		loading = true;
		
		for(String name: particleEffects.keySet()){
			if(!particleEffectNamesToLoad.contains(name)){
				particleEffects.remove(name);
			}
			
		}
	}
	
	@Override
	public void loadAtlasPack() {
		loading = true;
		assetManager.b(getMainPackPath(), ad.class);
	}
	
	// returns false while the asset manager is still loading
	public boolean updateLoading() {
		if(loading) {
			if (assetManager.a()){
				if(loading) {
					finishLoading();
				}
			} else {
				return false;
			}
		}
		
		// True when nothing was pending or finishLoading has just run.
		return true;
	}
	
	/**
	 * Call only after the queue reports done, because every lookup here reads an already queued
	 * asset.
	 */
	protected void finishLoading() {
		
		// getting atlas file if not already created
		if(mainPack == null) {
			// mainPack is fetched once and kept across later loads.
			mainPack = assetManager.a(getMainPackPath(), ad.class);
		}
		
		// getting all fonts from asset manager
		for(FontSizePair f: fontsToLoad) {
			b_2 newFont = assetManager.a(f.toString() + ".ttf", b_2.class);
			bitmapFonts.put(f, newFont);
		}
		
		// getting all sprite animations
		for(String name: spriteAnimNamesToLoad) {
			ad newSheet = assetManager.a(getSpriteAnimPath(name), ad.class);
			spriteAnimations.put(name, newSheet);
		}
		
		//getting all spine animations
		for(String name: spineAnimNamesToLoad) {
			ad skeletonAtlas = assetManager.a(getSpineAtlasPath(name), ad.class);
			
			skeletonAtlases.put(name, skeletonAtlas);
			// Spine JSON is read directly from the file, not through assetManager.
			skeletonJSON.put(name, com.badlogic.gdx.h.e.b(getSpineJsonPath(name)));
			 
		}
		
		// getting all particle effects
		for(String name: particleEffectNamesToLoad) {
			i effect = new i();
			// Particles take their images from mainPack, so mainPack must be set before this loop.
			effect.a(com.badlogic.gdx.h.e.b(getParticlePath(name)), mainPack, "");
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
		// JSON lives under "orig/", shared by all resolutions.
		return "orig/" + spineAnimationsPath + "/" + name + "/" + name + ".json";
	}
	
	protected String getParticlePath(String name) {
		return particleEffectsPath+"/"+name;
	}

	public boolean isLoading() {
		return loading;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		assetManager.dispose();
	}
}
