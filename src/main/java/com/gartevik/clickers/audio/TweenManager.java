/*
 * Fades music volumes linearly toward target levels. addTween queues a Tween, and update, called
 * once per frame with the frame time, moves each queued volume one step toward its target. A tween
 * is dropped once its volume equals the target. Each addTween adds a separate entry, even for a
 * track that is already queued.
 */
package com.gartevik.clickers.audio;

import java.util.ArrayList;
import java.util.Iterator;

public class TweenManager {

	private ArrayList<Tween> tweens;

	public TweenManager () {
		tweens = new ArrayList<Tween>();
	}

	public void update (float delta) {
		Iterator<Tween> itr = tweens.iterator();
		while (itr.hasNext()) {
			Tween tween = itr.next();

			com.badlogic.gdx.audio.Music sound = tween.sound;
			// Reads the live volume each frame, so a volume changed elsewhere is picked up on the
			// next step.
			float current = sound.getVolume();
			float target = tween.targetVolume;
			float duration = tween.duration;

			// The overshoot clamp below lands exactly on the target, so this equality ends the
			// tween on the following update.
			if (current != target) {
				// get direction
				float dir = ((target - current) / Math.abs(target - current));
				// The volume's full range over the duration: delta 0.1 and duration 2 give 0.05, so
				// the target is reached within the duration.
				float step = delta / duration;

				// check overshot
				if (dir > 0 && current + step > target) step = target - current;
				// Example: current 0.03, target 0, step 0.05 gives a step of 0.03, which stops the
				// volume at 0 instead of -0.02.
				if (dir < 0 && current - step < target) step = current - target;

				// dir is +1 or -1, so it only sets which way the step goes.
				float newVol = current + (step * dir);
				sound.setVolume(newVol);

			} else {
				// Removing through the iterator avoids a ConcurrentModificationException during
				// the loop.
				itr.remove();
			}

		}
	}

	public void addTween (com.badlogic.gdx.audio.Music sound, float vol, float duration) {
		Tween tween = new Tween();
		tween.sound = sound;
		tween.targetVolume = vol;
		tween.duration = duration;
		tweens.add(tween);
	}

}
