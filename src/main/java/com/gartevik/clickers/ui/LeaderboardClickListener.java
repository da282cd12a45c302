/*
 * Handles a click on the leaderboard button by showing the game stage's leaderboard dialog, then
 * playing the click sound.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LeaderboardClickListener extends ClickListener {

	final MainScreenPanel panel;

	LeaderboardClickListener(MainScreenPanel outerPanel) {
		this.panel = outerPanel;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		panel.game.leaderboardDialog.show();
		panel.game.soundPlayer.play("Click");

	}

	}
