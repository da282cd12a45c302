/*
 * Click handler for leaving the dungeon. It opens the forced-exit dialog with showExitInfo(true)
 * instead of exiting here, so the actual exit is left to that dialog.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExitDungeonClickListener extends ClickListener {
    final DungeonAdventureScript dungeon;

    ExitDungeonClickListener(DungeonAdventureScript dungeon) {
        this.dungeon = dungeon;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
        // Asks whether to leave the dungeon, then plays the click sound.
        this.dungeon.game.forcedExitDialog.showExitInfo(true);
        this.dungeon.game.soundPlayer.play("Click");
    }
}
