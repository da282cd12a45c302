/*
 * Links the survey SDK to the game. onComplete only posts this object; run then executes on the
 * render thread and shows a rune drop on the stage when a GameScreen is current. With any other
 * screen up, run does nothing.
 */
package com.gartevik.clickers.ads;

import com.badlogic.gdx.Gdx;
import com.gartevik.clickers.ClickersGame;
import com.gartevik.clickers.game.GameScreen;

/**
 * A completed survey wins one rune, as a rune drop does. Pollfish reports on the UI thread, so
 * the rune is handed over on the game's thread.
 */
public class SurveyRewardCallback implements SurveyCallback, Runnable
{
    private final ClickersGame game;

    public SurveyRewardCallback(ClickersGame game)
    {
        this.game = game;
    }

    @Override
    public void onComplete()
    {
        // postRunnable queues run for the next frame on the render thread, where scene2d may be
        // touched.
        Gdx.app.postRunnable(this);
    }

    @Override
    public void run()
    {
        // GameScreen builds its stage in its constructor and never drops it.
        if (game.getScreen() instanceof GameScreen) {
            ((GameScreen) game.getScreen()).stage.showRuneDrop();
        }
    }
}
