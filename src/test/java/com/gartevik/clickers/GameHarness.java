package com.gartevik.clickers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.gartevik.clickers.desktop.DesktopLauncher;
import com.gartevik.clickers.game.GameScreen;
import com.gartevik.clickers.game.GameStage;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts the game as the desktop launcher does, in libGDX's headless backend with a renderer that
 * accepts every call, and runs test code on the game thread.
 */
public class GameHarness {
    public final ClickersGame game;
    public final HeadlessApplication app;

    public final String preferencesDirectory;

    public GameHarness() throws Exception {
        this(Files.createTempDirectory("prefs").toString());
    }

    /** A launch that finds the preferences (and so the save) that earlier launches left there. */
    public GameHarness(String preferencesDirectory) throws Exception {
        this(DesktopLauncher.create(), preferencesDirectory);
    }

    /** Starts the given game (built with the desktop's stand-ins) with its preferences there. */
    public GameHarness(ClickersGame game, String preferencesDirectory) throws Exception {
        this.game = game;
        this.preferencesDirectory = preferencesDirectory;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = preferencesDirectory;
        config.updatesPerSecond = 60;
        Gdx.gl = Gdx.gl20 = acceptingGl();
        app = new HeadlessApplication(game, config);
        Gdx.gl = Gdx.gl20 = acceptingGl();
    }

    /**
     * A GL20 that answers the shader and program status queries with success, makes objects with
     * id 1, and answers 0 elsewhere.
     */
    static GL20 acceptingGl() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
            if (type == float.class) return 0f;
            if (type == String.class) return "";
            return null;
        });
    }

    /** Runs the code on the game thread and returns its result. */
    public <T> T onGameThread(Callable<T> code) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        CountDownLatch done = new CountDownLatch(1);
        app.postRunnable(() -> {
            try {
                result.set(code.call());
            } catch (Exception e) {
                failure.set(e);
            } finally {
                done.countDown();
            }
        });
        if (!done.await(30, TimeUnit.SECONDS)) throw new AssertionError("game thread did not answer");
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /** Waits until the game shows its GameScreen, and returns its stage. */
    public GameStage awaitStage() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            GameStage stage = onGameThread(() -> game.getScreen() instanceof GameScreen ? ((GameScreen) game.getScreen()).stage : null);
            if (stage != null) return stage;
            Thread.sleep(50);
        }
        throw new AssertionError("the game did not reach GameScreen");
    }

    /** A finger pressed and lifted in the middle of the actor, as the stage would deliver it. */
    public void tap(Actor actor) throws Exception {
        onGameThread(() -> {
            Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
                InputEvent event = new InputEvent();
                event.setType(type);
                event.setStage(actor.getStage());
                event.setStageX(at.x);
                event.setStageY(at.y);
                event.setPointer(0);
                event.setButton(0);
                event.setTarget(actor);
                actor.fire(event);
            }
            return null;
        });
    }

    /** Lets the game run for a while. */
    public void run(float seconds) throws InterruptedException {
        Thread.sleep((long) (seconds * 1000));
    }

    public void exit() throws InterruptedException {
        app.exit();
        Thread.sleep(500);
    }
}
