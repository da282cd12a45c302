package com.gartevik.clickers.audio;

import com.badlogic.gdx.math.ab;
import com.gartevik.clickers.assets.ProjectResourceManager;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.Platform;

/**
 * Plays effects and music. Android loads .ogg files, other platforms .mp3.
 */
public class SoundManager {
	public com.badlogic.gdx.b.a_2 gameMusic;
	public com.badlogic.gdx.b.a_2 menuMusic;
	public com.badlogic.gdx.b.a_2 ambientMusic;
	private final GameStage game;
	private final ProjectResourceManager assets;
	/**
	 * Set by whichever play*Music method ran last. stopMusic and resumeMusic act only on this one.
	 */
	public com.badlogic.gdx.b.a_2 currentMusic;

	public SoundManager (GameStage game) {
		this.game = game;
		assets = game.gameResources;
	}

	/**
	 * Returns the effect even when sound is off.
	 */
	public com.badlogic.gdx.b.c_2 playCachedEffect (String name) {
		com.badlogic.gdx.b.c_2 effect = assets.sounds.get(name);

		if (game.game.settings.soundOn) {
			effect.a(1f);
		}
		return effect;
	}

	public void playEffectRandomPitch (String name) {

		try {

			if (game.game.settings.soundOn) {

				float pitch = ab.a(0.9f, 1.1f);
				assets.sounds.get(name).a(1f, pitch, 0);
			}
		} catch (Exception e) {
			// playback failures are ignored
		}

	}

	/**
	 * Loads the file on every call. The result never becomes currentMusic, so stopMusic cannot
	 * reach it.
	 */
	public void playSoundFile (String name) {
		com.badlogic.gdx.b.a_2 sound = null;

		if (game.game.platform == Platform.ANDROID) {
			sound = com.badlogic.gdx.h.c.b(com.badlogic.gdx.h.e.b("sounds/" + name + ".ogg"));
		} else {

			sound = com.badlogic.gdx.h.c.b(com.badlogic.gdx.h.e.b("sounds/" + name + ".mp3"));
		}

		if (game.game.settings.soundOn) {
			sound.a();
		}
		// Applied after the play call and regardless of soundOn.
		sound.a(0.85f);
	}

	public void playGameMusic () {
		if (game.game.platform == Platform.ANDROID) {
			gameMusic = com.badlogic.gdx.h.c.b(com.badlogic.gdx.h.e.b("sounds/MusicGame.ogg"));
		} else {
			gameMusic = com.badlogic.gdx.h.c.b(com.badlogic.gdx.h.e.b("sounds/MusicGame.mp3"));
		}

		gameMusic.a(true);
		// currentMusic is set even with music off, so resumeMusic can start it later.
		if (game.game.settings.musicOn) {
			gameMusic.a();
		}
		gameMusic.a(0.85f);
		currentMusic = gameMusic;
	}

	public void playMenuMusic () {
		if (game.game.platform == Platform.ANDROID) {
			menuMusic = com.badlogic.gdx.h.c.b(com.badlogic.gdx.h.e.b("sounds/MusicMenu.ogg"));
		} else {
			menuMusic = com.badlogic.gdx.h.c.b(com.badlogic.gdx.h.e.b("sounds/MusicMenu.mp3"));
		}
		menuMusic.a(true);
		if (game.game.settings.musicOn) {
			menuMusic.a();
		}
		menuMusic.a(0.85f);
		currentMusic = menuMusic;
	}

	/**
	 * Dungeon, adventure and atmosphere tracks share ambientMusic. Starting one replaces the
	 * reference to the previous one.
	 */
	public void playDungeonMusic () {
		if (game.game.platform == Platform.ANDROID) {
			ambientMusic = com.badlogic.gdx.h.c.b(com.badlogic.gdx.h.e.b("sounds/MusicDungeon.ogg"));
		} else {
			ambientMusic = com.badlogic.gdx.h.c.b(com.badlogic.gdx.h.e.b("sounds/MusicDungeon.mp3"));
		}
		ambientMusic.a(true);
		if (game.game.settings.musicOn) {
			ambientMusic.a();
		}
		ambientMusic.a(0.85f);
		currentMusic = ambientMusic;
	}

	public void playAdventureMusic () {
		if (game.game.platform == Platform.ANDROID) {
			ambientMusic = com.badlogic.gdx.h.c.b(com.badlogic.gdx.h.e.b("sounds/MusicAdventure.ogg"));
		} else {
			ambientMusic = com.badlogic.gdx.h.c.b(com.badlogic.gdx.h.e.b("sounds/MusicAdventure.mp3"));
		}
		ambientMusic.a(true);
		if (game.game.settings.musicOn) {
			ambientMusic.a();
		}
		// Adventure music uses 0.5 here, where the other tracks use 0.85.
		ambientMusic.a(0.5f);
		currentMusic = ambientMusic;
	}

	public void playAtmosphereMusic () {
		if (game.game.platform == Platform.ANDROID) {
			ambientMusic = com.badlogic.gdx.h.c.b(com.badlogic.gdx.h.e.b("sounds/AdventureDialogAtmosphere.ogg"));
		} else {
			ambientMusic = com.badlogic.gdx.h.c.b(com.badlogic.gdx.h.e.b("sounds/AdventureDialogAtmosphere.mp3"));
		}
		ambientMusic.a(true);
		if (game.game.settings.musicOn) {
			ambientMusic.a();
		}
		ambientMusic.a(0.85f);
		currentMusic = ambientMusic;
	}

	public void resumeMusic () {
		if (currentMusic != null) {
			if (game.game.settings.musicOn) {
				currentMusic.a();
			}
		}
	}

	/**
	 * Needs a prior play*Music call. Unlike resumeMusic, there is no null check.
	 */
	public void stopMusic () {
		currentMusic.b();
	}

}
