/*
 * Handles a click on the nearby toggle and picks a path from the game stage's mode flags and the
 * toggle's loading state. In adventure and dungeon modes it only shows an explanatory info dialog.
 * In TV mode it starts or stops advertising. Otherwise it either leaves an active session or opens
 * the nearby list and starts discovery.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.selection.LabelLocalizer;

class NearbyClickListener extends ClickListener{


	final MainScreenPanel panel;

	NearbyClickListener(MainScreenPanel outerPanel) {
		this.panel = outerPanel;
	}



	@Override
	public void clicked(InputEvent event,
			float x, float y) {

		// These two branches show a message and skip the click sound, which is played only in the
		// final else.
		if (panel.game.adventureMode) {
			panel.game.infoDialog.setMessage(LabelLocalizer.translate("TEXT_NEARBY_WHILE_ADVENTURE"));
			panel.game.infoDialog.show();
		} else if (panel.game.dungeonMode) {
			panel.game.infoDialog.setMessage(LabelLocalizer.translate("TEXT_NEARBY_WHILE_DUNGEON"));
			panel.game.infoDialog.show();
		} else {
			
			 // In TV mode the loading state tracks advertising: starting to load restarts
			 // advertising and stopping stops it, so one click flips both.
			 if (panel.game.isTvMode) {
		            if (panel.nearbyToggle.isLoading()) {
		              panel.nearbyToggle.stopLoading();
		              panel.game.notifier.hideSearching();
		              panel.game.game.nearby.stopAdvertising();
		              panel.game.notifier.showNotice();
		            } else {
		              panel.nearbyToggle.startLoading();
		              panel.game.game.nearby.stopAllEndpoints();
		              panel.game.game.nearby.restartAdvertising();
		              panel.game.notifier.showSearching();
		            }
		          } else if (panel.nearbyToggle.isLoading()) {
		            // Leaving an active nearby session returns to the saved location, drops guest
		            // mode and resets tabs. The endpoints are then dropped later on the render thread.
		            panel.game.notifier.hideNotice();
		        	panel.game.notifier.showNotice();
		            panel.nearbyToggle.stopLoading();
		            panel.game.setGuestMode(false);
		            panel.game.changeLocation(panel.game.game.saveData.currentLocationLevel);
		            panel.game.tabsController.hideTabs();
		        
		            Gdx.app.postRunnable(new StopEndpointsRunnable(this));
		           
		          } else {
		        	  // With no session active, the list dialog opens and discovery restarts while
		        	  // the notifier shows the offline state.
		        	  panel.game.nearbyListDialog.show();
		        	  panel.game.game.nearby.restartDiscovery();
		        	  panel.game.notifier.showOffline();
		          }

		        panel.game.soundPlayer.play("Click");
	        } 
	 
	}
}
