package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExitDialogExitListener extends ClickListener {
    final ExitDialog owner;

    ExitDialogExitListener(ExitDialog owner) {
        this.owner = owner;
    }

    /**
     * Saves before disposing resources. Notifications are scheduled only when the user has them
     * turned on.
     */
    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.owner.context.gameState.save();
        this.owner.context.gameResources.dispose();
        if (this.owner.context.game.userData.notificationsOn) {
            this.owner.context.gameState.scheduleNotifications();
        }
        com.badlogic.gdx.Gdx.app.exit();
    }
}
