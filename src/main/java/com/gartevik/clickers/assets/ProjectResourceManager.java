/*
 * Extends the asynchronous loader with project assets: sound effects queued by name, a TV menu
 * atlas when resolutionType is 2, fonts generated at once per language, and alternative spine
 * atlases that take the place of a base skeleton's atlas. setLanguage and setResolutionType must
 * be called before fonts or the atlas pack are loaded, because loadFont and loadAtlasPack read
 * them. beginLoading queues the scenes and the extra spine atlases, and loadCommonAssets queues
 * the sounds. Polling isLoaded then runs finishLoading, which fetches atlases, spine data,
 * particle effects, alternative atlases and sounds. Between rounds, reloadSpineAnimations brings
 * the loaded alternative atlases in line with extraSpineAnimations.
 */
package com.gartevik.clickers.assets;

import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.Texture;
import com.gartevik.clickers.selection.Platform;
import com.uwsoft.editor.renderer.data.CompositeItemVO;
import com.uwsoft.editor.renderer.data.CompositeVO;
import com.uwsoft.editor.renderer.resources.FontSizePair;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class ProjectResourceManager extends GameResourceManager {
	
	/**
	 * Queued and fetched only when resolutionType is 2; getTextureRegion searches it after
	 * mainPack misses.
	 */
	protected TextureAtlas tvMenuPack;
	
	/**
	 * Loaded straight from files by loadSplash, outside the asset manager, so only clearSplash
	 * releases them.
	 */
	public Texture logo, loadingItem;
	/**
	 * Filled by finishLoading, keyed by the bare sound name such as "Click", not by the file path.
	 */
	public HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	private String language;
	/**
	 * The value 2 turns on the TV menu atlas in loadAtlasPack, finishLoading and getTextureRegion.
	 */
	private int resolutionType;
	/**
	 * Chooses the sound file extension: ogg on Android, mp3 everywhere else.
	 */
	private final Platform platform;

	// hash with names of extra spine animations
	protected HashSet<SpineAnimationName> extraSpineAnimations = new HashSet<SpineAnimationName>();
	
	// map for finding an extra animation by its base name
	private HashMap<String, SpineAnimationName> spineAnimationNames = new HashMap<String, SpineAnimationName>();
	
	/**
	 * Clearing before reloadSpineAnimations makes it unload every alternative atlas currently held
	 * in skeletonAtlases.
	 */
	public void clearExtraSpineAnimations() {
		extraSpineAnimations.clear();
	}
	
	public void addSpineAnimation(SpineAnimationName animName) {
		extraSpineAnimations.add(animName);
	}
	
	/**
	 * Queues the scenes' assets, then the extra spine atlases, so that finishLoading finds both.
	 */
	public void beginLoading() {
		loadAssets();
		reloadSpineAnimations();
	}
	
	public void reloadSpineAnimations() {
		Iterator<Map.Entry<String, TextureAtlas>> iterator = skeletonAtlases.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, TextureAtlas> entry = iterator.next();

			// An extra atlas whose name is not in extraSpineAnimations is unloaded; a kept one is
			// dropped from the set so it is not queued again below. An ordinary atlas has no extra
			// name and stays: the scenes queue it again and finishLoading fetches it.
			SpineAnimationName spineAnimName = spineAnimationNames.get(entry.getKey());
			if (spineAnimName == null || extraSpineAnimations.contains(spineAnimName)) {
				// already loaded - removing from list
				extraSpineAnimations.remove(spineAnimName);
			} else {
				// removing extra animation attached to current spine name
				assetManager.unload(getAlternativeAtlasPath(spineAnimName));

                entry.getValue().dispose();
				// Removing through the iterator keeps the loop over skeletonAtlases valid; the
				// JSON handle under the same name is dropped with it.
				iterator.remove();
				skeletonJSON.remove(entry.getKey());
			}
		}

		// Only names not already loaded are left in the set, and each is queued so the next
		// finishLoading can fetch it.
		for (SpineAnimationName animName: extraSpineAnimations) {
			loadAlternativeSpine(animName);
		}
	}
	
	/**
	 * The atlas is fetched in finishLoading, so isLoaded must run to completion first.
	 */
	public void loadAlternativeSpine(SpineAnimationName animName) {
		loading = true;
		assetManager.load(getAlternativeAtlasPath(animName), TextureAtlas.class);
	}
	
	protected String getAlternativeAtlasPath(SpineAnimationName animName) {
		String path = getSpineAtlasPath(animName.baseName);
		// A suffixed name gets its own folder tree: "hero2a", with base "hero2", gives
		// alternative_spine_animations/<packResolutionName>/hero2/hero2.atlas, while a name
		// without a suffix uses the ordinary spine atlas path.
		if (animName.suffix.length() > 0) {
			path = "alternative_spine_animations/" + packResolutionName + "/" + animName.baseName + "/" + animName.baseName + ".atlas";
		}
		return path;
	}

	public ProjectResourceManager(Platform plat) {
		super();
		this.platform = plat;
		// Sounds and music use the same internal-file resolver as the fonts.
		assetManager.setLoader(Sound.class, new SoundLoader(fileResolver));
		assetManager.setLoader(com.badlogic.gdx.audio.Music.class, new MusicLoader(fileResolver));
	}
	
	
	/**
	 * Fonts are not fetched here, since loadFont in this class builds them at once; this version
	 * also adds the TV atlas, alternative spine atlases and sounds.
	 */
	@Override
	public void finishLoading() {
		// getting atlas file if not already created
		if (mainPack == null) {
			mainPack = assetManager.get(getMainPackPath(), TextureAtlas.class);
		}

		// Fetched only under the same resolutionType check that made loadAtlasPack queue it.
		if (resolutionType == 2 && tvMenuPack == null) {
			tvMenuPack = assetManager.get(getTvMenuPackPath(), TextureAtlas.class);
		}

		// getting all sprite animations
		for (String name: spriteAnimNamesToLoad) {
			TextureAtlas newSheet = assetManager.get(getSpriteAnimPath(name), TextureAtlas.class);
			spriteAnimations.put(name, newSheet);
		}

		//getting all spine animations
		for (String name: spineAnimNamesToLoad) {
			TextureAtlas skeletonAtlas = assetManager.get(getSpineAtlasPath(name), TextureAtlas.class);

			skeletonAtlases.put(name, skeletonAtlas);
			skeletonJSON.put(name, com.badlogic.gdx.Gdx.files.internal(getSpineJsonPath(name)));

		}

		// getting all particle effects
		for (String name: particleEffectNamesToLoad) {
			ParticleEffect effect = new ParticleEffect();
			effect.load(com.badlogic.gdx.Gdx.files.internal(getParticlePath(name)), mainPack, "");
			particleEffects.put(name, effect);
		}

		// clear all that we've loaded
		fontsToLoad.clear();
		spriteAnimNamesToLoad.clear();
		spineAnimNamesToLoad.clear();
		particleEffectNamesToLoad.clear();

		loading = false;

		// Runs after the base spine atlases are stored, so an alternative atlas overwrites the
		// entry for its base name but keeps the base JSON. Recording it in spineAnimationNames
		// lets reloadSpineAnimations recognise it later.
		for (SpineAnimationName animationName: extraSpineAnimations) {
			TextureAtlas skeletonAtlas = assetManager.get(getAlternativeAtlasPath(animationName), TextureAtlas.class);
			spineAnimationNames.put(animationName.baseName, animationName);

			skeletonAtlases.put(animationName.baseName, skeletonAtlas);
			skeletonJSON.put(animationName.baseName, com.badlogic.gdx.Gdx.files.internal(getSpineJsonPath(animationName.baseName)));
		}

		// Every name here must have been queued by loadCommonAssets, with the same list and extension
		// rule.
		prepareSounds();
	}
	
	/**
	 * This list and prepareSounds are two copies of one list: a name queued here but missing there
	 * is loaded yet never reachable through sounds.
	 */
	public void loadCommonAssets() {
		queueSound("Buy");	
		queueSound("Click"); 
		queueSound("Hit1"); 
		queueSound("HitCrit"); 
		queueSound("Quake"); 
		queueSound("Transition"); 
		queueSound("Thunder"); 
		queueSound("CoinDrop"); 
		queueSound("Rocks"); 
		queueSound("MusicTransition"); 
		queueSound("ChestOpen"); 
		queueSound("HitRune"); 
		queueSound("TrollAppear");
		queueSound("Heal");
		queueSound("VortexRaise");
		queueSound("VortexCancel");
		queueSound("LotsOfCoinDrop");
		queueSound("GuardianAppear1");
		queueSound("GuardianAppear2");
		queueSound("GuardianAppear3");
		queueSound("GiftAppear");
		queueSound("Fanfare");
		queueSound("RuneDrop");
		
		queueSound("CerberusAppear");
		queueSound("OctopieAppear");
		queueSound("PartyDuckAppear");
		queueSound("ZeusAppear");
		queueSound("GetDungeonKey");
		queueSound("DungeonDoorOpen");
		queueSound("TrophyRoomSlide");
		queueSound("TotemsVoices");
		queueSound("TotemAnimationBreaking");
		queueSound("TotemAnimationHit");
		queueSound("TotemAnimationRestore");
		queueSound("DungeonLoose");
		queueSound("DungeonWin");
		queueSound("TimerAccelerate");
		queueSound("TimerDecelerate");
		queueSound("TimerTick");
		queueSound("FallingWhistle");
		queueSound("HitBird");
		queueSound("HitSqueak");
		queueSound("RachetInterrupting(loop)");

		queueSound("HitTanker");
		queueSound("TankerIntro");
		queueSound("TankerRip");
		queueSound("AdventuresWinShow");
		queueSound("GiftDroneAppear");
		queueSound("TankerTimeGun");
		queueSound("EnergeticShield");
		queueSound("TankerDie");
	}
	
	private void prepareSounds() {
		registerSound("Buy");
		registerSound("Click");
		registerSound("Hit1");
		registerSound("HitCrit");
		registerSound("Quake");
		registerSound("Transition");
		registerSound("Thunder");
		registerSound("CoinDrop");
		registerSound("Rocks");
		registerSound("MusicTransition");
		registerSound("ChestOpen");
		registerSound("HitRune");
		registerSound("TrollAppear");
		registerSound("Heal");
		registerSound("VortexRaise");
		registerSound("VortexCancel");
		registerSound("LotsOfCoinDrop");
		registerSound("GuardianAppear1");
		registerSound("GuardianAppear2");
		registerSound("GuardianAppear3");
		registerSound("GiftAppear");
		registerSound("Fanfare");
		registerSound("RuneDrop");
		
		registerSound("CerberusAppear");
		registerSound("OctopieAppear");
		registerSound("PartyDuckAppear");
		registerSound("ZeusAppear");
		registerSound("GetDungeonKey");
		registerSound("DungeonDoorOpen");
		registerSound("TrophyRoomSlide");
		registerSound("TotemsVoices");
		registerSound("TotemAnimationBreaking");
		registerSound("TotemAnimationHit");
		registerSound("TotemAnimationRestore");
		registerSound("DungeonLoose");
		registerSound("DungeonWin");
		registerSound("TimerAccelerate");
		registerSound("TimerDecelerate");
		registerSound("TimerTick");
		registerSound("FallingWhistle");
		registerSound("HitBird");
		registerSound("HitSqueak");
		registerSound("RachetInterrupting(loop)");
		registerSound("HitTanker");
		registerSound("TankerIntro");
		registerSound("TankerRip");
		registerSound("AdventuresWinShow");
		registerSound("GiftDroneAppear");
		registerSound("TankerTimeGun");
		registerSound("EnergeticShield");
		registerSound("TankerDie");
	}

	private void queueSound(String soundName) {

		// The sound loader takes its own parameter type, which carries the listener.
		SoundLoader.SoundParameter params = new SoundLoader.SoundParameter();
		// Each sound gets its own listener holding this manager.
		params.loadedCallback = new SoundLoadListener(this);
		// The extension must match registerSound's choice, since the file path is the asset key.
		if(platform == Platform.ANDROID){
				assetManager.load("sounds/"+soundName+".ogg", Sound.class, params);
		} else {
				assetManager.load("sounds/"+soundName+".mp3", Sound.class, params);
		}

	}
	
	private void registerSound(String soundName) {
		if(platform == Platform.ANDROID){
			sounds.put(soundName, getSound("sounds/"+soundName+".ogg"));
		} else {
			sounds.put(soundName, getSound("sounds/"+soundName+".mp3"));
		}
	}
	
	private Sound getSound(String soundName) {
		return assetManager.get(soundName, Sound.class);
	}

	@Override
	public void loadFont(FontSizePair fontSizePair) {
		String fontName;
		// Russian text always uses the rubrica font file, whatever font the scene asks for;
		// setLanguage must have run first, because language is compared here.
		if(language.equals("ru")){
			fontName = "rubrica";
		} else {
			fontName = fontSizePair.fontName;
		}
		// Generated synchronously from the internal fonts folder, not through the asset manager,
		// so the font is ready when this method returns.
		com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator generator = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator( com.badlogic.gdx.Gdx.files.internal("fonts/"+fontName+".ttf") );
		com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter parameter = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = Math.round(fontSizePair.fontSize*resMultiplier);
		// The test uses the unscaled size: 36, 54 and verdana at 48 stay borderless, while 24 with
		// a resMultiplier of 1.5 becomes size 36 with a 3.75 px black border.
		if( fontSizePair.fontSize != 36
				&& fontSizePair.fontSize != 54
				&& !(fontSizePair.fontSize == 48 && fontName.equals("verdana"))
		) {
			parameter.borderWidth = 2.5f*resMultiplier;
			parameter.borderColor = com.badlogic.gdx.graphics.Color.BLACK;
		}
		if(language.equals("ru")){
	        // Only these Cyrillic and Latin letters, digits and symbols are baked into the font
	        // texture.
	        parameter.characters = 
			"абвгдежзийклмнопрстуфхцчшщъыьэюя" +
			"abcdefghijklmnopqrstuvwxyz" +
			"АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ" +
			"ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
			"0123456789][_!$%#@|\\/?-+=()*&.;:,{}" + 
			"\"´`'<>";
		}
		parameter.minFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
		parameter.magFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
		com.badlogic.gdx.graphics.g2d.BitmapFont font = generator.generateFont( parameter );
		// The generator is freed once the font exists; the font is stored under the original pair
		// even when rubrica replaced its font name.
		generator.dispose(); 
		bitmapFonts.put(fontSizePair, font);
	}
	
	public void loadLocalizedAssets() {
		loadProjectVO();
		// Every scene in the project is loaded and scheduled before fonts are collected from them.
		for(int i=0;i<projectVO.scenes.size();i++) {
			loadSceneVO(projectVO.scenes.get(i).sceneName);
			scheduleScene(projectVO.scenes.get(i).sceneName);
		}
		
		collectFontsToLoad();
		
		startFontLoading();
	}
	
	public void collectFontsToLoad() {
		// Starts empty, so only fonts of the scenes prepared now are loaded.
		fontsToLoad.clear();

		for(String sceneName:preparedSceneNames) {
			CompositeVO rootComposite = loadedSceneVOs.get(sceneName).composite;
			
			// A scene without a root composite adds no fonts, not even from its library items.
			if(rootComposite != null) {
				FontSizePair[] fonts = rootComposite.getRecursiveFontList();

				for(CompositeItemVO compositeItemVO:loadedSceneVOs.get(sceneName).libraryItems.values()) {
					FontSizePair[] libFonts = compositeItemVO.composite.getRecursiveFontList();
					Collections.addAll(fontsToLoad, libFonts);
				}

				Collections.addAll(fontsToLoad, fonts);
			}
		}
	}
	
	public void startFontLoading() {
		// Setting loading makes isLoaded run finishLoading, which clears fontsToLoad.
		loading = true;
		loadFonts();
	}	
	
	public void loadSplash(String resolutionName) {
		logo = new Texture( com.badlogic.gdx.Gdx.files.internal(resolutionName+"/splash/logo.png") );
		loadingItem = new Texture( com.badlogic.gdx.Gdx.files.internal(resolutionName+"/splash/loadingItem.png") );
	}
	
	public void clearSplash() {
		// Both splash textures are released; a null logo tells setLanguage to load them again.
		logo.dispose();
		loadingItem.dispose();
		logo = null;
	}

	public void setLanguage(String lang){
		language = lang;
	}

	public void setResolutionType(int resType){
		resolutionType = resType;
	}

	@Override
	public AtlasRegion getTextureRegion(String name) {
		// mainPack is searched first; the TV menu pack is a fallback only when resolutionType is
		// 2, otherwise a missing region returns null.
		AtlasRegion region = mainPack.findRegion(name);
		if (resolutionType == 2 && region == null) {
			region = tvMenuPack.findRegion(name);
		}

		return region;
	}

	@Override
	public void loadAtlasPack() {
		super.loadAtlasPack();
		// Queuing the TV atlas with the main pack lets finishLoading fetch it under the same
		// check; resolutionType must be set before this call.
		if (resolutionType == 2) {
			assetManager.load(getTvMenuPackPath(), TextureAtlas.class);
		}
	}
}
