/*
 * Handles the confirm dialog shown when a guest in TV mode tries to enter the dungeon. It keeps
 * the original touch's event, coordinates, pointer and button. On confirm (onResume) it stops all
 * nearby endpoints, clears notifications and passes that touch to enterDungeon. onExit only hides
 * the dialog.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.gartevik.clickers.dialogs.ConfirmDialogListener;

class DungeonEnterConfirmListener implements ConfirmDialogListener {
    final DungeonAdventureScript owner;
    final InputEvent event;
    final float x;
    final float y;
    final int pointer;
    final int button;

    DungeonEnterConfirmListener(DungeonAdventureScript owner, InputEvent event, float x, float y, int pointer, int button) {
        this.owner = owner;
        this.event = event;
        this.x = x;
        this.y = y;
        this.pointer = pointer;
        this.button = button;
    }

    @Override
    public void onResume() {
        owner.game.game.nearby.stopAllEndpoints();
        owner.game.notifier.hideAll();
        owner.game.notifier.clearQueue();
        owner.enterDungeon(event, x, y, pointer, button);

    }

    @Override
    public void onExit() {
        owner.game.confirmDialog.hide();
    }
}
