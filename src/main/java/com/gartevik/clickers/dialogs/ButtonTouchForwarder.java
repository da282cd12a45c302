/*
 * ClickListener that passes each press and release on to the highlight's targetListener before its
 * own handling, so the target reacts as if touched directly. On release it also dismisses the
 * highlight before its own touchUp runs.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ButtonTouchForwarder extends ClickListener {
	final TutorialHighlight highlight;

	ButtonTouchForwarder(TutorialHighlight tutorialHighlight) {
		highlight = tutorialHighlight;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		highlight.targetListener.touchDown(event, x, y, pointer, button);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		highlight.targetListener.touchUp(event, x, y, pointer, button);
		highlight.dismiss();
		super.touchUp(event, x, y, pointer, button);
	}
}
