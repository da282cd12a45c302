package com.gartevik.clickers.assets;

import com.badlogic.gdx.a.d_2;
import com.badlogic.gdx.a.f;

/**
 * Holds its owner and only prints the name of each loaded file.
 */
class SoundLoadListener implements d_2 {

	final ProjectResourceManager owner;

	SoundLoadListener(ProjectResourceManager owner) {
		this.owner = owner;
	}

	@Override
	public void a(f manager, String fileName, Class type) {
		System.out.println("POST LOAD SOUNDS " + fileName);

	}

}
