/*
 * Click listener on the tap area: touchDown plays the Click sound, and touchUp starts the game
 * while the menu is shown and the game has not started, then shows the multiplayer view if one
 * exists.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TapListener extends ClickListener {
    final GameStage game;

    TapListener(GameStage game){
        this.game = game;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        game.soundPlayer.play("Click");
        return false;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // super.touchUp runs first, so ClickListener's own handling comes before the game starts.
        super.touchUp(event, x, y, pointer, button);

        if (game.menuVisible && game.gameStarted == false) {
            game.startGame();
            // multiplayer may be null, so it is shown only when present.
            if (game.multiplayer != null) {
                game.multiplayer.show();
            }
        }
    }
}
