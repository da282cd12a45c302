/*
 * Tests the review, feedback, confirm, saving, info and road dialogs: each is shown on the game
 * thread, its buttons are tapped through the harness, and visibility is read back. Link opens are
 * compared through the opened list of DesktopServices.Links, in the order they happened. Several
 * checks also require the blackout to be hidden once a dialog closes.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.desktop.DesktopServices;
import com.gartevik.clickers.dialogs.ConfirmDialogListener;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The review and feedback dialogs and the message dialogs. */
public class MessageDialogsTest {
    private GameHarness harness;
    private GameStage stage;

    @After
    public void stop() throws InterruptedException {
        if (harness != null) harness.exit();
    }

    @Test
    public void fifthLaunchAsksForAReviewAndRateOpensTheStore() throws Exception {
        harness = new GameHarness();
        stage = harness.awaitStage();
        // The first launch shows no review dialog.
        assertFalse(harness.onGameThread(() -> stage.reviewDialog.visible));
        harness.onGameThread(() -> {
            // Stored as 4 launches, so the relaunch below is the fifth, which must show the review
            // dialog.
            harness.game.saveData.appLaunchTimes = 4;
            harness.game.saveStore.put("save_data_vo", harness.game.saveData, false);
            return null;
        });
        String preferences = harness.preferencesDirectory;
        harness.exit();

        harness = new GameHarness(preferences);
        stage = harness.awaitStage();
        assertTrue(harness.onGameThread(() -> stage.reviewDialog.visible));
        harness.tap(button(stage.reviewDialog.getItem(), "rateBtn"));

        // Rate must open only the store link and close both the dialog and the blackout.
        assertEquals(Arrays.asList("store"), ((DesktopServices.Links) harness.game.socialCallback).opened);
        assertFalse(harness.onGameThread(() -> stage.reviewDialog.visible || stage.blackout.isVisible()));
        // the store app takes the screen: the game is paused and saves
        harness.onGameThread(() -> {
            harness.game.pause();
            return null;
        });
        // The save read back from the store after pause must carry the rated flag.
        assertTrue(harness.onGameThread(() -> harness.game.saveStore.get(SaveDataVO.class, "save_data_vo").isRated));
    }

    @Test
    public void poorOpensFeedbackAndLetUsKnowOpensTheGamesPage() throws Exception {
        startPlaying();
        DesktopServices.Links links = (DesktopServices.Links) harness.game.socialCallback;
        harness.onGameThread(() -> {
            stage.reviewDialog.show();
            return null;
        });

        harness.tap(button(stage.reviewDialog.getItem(), "poorBtn"));
        // Poor swaps the review dialog for feedback and still marks the game as rated, without
        // opening any link.
        assertTrue(harness.onGameThread(() -> !stage.reviewDialog.visible && stage.feedbackDialog.visible));
        assertTrue(harness.onGameThread(() -> harness.game.saveData.isRated));
        harness.tap(button(stage.feedbackDialog.getItem(), "notNowBtn"));
        assertFalse(harness.onGameThread(() -> stage.feedbackDialog.visible));
        // Not now closes feedback with no link opened.
        assertEquals(Arrays.asList(), links.opened);

        harness.onGameThread(() -> {
            stage.feedbackDialog.show();
            return null;
        });
        harness.tap(button(stage.feedbackDialog.getItem(), "letUsKnowBtn"));
        assertFalse(harness.onGameThread(() -> stage.feedbackDialog.visible));
        // Let us know opens only the facebook link and closes the dialog.
        assertEquals(Arrays.asList("facebook"), links.opened);
    }

    @Test
    public void messageDialogsCloseFromTheirButtons() throws Exception {
        startPlaying();
        List<String> answers = new ArrayList<>();
        // Records each answer in call order, so the final list shows which callback each button
        // reached.
        ConfirmDialogListener listener = new ConfirmDialogListener() {
            public void onResume() {
                answers.add("yes");
            }

            public void onExit() {
                answers.add("no");
            }
        };

        // the confirm dialog answers its listener and closes
        for (String id : new String[]{"resumeBtn", "exitBtn"}) {
            // Message and listener are set again on each pass; the dialog must be visible
            // afterwards without any separate show call.
            harness.onGameThread(() -> {
                stage.confirmDialog.setMessage("Sure?");
                stage.confirmDialog.setListener(listener);
                return null;
            });
            assertTrue(harness.onGameThread(() -> stage.confirmDialog.visible));
            harness.tap(button(stage.confirmDialog.getItem(), id));
            assertFalse(harness.onGameThread(() -> stage.confirmDialog.visible));
        }
        // Resume must reach onResume and Exit must reach onExit, each once.
        assertEquals(Arrays.asList("yes", "no"), answers);

        // the saving message has no OK; the info dialog that follows it has
        harness.onGameThread(() -> {
            stage.savingDialog.setMessage("Loading...");
            stage.savingDialog.show();
            return null;
        });
        assertTrue(harness.onGameThread(() -> stage.savingDialog.visible));
        // The saving dialog must keep its OK button hidden.
        assertFalse(harness.onGameThread(() -> button(stage.savingDialog.getItem(), "okBtn").isVisible()));
        harness.onGameThread(() -> {
            // Replaces the saving dialog with the info dialog and its fixed text.
            stage.showNoSavedGameMessage();
            return null;
        });
        assertFalse(harness.onGameThread(() -> stage.savingDialog.visible));
        assertEquals("No saved game found", harness.onGameThread(() -> stage.infoDialog.getItem().getLabelById("text").getText().toString()));
        harness.tap(button(stage.infoDialog.getItem(), "okBtn"));
        assertFalse(harness.onGameThread(() -> stage.infoDialog.visible || stage.blackout.isVisible()));

        // the road dialog, shown past the last location, closes from its close button
        harness.onGameThread(() -> {
            stage.roadDialog.show();
            return null;
        });
        // The road dialog must show its head text and close, together with the blackout, from its
        // close button.
        assertEquals("The road ahead", harness.onGameThread(() -> stage.roadDialog.getItem().getLabelById("headText").getText().toString()));
        harness.tap(button(stage.roadDialog.getItem(), "closeBtn"));
        assertFalse(harness.onGameThread(() -> stage.roadDialog.visible || stage.blackout.isVisible()));
    }

    private void startPlaying() throws Exception {
        harness = new GameHarness();
        stage = harness.startPlaying(1.5f);
    }

    /**
     * A plain lookup, used both inside onGameThread and to pick the item that the harness taps.
     */
    private CompositeItem button(CompositeItem dialog, String id) throws Exception {
        return dialog.getCompositeById(id);
    }
}
