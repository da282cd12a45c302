/*
 * Base script for one adventure entry in the scene. It keeps the game stage, the adventure data
 * and the adventure's index, puts the localized name on the item in init, and refresh sets the
 * star images, the reward layer and the lock layer from the saved state at that index. Subclasses
 * add their own click handling on top of init.
 */
package com.gartevik.clickers.ui;

import com.gartevik.clickers.data.adventures.AdventureVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

/**
 * item stays null until init runs, so refresh and getItem must wait for init. The layout
 * must contain a label "name" and images star1 to star3.
 */
public class AdventureBaseScript implements IScript {
	protected CompositeItem item;
	protected final AdventureVO vo;
	protected GameStage game;
	protected final int index;

	public AdventureBaseScript(GameStage game, AdventureVO advsnt, int index) {
		this.game = game;
		this.vo = advsnt;
		this.index = index;
	}

	@Override
	public void init(CompositeItem item) {
		this.item = item;
		final LabelItem name = item.getLabelById("name");
		name.setText(LabelLocalizer.translate(vo.name));
	}

	@Override
    public void dispose() {
    }

	@Override
	public void act(float delta) {
	}

    public void refresh() {
        // index must be a valid position in saveData.adventures, and refresh reads the saved state
        // fresh on every call.
        int passedTimes = this.game.game.saveData.adventures[index].passedTimes;
        // Star i is shown when i is at most passedTimes. With passedTimes 2, star1 and star2 show
        // and star3 hides; 0 or less hides all three, and anything above 3 shows all three.
        for(int i = 1; i < 4; i++) {
	        if (i <= passedTimes) {
		        this.item.getImageById("star" + i).setVisible(true);
	        } else {
                this.item.getImageById("star" + i).setVisible(false);
            }
        }
        // The reward layer appears only once passedTimes reaches 3.
        if (passedTimes < 3) {
            this.item.setLayerVisibilty("reward", false);
        } else {
            this.item.setLayerVisibilty("reward", true);
        }
        // The lock layer is shown exactly when the saved adventure is not unlocked.
        if (this.game.game.saveData.adventures[index].unlocked) {
            this.item.setLayerVisibilty("lock", false);
        } else {
            this.item.setLayerVisibilty("lock", true);
        }
    }

	public int getIndex() {
		return index;
	}

	public CompositeItem getItem() {
		return item;
	}
}
