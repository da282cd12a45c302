/*
 * Holds one music track with its target volume and fade duration.
 */
package com.gartevik.clickers.audio;

class Tween {
	public com.badlogic.gdx.audio.Music sound;
	public float targetVolume;
	public float duration;
}
