/*
 * Exercises the settings dialog end to end on a GameHarness: the tests tap its buttons and then
 * check both the in-memory saveData and the copy in the save store under "save_data_vo", which is
 * how they show that every change is saved at once. A language change rebuilds the stage, so those
 * tests take the new stage from awaitNewStage before they go on. Scene lookups run inside
 * onGameThread because scene objects belong to the game thread. lifecycle calls pause and resume
 * as switching apps does. recordMusic swaps Gdx.audio for a proxy, so the tests can see whether
 * any music is playing.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.gartevik.clickers.analytics.AnalyticsDelegate;
import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.desktop.DesktopServices;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.game.IntroScreen;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The settings dialog, reached from the HUD's settings button. */
public class SettingsTest {
    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
    }

    @Test
    public void settingsButtonOpensSettingsWithTheSavedLanguageMarked() throws Exception {
        startPlaying();
        // The language is saved before the dialog opens, so the mark must come from saved data
        // when the dialog is shown.
        harness.onGameThread(() -> stage.game.saveData.language = "de");
        ImageItem german = marker("germanBtn");
        ImageItem english = marker("englishBtn");

        harness.tap(stage.settingsBtn.getItem());

        // Both the dialog's flag and its scene item must be visible.
        assertTrue(harness.onGameThread(() -> stage.settingsDialog.visible && stage.settingsDialog.getItem().isVisible()));
        assertTrue(german.isVisible());
        assertFalse(english.isVisible());
    }

    @Test
    public void frenchButtonSwitchesTheLanguageAndLoadsTheGameInIt() throws Exception {
        startPlaying();
        harness.openSettings();
        // a cloud save that completes while the game loads again has no saving message to hide
        CountDownLatch savedWhileLoading = new CountDownLatch(1);
        // The runnable posts itself again on every frame until the IntroScreen is showing, so it
        // waits without blocking the game thread, and only then does it start the cloud save.
        harness.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (!(harness.game.getScreen() instanceof IntroScreen)) {
                    harness.app.postRunnable(this);
                    return;
                }
                // A minimal "{}" body is enough to complete a snapshot save while the game
                // reloads.
                harness.services().saveSnapshot("com.gartevik.clickers.snapshot_game", new byte[]{'{', '}'}, false);
                savedWhileLoading.countDown();
            }
        });

        harness.tap(settings("frenchBtn"));
        // Fails if the reload never reached the IntroScreen within 20 seconds.
        assertTrue(savedWhileLoading.await(20, TimeUnit.SECONDS));
        // awaitNewStage waits for a stage other than the old one; the old stage's labels are not
        // checked.
        GameStage reloaded = harness.awaitNewStage(stage);

        assertEquals("fr", harness.onGameThread(() -> harness.game.saveData.language));
        assertEquals("fr", harness.onGameThread(() -> stored().language));
        // LabelLocalizer.bundle is static, so the switch also changes the bundle every later label
        // lookup uses.
        assertEquals("fr", LabelLocalizer.bundle.getLocale());
        // the new stage's labels carry the French bundle's text
        assertEquals("Prendre", harness.onGameThread(() -> reloaded.sceneLoader.getRoot().getCompositeById("goldContainer")
                .getCompositeById("claimGoldBtn").getLabelById("text").getText().toString()));
    }

    @Test
    public void russianUsesTheRubricaFontAndEnglishGivesItBack() throws Exception {
        startPlaying();
        harness.openSettings();
        harness.tap(settings("russianBtn"));
        stage = harness.awaitNewStage(stage);
        assertEquals("ru", harness.onGameThread(() -> stored().language));
        // The font under the key "berlinsans" at size 48 is replaced by one whose data name starts
        // with "rubrica", and English brings berlinsans back.
        assertTrue(harness.onGameThread(this::mainFontName).startsWith("rubrica"));
        // the new stage's labels draw Cyrillic letters at once, with no relaunch
        assertTrue(harness.onGameThread(() -> stage.sceneLoader.getRoot().getCompositeById("goldContainer")
                .getCompositeById("claimGoldBtn").getLabelById("text").getStyle().font.getData().getGlyph('Д') != null));

        // The rebuilt stage opens on its menu, so tapping the menu item and letting a second pass
        // starts play before settings can be opened again.
        harness.tap(stage.menuItem);
        harness.run(1f);
        harness.openSettings();
        harness.tap(settings("englishBtn"));
        stage = harness.awaitNewStage(stage);
        assertEquals("en", harness.onGameThread(() -> stored().language));
        assertTrue(harness.onGameThread(this::mainFontName).startsWith("berlinsans"));
    }

    @Test
    public void soundToggleTurnsTheEffectsOffAndSavesAtOnce() throws Exception {
        startPlaying();
        harness.openSettings();

        harness.tap(settings("soundToggle"));

        assertFalse(harness.onGameThread(() -> harness.game.saveData.soundOn));
        assertFalse(harness.onGameThread(() -> stored().soundOn));
    }

    @Test
    public void musicToggleStopsAndRestartsTheMusicAndIsSaved() throws Exception {
        // This test does not use startPlaying, so recordMusic is installed before the menu tap and
        // catches the music the game creates once play starts.
        harness = new GameHarness();
        stage = harness.awaitStage();
        List<boolean[]> tracks = recordMusic();
        harness.tap(stage.menuItem);
        harness.run(1.5f);
        assertTrue(playing(tracks));
        harness.openSettings();

        harness.tap(settings("musicToggle"));
        assertFalse(harness.onGameThread(() -> harness.game.saveData.musicOn));
        assertFalse(playing(tracks));
        // A pause and resume between the toggles checks that the stored flag is already false and
        // stays false.
        lifecycle(false);
        lifecycle(true);
        assertFalse(harness.onGameThread(() -> stored().musicOn));

        harness.tap(settings("musicToggle"));
        assertTrue(harness.onGameThread(() -> harness.game.saveData.musicOn));
        assertTrue(playing(tracks));
    }

    @Test
    public void notificationsToggleStopsTheCooldownNotificationsAndIsSaved() throws Exception {
        startPlaying();
        DesktopServices.Notifications notifications = (DesktopServices.Notifications) harness.game.notifications;
        // a spell with a 15-minute cooldown was just used
        harness.onGameThread(() -> harness.game.saveData.spells[2] = System.currentTimeMillis() / 1000L);
        harness.openSettings();

        harness.tap(settings("notificationsToggle"));
        assertFalse(harness.onGameThread(() -> harness.game.saveData.notificationsOn));
        // The list is cleared just before the pause, so only notifications scheduled by this pause
        // are counted: none while the toggle is off, and exactly one for the spell once it is back
        // on.
        notifications.scheduled.clear();
        lifecycle(false);
        assertFalse(harness.onGameThread(() -> stored().notificationsOn));
        assertEquals(Arrays.asList(), notifications.scheduled);
        lifecycle(true);

        harness.tap(settings("notificationsToggle"));
        notifications.scheduled.clear();
        lifecycle(false);
        assertTrue(harness.onGameThread(() -> stored().notificationsOn));
        assertEquals(1, notifications.scheduled.size());
    }

    @Test
    public void statisticsButtonShowsTheSixCounters() throws Exception {
        startPlaying();
        harness.onGameThread(() -> {
            // Index 4 is left at its default; the five labels checked show indices 0, 1, 2, 3 and
            // 5 in that order.
            int[] statistics = harness.game.saveData.statistics;
            statistics[0] = 120;
            statistics[1] = 31;
            statistics[2] = 4;
            statistics[3] = 17;
            statistics[5] = 9;
            return null;
        });
        harness.openSettings();

        harness.tap(settings("statisticsBtn"));

        // Statistics replaces settings on screen rather than opening over it.
        assertTrue(harness.onGameThread(() -> stage.statisticsDialog.visible && !stage.settingsDialog.visible));
        CompositeItem dialog = stage.statisticsDialog.getItem();
        List<String> shown = harness.onGameThread(() -> Arrays.asList(
                dialog.getLabelById("clicksVal").getText().toString(), dialog.getLabelById("monsterVal").getText().toString(),
                dialog.getLabelById("bossVal").getText().toString(), dialog.getLabelById("critVal").getText().toString(),
                dialog.getLabelById("bestTPSVal").getText().toString()));
        assertEquals(Arrays.asList("120", "31", "4", "17", "9"), shown);
        // The time label is only required to be non-empty, since its text depends on the play
        // time.
        assertFalse(harness.onGameThread(() -> dialog.getLabelById("timeVal").getText().toString()).isEmpty());

        harness.tap(dialog.getCompositeById("okBtn"));
        assertFalse(harness.onGameThread(() -> stage.statisticsDialog.visible));
    }

    @Test
    public void socialButtonsOpenTheGamesPages() throws Exception {
        harness = new GameHarness();
        stage = harness.awaitStage();
        // The desktop links stub records the name of each page it is asked to open.
        DesktopServices.Links links = (DesktopServices.Links) harness.game.socialCallback;
        harness.tap(stage.menuItem.getCompositeById("rdBtn"));
        assertEquals(Arrays.asList("reddit"), links.opened);
        // A social button on the menu opens its page without leaving the menu.
        assertTrue(harness.onGameThread(() -> stage.menuVisible));

        harness.tap(stage.menuItem);
        harness.run(1.5f);
        harness.openSettings();
        harness.tap(settings("fbBtn"));
        harness.tap(settings("twBtn"));
        harness.tap(settings("rdBtn"));

        assertEquals(Arrays.asList("reddit", "facebook", "twitter", "reddit"), links.opened);
        DesktopServices.Analytics analytics = (DesktopServices.Analytics) ((AnalyticsDelegate) harness.game.analytics).delegate;
        // Every social tap, including the one on the menu, sends one "Social Clicked" event, so
        // four taps give four.
        assertEquals(4, analytics.events.stream().filter("Social Clicked"::equals).count());
    }

    // ---------------------------------------------------------------------------------------

    private void startPlaying() throws Exception {
        harness = new GameHarness();
        stage = harness.startPlaying(1.5f);
    }

    private CompositeItem settings(String id) throws Exception {
        // The dialog is looked up again on every call, so callers always get the button of the
        // current stage.
        return harness.onGameThread(() -> stage.settingsDialog.getItem().getCompositeById(id));
    }

    /** The art a scene puts in the button's "selected" layer. */
    private ImageItem marker(String button) throws Exception {
        return harness.onGameThread(() -> {
            ImageItem image = stage.settingsDialog.getItem().getCompositeById(button).getImageById("selectedMark");
            // The selected layer name is set on the image by hand, so the dialog's showing and
            // hiding of selected layers decides whether this mark is visible.
            image.getDataVO().layerName = "selected";
            return image;
        });
    }

    private SaveDataVO stored() {
        return harness.game.saveStore.get(SaveDataVO.class, "save_data_vo");
    }

    private String mainFontName() {
        // Asks for the main font by the key "berlinsans" and reports the name of whatever font
        // comes back.
        return harness.game.resourceManager.getBitmapFont("berlinsans", 48).getData().name;
    }

    /** The app goes to the background (false) or comes back (true), as when the player switches apps. */
    private void lifecycle(boolean resume) throws Exception {
        harness.onGameThread(() -> {
            // Calls go to the game object directly on the game thread, as the backend would for a
            // real pause and resume.
            if (resume) harness.game.resume();
            else harness.game.pause();
            return null;
        });
    }

    /** From now on every music the game makes notes whether it plays. */
    private List<boolean[]> recordMusic() {
        List<boolean[]> tracks = new ArrayList<>();
        Audio real = Gdx.audio;
        // Every Audio call except newMusic goes to the real Audio, so sounds behave as before.
        Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[]{Audio.class}, (proxy, method, args) -> {
            if (!method.getName().equals("newMusic")) return method.invoke(real, args);
            // A one-element array serves as a mutable flag shared by the music proxy and the
            // tracks list.
            boolean[] playing = new boolean[1];
            tracks.add(playing);
            return Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[]{Music.class}, (music, call, callArgs) -> {
                switch (call.getName()) {
                    case "play": playing[0] = true; return null;
                    case "stop": case "pause": playing[0] = false; return null;
                    case "isPlaying": return playing[0];
                    // hashCode, equals and toString get identity behaviour, so the game can keep
                    // the proxy in collections.
                    case "hashCode": return System.identityHashCode(music);
                    case "equals": return music == callArgs[0];
                    case "toString": return "music";
                    default:
                        Class<?> type = call.getReturnType();
                        // Other boolean and float methods answer false and 0, because null would
                        // fail when unboxed into a primitive; everything else answers null.
                        return type == boolean.class ? false : type == float.class ? 0f : null;
                }
            });
        });
        return tracks;
    }

    private static boolean playing(List<boolean[]> tracks) {
        // True if any music created since recordMusic is currently playing.
        return tracks.stream().anyMatch(track -> track[0]);
    }
}
