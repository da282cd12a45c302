/*
 * Handles the claim button of a dungeon adventure, but only once game resources are loaded and no
 * spell is active. It restarts the music, leaves the adventure, then sends a synthetic press to
 * the extra tab button's own listener.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ClaimClickListener extends ClickListener {
    final DungeonAdventureScript dungeon;

    ClaimClickListener(DungeonAdventureScript dungeon) {
        this.dungeon = dungeon;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        if (this.dungeon.game.gameResources.isLoaded() && !this.dungeon.game.spellController.active) {
            this.dungeon.game.soundPlayer.stopMusic();
            this.dungeon.game.soundPlayer.stopMusic();
            this.dungeon.game.soundPlayer.playMusic();
            this.dungeon.game.leaveAdventure();
            // The flag is set before the press so that it is already in place when the button's
            // listener handles it.
            this.dungeon.game.tabsController.extraButton.getItem().setUserObject(true);
            // touchDown must come before touchUp, because ClickListener only reports a click on a
            // touchUp that follows its touchDown.
            this.dungeon.game.tabsController.extraButton.getClickListener().touchDown(event, x, y, 0, 0);
            this.dungeon.game.tabsController.extraButton.getClickListener().touchUp(event, x, y, 0, 0);
            event.handle();

        }
    }
}
