package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GoToAdventuresPlayListener extends ClickListener {
    final GoToAdventuresDialog owner;

    GoToAdventuresPlayListener(GoToAdventuresDialog owner) {
        this.owner = owner;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Set both toggles first. onExtraClicked then opens the tab they select.
        owner.game.tabsController.charButton.setToggle(false);
        // The tab the dialog was opened from (the spell list) goes off as well.
        owner.game.tabsController.deselectAll();
        owner.game.tabsController.extraButton.setToggle(true);
        owner.game.tabsController.onExtraClicked();
        owner.game.tabsController.extraTab.showAdventures();

        // Points navigation at the main group, only in phase 2, like the dialog's own groups.
        if (owner.game.game.viewport.layoutMode == 2) {
            owner.game.multiplayer.show();
        }

        owner.hide();
        owner.game.soundPlayer.play("Click");
    }
}
