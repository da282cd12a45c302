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
        // Set both toggles first. updateTabs then refreshes the tab bar from them.
        owner.game.tabsController.mobToggle.setToggle(false);
        owner.game.tabsController.adventureToggle.setToggle(true);
        owner.game.tabsController.updateTabs();
        owner.game.tabsController.dungeonMenu.reset();

        // Points navigation at the main group, only in phase 2, like the dialog's own groups.
        if (owner.game.gameModel.stateHolder.phase == 2) {
            owner.game.multiplayer.setActiveGroup(owner.game.multiplayer.getMainGroup());
        }

        owner.hide();
        owner.game.soundPlayer.play("Click");
    }
}
