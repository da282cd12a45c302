/*
 * Opens the character info for a companion row when its portrait is clicked, but only while the
 * companions tab button is unlocked.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CompanionCardClickListener extends ClickListener {
    final CompanionRowScript row;

    CompanionCardClickListener(CompanionRowScript row) {
        this.row = row;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (!this.row.game.tabsController.companionsButton.locked) {
            this.row.game.showCharacterInfo(this.row);
            this.row.game.soundPlayer.play("Click");
        }

    }
}
