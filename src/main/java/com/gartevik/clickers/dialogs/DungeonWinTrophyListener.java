/*
 * Replays the trophy button's touches into the extra tab button's ClickListener so that tab opens,
 * and flags that button's user object true. It then hides the win dialog, which runs its
 * end-of-dungeon steps, and shows the dungeon panel with its trophy room.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DungeonWinTrophyListener extends ClickListener {
    final ClickListener leaderboardListener;
    final DungeonWinDialog owner;

    DungeonWinTrophyListener(DungeonWinDialog owner, ClickListener leaderboardListener) {
        this.owner = owner;
        this.leaderboardListener = leaderboardListener;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        this.owner.game.soundPlayer.play("Click");
        // Set before the forwarded touchUp runs, so the extra button's handler already sees true.
        this.owner.game.tabsController.extraButton.getItem().setUserObject(true);
        this.leaderboardListener.touchUp(event, x, y, pointer, button);
        this.owner.hide();
        // the tab opens on the adventures; the trophy room is in the dungeon panel
        this.owner.game.tabsController.extraTab.showDungeon();
        this.owner.game.tabsController.extraTab.openTrophyRoom();
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Forwarded first because a ClickListener treats touchUp as a click only after a touchDown
        // for the same pointer.
        this.leaderboardListener.touchDown(event, x, y, pointer, button);
        return super.touchDown(event, x, y, pointer, button);
    }
}
