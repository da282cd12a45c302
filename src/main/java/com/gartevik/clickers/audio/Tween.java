package com.gartevik.clickers.audio;

/**
 * One TweenManager entry. duration divides each frame's step.
 */
class Tween {
	public com.badlogic.gdx.b.a_2 sound;
	public float targetVolume;
	public float duration;
}
