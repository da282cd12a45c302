/*
 * Base for screens that are also their own input processor. It stores the game for subclasses and
 * gives every Screen and InputProcessor method an empty body. Each input method returns false, so
 * events pass on to any other processor.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.gartevik.clickers.ClickersGame;

/**
 * Base of the game's screens: holds the game and answers every screen and input call with
 * nothing, so that each screen overrides only what it uses.
 */
public abstract class BaseScreen implements Screen, InputProcessor {
    /**
     * Protected so that subclasses reach the game's services and state through it.
     */
    protected ClickersGame game;

    public BaseScreen(ClickersGame game) {
        this.game = game;
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean keyDown(int keycode) {
        // false means not handled; with an InputMultiplexer the next processor then gets the
        // event.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        // Called when the system cancels a touch; ignored like the others.
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
