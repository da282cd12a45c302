/*
 * Hands each text message from game services to the stage, which applies it as a quest reward.
 */
package com.gartevik.clickers.gameservices;

import com.platform.services.callbacks.MessageListener;
import com.gartevik.clickers.game.GameStage;

public class MessageForwarder implements MessageListener {
    private final GameStage game;

    public MessageForwarder(GameStage game) {
        this.game = game;
    }

    @Override
    public void onMessage(String text) {
        game.applyQuestReward(text);
    }
}
