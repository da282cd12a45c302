/*
 * On click, shows the infinite-chest dialog when the saved data flags the chest as infinite;
 * otherwise it shows the regular chest dialog.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

class ChestClickListener extends ClickListener {
    final GameStage screen;

    ChestClickListener(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if(this.screen.game.saveData.isChestInfinite) {
            this.screen.infiniteChestDialog.show();
        } else {
            this.screen.chestDialog.show();
        }
    }
}
