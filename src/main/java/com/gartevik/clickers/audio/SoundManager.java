/*
 * Plays sound effects and looping background music through libGDX for a game stage, and reads the
 * sound and music flags from save data. Effects come from the cached sounds map in the stage's
 * resources. Music tracks are streamed from internal "sounds/" files, in .ogg on Android and .mp3
 * on other platforms. Each music starter loads a new track, records it in currentMusic and plays
 * it only when music is on, so resumeMusic and stopMusic act on whichever track was started last.
 */
package com.gartevik.clickers.audio;

import com.badlogic.gdx.math.MathUtils;
import com.gartevik.clickers.assets.ProjectResourceManager;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.Platform;

public class SoundManager {
	public com.badlogic.gdx.audio.Music gameMusic;
	public com.badlogic.gdx.audio.Music menuMusic;
	public com.badlogic.gdx.audio.Music ambientMusic;
	/**
	 * Kept so the sound and music flags are read from save data on each call, not copied once.
	 */
	private final GameStage game;
	private final ProjectResourceManager assets;
	public com.badlogic.gdx.audio.Music currentMusic;

	public SoundManager (GameStage game) {
		this.game = game;
		assets = game.gameResources;
	}

	/**
	 * Looks the effect up in the cached map and returns it even when sound is off, at full volume.
	 */
	public com.badlogic.gdx.audio.Sound playCachedEffect (String name) {
		com.badlogic.gdx.audio.Sound effect = assets.sounds.get(name);

		if (game.game.saveData.soundOn) {
			effect.play(1f);
		}
		return effect;
	}

	public void play (String name) {

		try {

			if (game.game.saveData.soundOn) {

				// A random pitch within ten percent each call keeps repeated effects from sounding
				// identical; pan 0 keeps them centered.
				float pitch = MathUtils.random(0.9f, 1.1f);
				assets.sounds.get(name).play(1f, pitch, 0);
			}
		} catch (Exception e) {
			// playback failures are ignored
		}

	}

	/**
	 * Loads the file on every call. The result never becomes currentMusic, so stopMusic cannot
	 * reach it; it is disposed once it has played, or at once with sound off.
	 */
	public void playSoundFile (String name) {
		// Picks the file extension by platform in the same way as the music starters.
		com.badlogic.gdx.audio.Music sound = null;

		if (game.game.platform == Platform.ANDROID) {
			sound = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("sounds/" + name + ".ogg"));
		} else {

			sound = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("sounds/" + name + ".mp3"));
		}

		if (game.game.saveData.soundOn) {
			sound.setOnCompletionListener(com.badlogic.gdx.audio.Music::dispose);
			sound.play();
		}
		// The volume is set after play has started.
		sound.setVolume(0.85f);
		if (!game.game.saveData.soundOn) {
			sound.dispose();
		}
	}

	/**
	 * The track is loaded and given its volume even when music is off, so a later resumeMusic can
	 * start it.
	 */
	public void playMusic () {
		if (game.game.platform == Platform.ANDROID) {
			gameMusic = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("sounds/MusicGame.ogg"));
		} else {
			gameMusic = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("sounds/MusicGame.mp3"));
		}

		gameMusic.setLooping(true);
		if (game.game.saveData.musicOn) {
			gameMusic.play();
		}
		gameMusic.setVolume(0.85f);
		// Replacing currentMusic makes this track the one that resumeMusic and stopMusic act on.
		currentMusic = gameMusic;
	}

	public void playMenuMusic () {
		if (game.game.platform == Platform.ANDROID) {
			menuMusic = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("sounds/MusicMenu.ogg"));
		} else {
			menuMusic = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("sounds/MusicMenu.mp3"));
		}
		menuMusic.setLooping(true);
		if (game.game.saveData.musicOn) {
			menuMusic.play();
		}
		menuMusic.setVolume(0.85f);
		currentMusic = menuMusic;
	}

	public void playDungeonMusic () {
		if (game.game.platform == Platform.ANDROID) {
			ambientMusic = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("sounds/MusicDungeon.ogg"));
		} else {
			ambientMusic = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("sounds/MusicDungeon.mp3"));
		}
		ambientMusic.setLooping(true);
		if (game.game.saveData.musicOn) {
			ambientMusic.play();
		}
		ambientMusic.setVolume(0.85f);
		currentMusic = ambientMusic;
	}

	public void playAdventureMusic () {
		if (game.game.platform == Platform.ANDROID) {
			ambientMusic = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("sounds/MusicAdventure.ogg"));
		} else {
			ambientMusic = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("sounds/MusicAdventure.mp3"));
		}
		ambientMusic.setLooping(true);
		if (game.game.saveData.musicOn) {
			ambientMusic.play();
		}
		// Adventure music is set to 0.5 volume, lower than the 0.85 the other tracks use.
		ambientMusic.setVolume(0.5f);
		currentMusic = ambientMusic;
	}

	public void playAtmosphereMusic () {
		if (game.game.platform == Platform.ANDROID) {
			ambientMusic = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("sounds/AdventureDialogAtmosphere.ogg"));
		} else {
			ambientMusic = com.badlogic.gdx.Gdx.audio.newMusic(com.badlogic.gdx.Gdx.files.internal("sounds/AdventureDialogAtmosphere.mp3"));
		}
		ambientMusic.setLooping(true);
		if (game.game.saveData.musicOn) {
			ambientMusic.play();
		}
		ambientMusic.setVolume(0.85f);
		currentMusic = ambientMusic;
	}

	public void resumeMusic () {
		// Does nothing until one of the music starters has set currentMusic, and nothing while
		// music is switched off.
		if (currentMusic != null) {
			if (game.game.saveData.musicOn) {
				currentMusic.play();
			}
		}
	}

	public void stopMusic () {
		currentMusic.stop();
	}

}
