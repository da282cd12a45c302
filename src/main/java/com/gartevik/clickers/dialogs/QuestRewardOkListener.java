/*
 * OK button handler: plays the click sound, then hides the reward dialog.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class QuestRewardOkListener extends ClickListener {
    final QuestRewardDialog owner;

    QuestRewardOkListener(QuestRewardDialog owner) {
        this.owner = owner;
    }

    /**
     * Uses clicked, so only a release over the button counts.
     */
    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.game.soundPlayer.play("Click");

        owner.hide();
    }
}
