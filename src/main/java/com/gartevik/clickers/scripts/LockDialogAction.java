/*
 * Guards a mob while its adventure is not unlocked. On each act it checks whether the current mob
 * has lost any health; if so, it shows a lock dialog and sets health back to the maximum, so the
 * mob cannot be worn down. The dialog is built only the first time it is needed. It is placed
 * above the mob according to screen orientation and wired into multiplayer focus when a
 * multiplayer session exists. dispose removes it.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.math.Vector2;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.progress.Orientation;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class LockDialogAction extends ItemScript {
	
	/**
	 * Stays null until health first drops; once set, it stops the dialog from being built again.
	 */
	CompositeItem lockDialog;
	private SimpleButtonScript okButtonScript;
	
	public LockDialogAction(GameStage game) {
		super(game);
	}

	@Override
	public void init(CompositeItem item) {
		super.init(item);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// only a trial is held back: a bought adventure's mobs can be beaten
		if (game.game.saveData.adventures[game.adventureIndex].unlocked) return;
		// Any loss counts: health at 99 of 100 shows the dialog and resets health to 100.
		if(game.currentMob.getHealth().compareTo(game.currentMob.getMaxHealth()) == -1) {
			showLockDialog();
			resetToMax();
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		if(lockDialog != null) {
			lockDialog.remove();
		}
	}
	
	private void showLockDialog() {
		if(lockDialog == null) {
			 lockDialog = game.sceneLoader.getLibraryAsActor("lockMobDialog");
			 LabelLocalizer.setTranslated(lockDialog.getLabelById("text"), "TEXT_ADVENTURE_LOCK_DIALOG");
			 
			if(game.game.viewport.orientation == Orientation.LANDSCAPE) {
				lockDialog.setX(item.getWidth()/2 - lockDialog.getWidth()/2);
				// In landscape, the dialog is centred horizontally in item and placed 20 units,
				// scaled by mulY, above the mob's top edge in stage coordinates.
				lockDialog.setY(game.currentMob.getActor().localToStageCoordinates(new Vector2(0, 0)).y + game.currentMob.getActor().getHeight() + 20*item.mulY);
			} else {
				// In portrait, the dialog's bottom sits on the mob's top edge and its left edge
				// sits at a fixed 100 units, scaled by mulX.
				Float y = game.currentMob.getActor().localToStageCoordinates(new Vector2(0, 0)).y + game.currentMob.getActor().getHeight();
				lockDialog.setY(y);
				lockDialog.setX(100 * lockDialog.mulX);
			}
			item.addActor(lockDialog);

			okButtonScript = SimpleButtonScript.selfInit(lockDialog.getCompositeById("okBtn"));
			okButtonScript.addListener(new AdventureClickListener(this));
			if(game.multiplayer != null) {
				ItemNode okBtn = new ItemNode("adventureTrialOkBtn", game.multiplayer);
				okBtn.setItem(okButtonScript.getItem());
				// All four neighbours of the button point to the interactive layer group, and the
				// group's four point back to the button, so moving focus in any direction goes
				// between these two.
				okBtn.setSlots(game.multiplayer.getInteractiveLayerGroup(), game.multiplayer.getInteractiveLayerGroup(), game.multiplayer.getInteractiveLayerGroup(), game.multiplayer.getInteractiveLayerGroup());
				game.multiplayer.getInteractiveLayerGroup().setSlots(okBtn, okBtn, okBtn, okBtn);
			}
		}
	}
	
	private void resetToMax() {
		game.currentMob.setHealth(game.currentMob.getMaxHealth());
	}

}
