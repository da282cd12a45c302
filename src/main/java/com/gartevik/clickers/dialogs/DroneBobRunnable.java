/*
 * Runs at the end of each bob cycle and calls bobItem again with the same drone and duration, so
 * the bobbing loops.
 */
package com.gartevik.clickers.dialogs;

import com.uwsoft.editor.renderer.actor.ImageItem;

class DroneBobRunnable implements Runnable {
	final AdventureDialog2 dialog;
	final ImageItem item;
	final float duration;

	DroneBobRunnable(AdventureDialog2 curDialog, ImageItem curDrone, float curTime) {
		dialog = curDialog;
		item = curDrone;
		duration = curTime;

	}

	@Override
	public void run() {
		dialog.bobItem(item, duration);
	}
}
