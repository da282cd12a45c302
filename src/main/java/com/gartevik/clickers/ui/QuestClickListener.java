/*
 * Handles a click on the quest button by opening the game services quests view, then playing the
 * click sound.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class QuestClickListener extends ClickListener{
	

	QuestClickListener(MainScreenPanel outerPanel) {
		this.panel = outerPanel;
	}

	final MainScreenPanel panel; 
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		panel.game.game.gameServices.showQuests();
		panel.game.soundPlayer.play("Click");
	}
}
