/*
 * Opens the character info for the row when a skill slot is clicked and plays the click sound. It
 * does not check the tab lock that the portrait listener checks.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SkillClickListener extends ClickListener {
    final CompanionRowScript row;

    SkillClickListener(CompanionRowScript row) {
        this.row = row;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.row.game.showCharacterInfo(this.row);
        this.row.game.soundPlayer.play("Click");
    }
}
