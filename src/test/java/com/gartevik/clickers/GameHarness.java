/*
 * Launches the desktop build of the game in libGDX's HeadlessApplication, whose own loop thread
 * updates 60 times a second, and gives tests ways into it. onGameThread posts a Callable to that
 * loop and blocks the test thread until it has run, so scene state is only read and changed
 * between frames. Game time passes in real time through run, except in fastForward and
 * actUntilCountdown, which call stage.act themselves. Taps are pairs of touchDown and touchUp
 * InputEvents fired at an actor, or at whatever the stage hits at a point. awaitStage must run
 * after construction, because stage stays null until then and pastTitle and most helpers read it.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.gartevik.clickers.desktop.DesktopLauncher;
import com.gartevik.clickers.game.GameScreen;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.h.spell.Spell;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.ui.AdventureBaseScript;
import com.gartevik.clickers.ui.SpellRowScript;
import com.platform.services.LocalGameServices;
import com.uwsoft.editor.renderer.actor.CompositeItem;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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

    /**
     * Kept so a later launch given the same directory reads the save this one wrote.
     */
    public final String preferencesDirectory;

    /** The stage awaitStage found last. */
    public GameStage stage;

    public GameHarness() throws Exception {
        // A fresh temporary directory, so the game starts with no save.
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
        // At 60 updates a second, run(1f) lets roughly 60 frames pass.
        config.updatesPerSecond = 60;
        // Set before the application is built, so whatever the game does with GL during startup
        // goes to the accepting proxy.
        Gdx.gl = Gdx.gl20 = acceptingGl();
        app = new HeadlessApplication(game, config);
        // Set again once the backend's own setup has run, so Gdx.gl holds the accepting proxy
        // whatever that setup put there.
        Gdx.gl = Gdx.gl20 = acceptingGl();
    }

    /**
     * A GL20 that answers the shader and program status queries with success, makes objects with
     * id 1, and answers 0 elsewhere.
     */
    static GL20 acceptingGl() {
        // One dynamic proxy answers every GL20 method, and its answer depends only on the method's
        // name and return type.
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            // Only compile and link status queries are answered, by writing 1 into slot 0 of the
            // buffer, so every shader counts as compiled and every program as linked. Other
            // queries leave their buffer untouched.
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            // Create and gen calls return 1, a nonzero handle; every other int query returns 0.
            if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
            if (type == float.class) return 0f;
            if (type == String.class) return "";
            // Void methods and methods returning objects get null.
            return null;
        });
    }

    /** Runs the code on the game thread and returns its result. */
    public <T> T onGameThread(Callable<T> code) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        CountDownLatch done = new CountDownLatch(1);
        // The runnable runs on a later pass of the application loop. Calling onGameThread from the
        // game thread itself would wait on that same loop until the 30-second timeout.
        app.postRunnable(() -> {
            try {
                result.set(code.call());
            } catch (Exception e) {
                failure.set(e);
            } finally {
                // The latch is counted down in finally, so the test thread is released even when
                // the code throws.
                done.countDown();
            }
        });
        if (!done.await(30, TimeUnit.SECONDS)) throw new AssertionError("game thread did not answer");
        // An Exception thrown by the code is thrown again on the test thread, so the test fails
        // where the call was made.
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /** Waits until the game shows its GameScreen, and returns its stage. */
    public GameStage awaitStage() throws Exception {
        // Polls every 50 ms for up to 60 s, the time the game's loading may take.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            GameStage found = onGameThread(() -> game.getScreen() instanceof GameScreen ? ((GameScreen) game.getScreen()).stage : null);
            // Stores the found stage in the field as well, so the helpers that read stage see it.
            if (found != null) return stage = found;
            Thread.sleep(50);
        }
        throw new AssertionError("the game did not reach GameScreen");
    }

    /** Waits for the stage that replaces the old one (the game loaded again), 30 s at most. */
    public GameStage awaitNewStage(GameStage old) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Each pass can itself wait up to 60 s inside awaitStage, so the 30 s limit is checked
            // only between passes.
            GameStage current = awaitStage();
            if (current != old) return current;
            Thread.sleep(50);
        }
        GameStage current = awaitStage();
        // If the old stage is still shown once the time is up, this assertion fails.
        assertNotSame(old, current);
        return current;
    }

    /** Waits for the stage, taps the title and lets the game run that long; returns the stage. */
    public GameStage startPlaying(float seconds) throws Exception {
        awaitStage();
        return pastTitle(seconds);
    }

    /** startPlaying(seconds) for a player whose tab tutorials (the highlights) are all seen, or all still to come. */
    public GameStage startPlaying(boolean tutorialsSeen, float seconds) throws Exception {
        awaitStage();
        onGameThread(() -> {
            // Every highlight gets the same value, so all tab tutorials are either seen or still
            // to come.
            Arrays.fill(game.saveData.highLights, tutorialsSeen);
            return null;
        });
        return pastTitle(seconds);
    }

    /** Taps the title and lets the game run that long; returns the stage. */
    public GameStage pastTitle(float seconds) throws Exception {
        // Reads the stage field, so awaitStage must have run first.
        tap(stage.menuItem);
        run(seconds);
        return stage;
    }

    /** A player who has reached that main level; the location shown stays. */
    public void reachLevel(int level) throws Exception {
        onGameThread(() -> {
            while (stage.gameState.getLevel() < level) stage.gameState.advanceLocation();
            return null;
        });
    }

    /** A player who has reached that main level and stands on it. */
    public void goTo(int level) throws Exception {
        reachLevel(level);
        onGameThread(() -> stage.changeLocation(level));
    }

    /** A finger pressed and lifted in the middle of the actor, as the stage would deliver it. */
    public void tap(Actor actor) throws Exception {
        onGameThread(() -> {
            // The actor's middle, converted into stage coordinates.
            Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            press(actor, actor.getStage(), at);
            return null;
        });
    }

    /** A finger on the play area at that stage point, delivered to what lies there, as the stage does. */
    public void tapAt(Vector2 at) throws Exception {
        // hit is called with touchable true, so only actors that accept touches can be found.
        Actor target = onGameThread(() -> stage.hit(at.x, at.y, true));
        assertTrue("the play area is covered at " + at + " by " + target,
                onGameThread(() -> target.isDescendantOf(stage.sceneLoader.getRoot().getCompositeById("interactiveGroup"))));
        onGameThread(() -> {
            press(target, stage, at);
            return null;
        });
    }

    /**
     * A finger on the actor's middle as the stage delivers it: the point must lie on the stage,
     * and what the stage hits there, the actor or a part of it, gets the press.
     */
    public void click(Actor actor) throws Exception {
        Vector2 at = onGameThread(() -> actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // A point outside the stage bounds gives a null target, which fails the assertion below.
        Actor target = onGameThread(() -> at.x >= 0 && at.y >= 0 && at.x < stage.getWidth() && at.y < stage.getHeight() ? stage.hit(at.x, at.y, true) : null);
        // The stage must hit the actor itself or one of its descendants; anything covering it
        // fails the test.
        assertTrue(actor + " is not what the stage hits at " + at + ": " + target, target != null && target.isDescendantOf(actor));
        onGameThread(() -> {
            press(target, stage, at);
            return null;
        });
        run(0.1f);
    }

    /** A finger pressed and lifted at that stage point, given to the target; on the game thread. */
    private static void press(Actor target, Stage stage, Vector2 at) {
        // Down and then up, both with pointer 0 and button 0 and at the same point, so a listener
        // sees one complete tap.
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(stage);
            event.setStageX(at.x);
            event.setStageY(at.y);
            event.setPointer(0);
            event.setButton(0);
            event.setTarget(target);
            // fire delivers the event to the target and its ancestors as the stage would, but it
            // skips the stage's own hit test.
            target.fire(event);
        }
    }

    /** A tap the player can make: the item is on the stage, shown, touchable, and not shrunk away. */
    public void touch(Actor actor) throws Exception {
        // Waits 0.1 s after the tap, as DungeonPlayer.touch does, but its tappable check also
        // rejects a zero scale.
        assertTrue("cannot be tapped: " + actor, onGameThread(() -> tappable(actor)));
        tap(actor);
        run(0.1f);
    }

    /** Whether the player can tap the actor (see touch); called on the game thread. */
    public static boolean tappable(Actor actor) {
        if (actor.getStage() == null) return false;
        for (Actor a = actor; a != null; a = a.getParent()) {
            // A scale of zero on the actor or on any ancestor makes it invisible to the player, so
            // it counts as untappable.
            if (!a.isVisible() || a.getTouchable() == Touchable.disabled || a.getScaleX() == 0 || a.getScaleY() == 0) {
                return false;
            }
        }
        return true;
    }

    /** Runs the stage's actions through that much game time at once (timers keep real time). */
    public void fastForward(float seconds) throws Exception {
        onGameThread(() -> {
            // Everything runs inside one posted call, in 0.05 s steps, so 1 second takes about
            // twenty act calls within a single frame of the loop.
            for (float t = 0; t < seconds; t += 0.05f) stage.act(0.05f);
            return null;
        });
    }

    /** Runs the stage (in game time, that long at most) until the current mob can be hit and its countdown shows; whether it came. */
    public boolean actUntilCountdown(float seconds) throws Exception {
        return onGameThread(() -> {
            for (float t = 0; t < seconds; t += 0.05f) {
                // Checked before each step, so the method returns true at once if the countdown
                // already shows. The boss timer counts as showing only at full alpha.
                if (stage.currentMob != null && stage.currentMob.isActive() && stage.sceneLoader.getRoot().getCompositeById("bossTimer").getColor().a == 1) return true;
                stage.act(0.05f);
            }
            return false;
        });
    }

    /** The scene's item of that id, looked up on the game thread. */
    public CompositeItem rootItem(String id) throws Exception {
        return onGameThread(() -> stage.sceneLoader.getRoot().getCompositeById(id));
    }

    /** The newest library item of that name on the stage (a dialog the game just opened). */
    public CompositeItem dialog(String name) throws Exception {
        return onGameThread(() -> {
            // Scans from the last actor backwards, because the stage keeps its actors in the order
            // they were added.
            for (int i = stage.getActors().size - 1; i >= 0; i--) {
                Actor actor = stage.getActors().get(i);
                if (actor instanceof CompositeItem && name.equals(((CompositeItem) actor).getDataVO().itemIdentifier)) {
                    return (CompositeItem) actor;
                }
            }
            throw new AssertionError("no " + name + " on the stage");
        });
    }

    /** The text of the item's label of that id, read on the game thread. */
    public String text(CompositeItem item, String label) throws Exception {
        return onGameThread(() -> item.getLabelById(label).getText().toString());
    }

    /** The bundle's text for a key, read on the game thread (the bundle's formatter is shared). */
    public String translate(String key) throws Exception {
        return onGameThread(() -> LabelLocalizer.translate(key));
    }

    /** The info dialog's text while it shows, else null. */
    public String infoMessage() throws Exception {
        // Null while the info dialog is hidden.
        return onGameThread(() -> stage.infoDialog.visible
                ? stage.infoDialog.getItem().getLabelById("text").getText().toString() : null);
    }

    /** The boss timer's text. */
    public String timerText() throws Exception {
        return onGameThread(() -> stage.sceneLoader.getRoot().getCompositeById("bossTimer").getLabelById("timeLbl").getText().toString());
    }

    /** The settings dialog, opened with the HUD's settings button. */
    public void openSettings() throws Exception {
        // tap rather than touch, so there is no tappable check and no wait; the dialog must
        // already be visible when the tap returns.
        tap(stage.settingsBtn.getItem());
        assertTrue(onGameThread(() -> stage.settingsDialog.visible));
    }

    /** The game services stand-in the game talks to. */
    public LocalGameServices services() {
        // The cast holds only when the game was built with LocalGameServices behind its game
        // services.
        return (LocalGameServices) game.gameServices.getDelegate();
    }

    /** The current mob's health, in whole points. */
    public int health() throws Exception {
        // intValue drops any fraction, so 50.9 reads as 50.
        return onGameThread(() -> stage.currentMob.getHealth().intValue());
    }

    /** Sets the current mob's health to that many points. */
    public void setHealth(int health) throws Exception {
        onGameThread(() -> {
            stage.currentMob.setHealth(new BigDecimal(health));
            return null;
        });
    }

    /** Adds the gold to the bank, and to the save. */
    public void giveGold(BigDecimal gold) throws Exception {
        onGameThread(() -> {
            stage.gameState.addGold(gold);
            return null;
        });
    }

    /** The listed row (a library item "abilityRow", "runicSpellRow" or "extraSpellRow") of the spell. */
    public CompositeItem spellRow(int spellId) throws Exception {
        return onGameThread(() -> {
            for (SpellRowScript row : stage.tabsController.abilitiesTab.getSpellRows()) {
                // The row's item is the parent of the row's button item.
                if (row.getSpell().id == spellId) return (CompositeItem) row.getButtonScript().getItem().getParent();
            }
            return null;
        });
    }

    /** The ids of the running spells, as the spell queue lists them. */
    public List<Integer> activeSpells() throws Exception {
        return onGameThread(() -> {
            List<Integer> ids = new ArrayList<Integer>();
            // Ids are listed in the order the spell queue holds its spells.
            for (Spell spell : stage.rageState.spellQueue.getSpells()) ids.add(spell.vo.id);
            return ids;
        });
    }

    /** The item of the adventure row with that index in the adventures panel. */
    public CompositeItem adventureRow(int index) throws Exception {
        return onGameThread(() -> {
            for (AdventureBaseScript row : stage.tabsController.extraTab.getAdventureRows()) {
                if (row.getIndex() == index) return row.getItem();
            }
            throw new AssertionError("no row " + index);
        });
    }

    /** Lets the game run for a while. */
    public void run(float seconds) throws InterruptedException {
        // Real time only. One second lets about 60 updates pass, and the exact number depends on
        // scheduling.
        Thread.sleep((long) (seconds * 1000));
    }

    public void exit() throws InterruptedException {
        app.exit();
        // Half a second lets the loop finish its shutdown before another launch uses the same
        // preferences.
        Thread.sleep(500);
    }
}
