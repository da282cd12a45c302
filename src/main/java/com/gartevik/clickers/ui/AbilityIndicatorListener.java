/*
 * A click listener that the indicator panel attaches to its container; it holds that panel but
 * passes each click straight to the base ClickListener handling.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AbilityIndicatorListener extends ClickListener {
	final AbilityIndicatorPanel indicatorPanel;

	AbilityIndicatorListener(AbilityIndicatorPanel panel) {
		indicatorPanel = panel;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
	}

}
