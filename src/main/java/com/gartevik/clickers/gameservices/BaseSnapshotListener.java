/*
 * Common reactions to game-service events for snapshot listeners. On connect it signals the facade
 * that it is ready and, if a GameScreen with a stage is showing, reloads achievements. On save it
 * hides that stage's saving message. Connecting and disconnecting do nothing, and the load
 * callbacks are implemented by subclasses.
 */
package com.gartevik.clickers.gameservices;

import com.platform.services.GameServicesListener;
import com.gartevik.clickers.ClickersGame;
import com.gartevik.clickers.game.GameScreen;

public abstract class BaseSnapshotListener<T> implements GameServicesListener<T> {

    protected final ClickersGame app;

    public BaseSnapshotListener(ClickersGame app) {
        this.app = app;
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onConnected() {
        // Runs before the screen checks, so the facade is told it is ready even when no game
        // screen is showing.
        app.gameServices.onReady();
        if (app.getScreen() == null)
            return;
        if (!(app.getScreen() instanceof GameScreen))
            return;
        GameScreen gameScreen = (GameScreen) app.getScreen();
        if (gameScreen.stage == null)
            return;
        gameScreen.stage.loadAchievements();
    }

    @Override
    public void onSaved() {
        // Like onConnected, only a GameScreen has a saving message to hide.
        if (!(app.getScreen() instanceof GameScreen))
            return;
        GameScreen gameScreen = (GameScreen) app.getScreen();
        if (gameScreen.stage == null)
            return;
        gameScreen.stage.hideSavingMessage();
    }

    @Override
    public void onDisconnected() {
    }
}
