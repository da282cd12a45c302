/*
 * Quits the application from the exit dialog. It saves at once and disposes game resources. It
 * schedules notifications only if the saved setting allows them, then asks libGDX to exit.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExitDialogExitListener extends ClickListener {
    final ExitDialog owner;

    ExitDialogExitListener(ExitDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.owner.game.gameState.saveNow();
        this.owner.game.gameResources.dispose();
        if (this.owner.game.game.saveData.notificationsOn) {
            this.owner.game.gameState.scheduleNotifications();
        }
        com.badlogic.gdx.Gdx.app.exit();
    }
}
