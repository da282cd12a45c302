/*
 * Leaderboard button handler: it closes the settings dialog and opens the leaderboard dialog.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SettingsLeaderboardListener extends ClickListener {
    final SettingsDialog owner;

    SettingsLeaderboardListener(SettingsDialog settingsDialog) {
        this.owner = settingsDialog;
    }

    /**
     * Overrides touchUp instead of clicked, so it acts on release even if the pointer has moved
     * off the button.
     */
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.owner.hide();
        this.owner.context.leaderboardDialog.show();
    }
}
