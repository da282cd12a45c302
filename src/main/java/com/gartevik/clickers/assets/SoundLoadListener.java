/*
 * Load callback attached to each queued sound; when the asset manager finishes a sound, it prints
 * that file's name.
 */
package com.gartevik.clickers.assets;

import com.badlogic.gdx.assets.AssetLoaderParameters.LoadedCallback;
import com.badlogic.gdx.assets.AssetManager;

class SoundLoadListener implements LoadedCallback {

	final ProjectResourceManager owner;

	SoundLoadListener(ProjectResourceManager owner) {
		this.owner = owner;
	}

	@Override
	public void finishedLoading(AssetManager manager, String fileName, Class type) {
		System.out.println("POST LOAD SOUNDS " + fileName);

	}

}
