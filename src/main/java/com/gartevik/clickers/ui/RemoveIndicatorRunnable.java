/*
 * Run at the end of an indicator's fade-out sequence, it removes that entry's actor from its
 * parent.
 */
package com.gartevik.clickers.ui;

import com.gartevik.clickers.h.spell.SpellEntry;

class RemoveIndicatorRunnable implements Runnable {
	final AbilityIndicatorPanel indicatorPanel;
	final SpellEntry indicator;

	RemoveIndicatorRunnable(AbilityIndicatorPanel panel, SpellEntry indicator) {
		indicatorPanel = panel;
		this.indicator = indicator;
	}
	
	@Override
	public void run() {
		indicator.actor.remove();
	};
}
