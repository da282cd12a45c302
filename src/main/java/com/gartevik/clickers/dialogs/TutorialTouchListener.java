/*
 * Listener on the tutorial's upgrade copy that passes each touch to the tutorial's inputListener,
 * so the game's input handler sees the same tap. Releasing dismisses the tutorial and sets
 * saveData.highLights[0].
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TutorialTouchListener extends ClickListener {

    final TutorialHighlight tutorial;

    TutorialTouchListener(TutorialHighlight tutorial) {

        this.tutorial = tutorial;
    }
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        tutorial.inputListener.touchDown(event, x, y, pointer, button);
        // super.touchDown's result decides whether this listener keeps the touch, which is what
        // delivers the later touchUp here.
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
        tutorial.inputListener.touchUp(event, x, y, pointer, button);
        // Runs after the forwarded touchUp, so the input handler processes the release before
        // dismiss clears tabsController.inputLocked.
        tutorial.dismiss();
        tutorial.screen.game.saveData.highLights[0] = true;
        super.touchUp(event, x, y, pointer, button);
    }
}
