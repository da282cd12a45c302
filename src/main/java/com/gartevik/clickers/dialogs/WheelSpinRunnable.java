/*
 * Runs after each full turn and calls spinWheel again with the same wheel, period and direction,
 * which keeps the wheel spinning forever.
 */
package com.gartevik.clickers.dialogs;

import com.uwsoft.editor.renderer.actor.ImageItem;

class WheelSpinRunnable implements Runnable {
	final AdventureDialog2 dialog;
	final ImageItem item;
	final float duration;
	final int direction;

	WheelSpinRunnable(AdventureDialog2 curDialog, ImageItem curWheel,
	                  float curTime, int curDirection) {
		dialog = curDialog;
		item = curWheel;
		duration = curTime;
		direction = curDirection;

	}

	@Override
	public void run() {
		dialog.spinWheel(item, duration, direction);
	}
}
