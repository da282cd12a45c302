/*
 * Runs whole games through GameHarness with the desktop Nearby service, whose hooks
 * (guestConnects, receive, drop, endpointFound) act as the other device and whose sent and sentTo
 * lists record everything the game sends. TV tests build a ClickersGame in layout 2 on a faked
 * 1920 x 1080 screen and steer it through GameScreen key events; phone tests use the default
 * harness and its taps. Every read of game state goes through onGameThread, because the game runs
 * on its own thread. Messages go both ways as NetworkMessage bytes built by message() and decoded
 * by sent().
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gartevik.clickers.desktop.DesktopLauncher;
import com.gartevik.clickers.desktop.DesktopServices;
import com.gartevik.clickers.game.GameScreen;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.multiplayer.NetworkMessage;
import com.gartevik.clickers.selection.Platform;
import com.gartevik.clickers.utils.drawable.AvatarDrawable;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Nearby multiplayer (the TV hosts, the phone joins) and the TV remote. The
 * desktop's Nearby stand-in plays the other device.
 */
public class NearbyTest {
    /**
     * Holds the phone game; TV tests leave it null, which is how sent() picks the thread to read
     * on.
     */
    private GameHarness harness;
    private GameHarness tv;
    private ClickersGame tvGame;
    private GameStage stage;
    /**
     * The desktop Nearby service of whichever game started, cast so the tests can reach its hooks
     * and its sent and sentTo lists.
     */
    private DesktopServices.Nearby nearby;

    @After
    public void stop() throws InterruptedException {
        // Each test starts at most one game, so only the one that is not null is stopped.
        if (harness != null) harness.exit();
        if (tv != null) tv.exit();
    }

    // ---- host on the TV

    @Test
    public void tvHostsAGuestAndSharesItsFight() throws Exception {
        startTvGame();
        // Tapping the nearby item on the TV starts advertising, and its toggle shows loading until
        // a guest comes.
        tvTap(stage.tabsController.characterTab.nearbyItem);
        assertTrue(nearby.advertising);
        assertTrue(onTv(() -> stage.tabsController.characterTab.nearbyToggle.isLoading()));

        nearby.guestConnects("guest-1");
        // Once the guest sends its personal data, the host answers with handshake, location 1 and
        // mob 0; the handshake's number counts guests, so the second guest in the next test gets
        // 2.
        nearby.receive("guest-1", message(NetworkMessage.NC_PERSONAL_DATA, "Ann", "ann-id"));
        assertEquals(Arrays.asList("NC_CALL_HANDSHAKE [1]", "NC_CALL_LOAD_LOCATION [1]", "NC_CALL_LOAD_MOB [0]"), sent("guest-1"));
        CompositeItem row = onTv(() -> stage.guestsController.guests.get("guest-1").actor);
        assertEquals("Ann", onTv(() -> row.getLabelById("name").getText().toString()));
        // The guest's row sits inside the scene's guestList composite and, with no picture known
        // for the guest, shows the gplusEmptyAvatar region in an AvatarDrawable.
        assertTrue(onTv(() -> row.getParent() == stage.sceneLoader.getRoot().getCompositeById("guestList")));
        TextureRegionDrawable avatar = onTv(() -> (TextureRegionDrawable) row.getImageById("img").getDrawable());
        assertTrue(avatar instanceof AvatarDrawable);
        assertSame(onTv(() -> stage.gameResources.getTextureRegion("gplusEmptyAvatar")), avatar.getRegion());

        // the guest taps the host's mob: the host hits it and tells the guest the damage and health
        BigDecimal before = onTv(() -> stage.currentMob.getHealth());
        // The guest's tap is applied to the host's own mob, on the host.
        nearby.receive("guest-1", message(NetworkMessage.NC_CALL_TAP_MOB, "1"));
        BigDecimal health = onTv(() -> stage.currentMob.getHealth());
        assertTrue(health.compareTo(before) < 0);
        List<String> sent = sent("guest-1");
        // The fourth message carries the damage as the health lost: if health went from 100 to 93,
        // it starts "NC_CALL_DAMAGE_MOB [1, 7"; the fifth carries the health that is left.
        assertTrue(sent.toString(), sent.get(3).startsWith("NC_CALL_DAMAGE_MOB [1, " + before.subtract(health)));
        assertEquals("NC_CALL_MOB_HEALTH_STATUS [" + health + "]", sent.get(4));
    }

    @Test
    public void hostDropsOnlyTheGuestThatWentAway() throws Exception {
        startTvGame();
        // The notice icon is given the layer name "notice" before hosting starts; its visibility
        // is then read as the sign that the host plays together.
        Actor notice = onTv(() -> {
            CompositeItem status = stage.sceneLoader.getRoot().getCompositeById("nearbyStatus");
            status.getImageById("noticeIcon").getDataVO().layerName = "notice";
            return status.getImageById("noticeIcon");
        });
        tvTap(stage.tabsController.characterTab.nearbyItem);
        for (String guest : new String[]{"guest-1", "guest-2"}) {
            nearby.guestConnects(guest);
            nearby.receive(guest, message(NetworkMessage.NC_PERSONAL_DATA, guest, guest));
        }
        assertEquals("NC_CALL_HANDSHAKE [2]", sent("guest-2").get(0));

        nearby.drop("guest-1");
        // Gives the game time to handle the drop before the guest list is read.
        Thread.sleep(800);
        assertEquals(Arrays.asList("guest-2"), onTv(() -> new ArrayList<>(stage.guestsController.guests.keySet())));
        int toGuest1 = sent("guest-1").size();
        nearby.receive("guest-2", message(NetworkMessage.NC_CALL_TAP_MOB, "1"));
        assertTrue(sent("guest-2").get(3).startsWith("NC_CALL_DAMAGE_MOB"));
        // The dropped guest gets nothing more, while the one still connected still gets its damage
        // message.
        assertEquals(toGuest1, sent("guest-1").size());
        assertTrue(onTv(notice::isVisible));

        // the last guest gone, the host no longer shows that it plays together
        nearby.drop("guest-2");
        assertFalse(onTv(notice::isVisible));
    }

    @Test
    public void hostSendsItsNewLocationAndTheBossCountdown() throws Exception {
        startTvGame();
        tvTap(stage.tabsController.characterTab.nearbyItem);
        nearby.guestConnects("guest-1");
        onTv(() -> {
            // Four steps forward put the game state at location 5 before changeLocation(5) is
            // asked for it.
            for (int i = 0; i < 4; i++) stage.gameState.advanceLocation();
            return stage.changeLocation(5);
        });
        // the boss comes after its cloud intro, then its countdown runs
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 seconds, since the countdown's first tick only comes after the boss's
        // cloud intro.
        while (!sent("guest-1").contains("NC_CALL_TIMER_TICK [29]") && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        List<String> sent = sent("guest-1");
        // Indexes 0 to 2 hold the greeting's handshake, location and mob, so the new location and
        // its mob follow at 3 and 4.
        assertEquals(Arrays.asList("NC_CALL_LOAD_LOCATION [5]", "NC_CALL_LOAD_MOB [0]"), sent.subList(3, 5));
        assertTrue(sent.toString(), sent.contains("NC_CALL_TIMER_TICK [29]"));
    }

    // ---- the phone joins, leaves, is dropped

    @Test
    public void phoneJoinsAHostFromTheListAndFollowsIt() throws Exception {
        startPhoneGame();
        harness.tap(stage.tabsController.characterTab.nearbyItem);
        // On a phone the nearby item opens the list of hosts and starts discovery, instead of
        // advertising.
        assertTrue(harness.onGameThread(() -> stage.nearbyListDialog.visible));
        assertTrue(nearby.discovering);
        nearby.endpointFound("host-1", "Living room");
        CompositeItem hostRow = harness.onGameThread(() -> stage.nearbyListDialog.itemsByName.get("host-1"));
        // The row's label begins with the endpoint name, so startsWith leaves room for whatever
        // the row adds after it.
        assertTrue(harness.onGameThread(() -> hostRow.getLabelById("lbl").getText().toString()).startsWith("Living room"));

        harness.tap(hostRow);
        // Tapping the row connects to that host and closes the list.
        assertEquals(Arrays.asList("host-1"), nearby.connected);
        assertFalse(harness.onGameThread(() -> stage.nearbyListDialog.visible));
        hostSendsHandshakeAndFight();
        // the phone is signed in to the game services as their local player
        assertEquals(Arrays.asList("NC_PERSONAL_DATA [Local player, local]"), sent("host-1"));
        // The host's LOAD_LOCATION 3 replaces the phone's own location.
        assertEquals(3, (int) harness.onGameThread(() -> stage.currentLocation.level));
        assertNotNull(harness.onGameThread(() -> stage.currentMob));

        // the tabs are locked; a tap on the mob goes to the host instead of hitting it here
        harness.tap(stage.tabsController.companionsButton.getItem());
        // In guest mode the tab buttons take no effect.
        assertFalse(harness.onGameThread(() -> stage.tabsController.hasOpenTab));
        BigDecimal health = harness.onGameThread(() -> stage.currentMob.getHealth());
        harness.tap(playArea());
        // The tap becomes the phone's second message to the host, and the phone's mob keeps its
        // health until the host answers.
        assertEquals("NC_CALL_TAP_MOB [1]", sent("host-1").get(1));
        assertEquals(health, harness.onGameThread(() -> stage.currentMob.getHealth()));

        // the host's hit comes back; a golden one shows in red
        nearby.receive("host-1", message(NetworkMessage.NC_CALL_DAMAGE_MOB, "1", "7", "0", "true"));
        String shown = harness.onGameThread(() -> stage.damageTextGroup.getChildren().peek().getColor().toString());
        // libGDX Color.toString gives hex RRGGBBAA, so the first six characters compare the colour
        // while ignoring alpha.
        assertEquals(Color.RED.toString().substring(0, 6), shown.substring(0, 6));
    }

    @Test
    public void nearbyButtonWhileConnectedLeavesForSoloPlay() throws Exception {
        joinHost();
        harness.tap(stage.tabsController.characterTab.nearbyItem);
        // Leaving runs over a few frames, so the game is stepped before the checks.
        harness.run(0.3f);

        // Leaving disconnects from every endpoint, ends guest mode and the toggle's loading state,
        // and brings back the phone's own location 1.
        assertTrue(harness.onGameThread(() -> nearby.connected.isEmpty()));
        assertFalse(harness.onGameThread(() -> stage.isGuestMode()));
        assertFalse(harness.onGameThread(() -> stage.tabsController.characterTab.nearbyToggle.isLoading()));
        assertEquals(1, (int) harness.onGameThread(() -> stage.currentLocation.level));
        assertSoloPlay();
    }

    @Test
    public void droppedGuestIsToldAndPlaysAloneAgain() throws Exception {
        joinHost();
        // A drop from the host side brings the same solo play as leaving, but only after the info
        // dialog's OK.
        nearby.drop("host-1");

        assertTrue(harness.onGameThread(() -> stage.infoDialog.visible));
        assertEquals("You are disconnected from the realm",
                harness.onGameThread(() -> stage.infoDialog.getItem().getLabelById("text").getText().toString()));
        harness.tap(stage.infoDialog.getItem().getCompositeById("okBtn"));
        assertFalse(harness.onGameThread(() -> stage.tabsController.characterTab.nearbyToggle.isLoading()));
        assertEquals(1, (int) harness.onGameThread(() -> stage.currentLocation.level));
        assertSoloPlay();
    }

    @Test
    public void messageTheGameCannotReadIsDropped() throws Exception {
        joinHost();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A serialized Date and three bare bytes are both not NetworkMessages; the game must skip
        // them and still apply the valid message that follows.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new Date());
        }
        nearby.receive("host-1", bytes.toByteArray());
        nearby.receive("host-1", new byte[]{1, 2, 3});
        nearby.receive("host-1", message(NetworkMessage.NC_CALL_LOAD_LOCATION, "4"));

        // Level 4 shows that the last message got through after the two unreadable ones.
        assertEquals(4, (int) harness.onGameThread(() -> stage.currentLocation.level));
    }

    // ---- the TV remote

    @Test
    public void remoteMovesTheHighlightAndOkTapsTheItemInFocus() throws Exception {
        startTvGame();
        // Focus starts on the settings button group once the TV game has started.
        assertEquals("settingsBtnGroup", onTv(() -> stage.multiplayer.getActiveNode().name));

        press(Input.Keys.DPAD_LEFT);
        CompositeItem runes = stage.sceneLoader.getRoot().getCompositeById("runeGroup");
        assertEquals("runeIconGroup", onTv(() -> stage.multiplayer.getActiveNode().name));
        // The highlight is moved to the focused item's stage position.
        assertEquals(onTv(() -> runes.localToStageCoordinates(new Vector2())),
                onTv(() -> new Vector2(stage.multiplayer.selectedItem.getX(), stage.multiplayer.selectedItem.getY())));

        // OK on the rune counter opens the rune purchase dialog.
        press(Input.Keys.DPAD_CENTER);
        assertTrue(onTv(() -> stage.runePurchaseDialog.visible));

        // the dialog's close button gives the focus back to the rune counter, and it moves on
        press(Input.Keys.DPAD_LEFT);
        assertEquals("runePurchaseCloseGroup", onTv(() -> stage.multiplayer.getActiveNode().name));
        press(Input.Keys.DPAD_CENTER);
        assertFalse(onTv(() -> stage.runePurchaseDialog.visible));
        assertEquals("runeIconGroup", onTv(() -> stage.multiplayer.getActiveNode().name));
        press(Input.Keys.DPAD_DOWN);
        assertEquals("chestIconGroup", onTv(() -> stage.multiplayer.getActiveNode().name));
    }

    @Test
    public void remoteOkOnThePlayAreaHitsTheMob() throws Exception {
        startTvGame();
        press(Input.Keys.DPAD_UP);
        press(Input.Keys.DPAD_RIGHT);
        // Up then right from the settings button reaches the play area, where no highlight is
        // drawn.
        assertEquals("interactiveLayerGroup", onTv(() -> stage.multiplayer.getActiveNode().name));
        assertFalse(onTv(() -> stage.multiplayer.selectedItem.isVisible()));

        BigDecimal health = onTv(() -> stage.currentMob.getHealth());
        // OK on the play area hits the mob, as a tap there would.
        press(Input.Keys.DPAD_CENTER);
        assertTrue(onTv(() -> stage.currentMob.getHealth()).compareTo(health) < 0);
    }

    // ---- helpers

    private void startPhoneGame() throws Exception {
        harness = new GameHarness();
        stage = harness.awaitStage();
        // harness.game.nearby is the desktop service in the default harness, so its hooks and sent
        // lists can be used directly.
        nearby = (DesktopServices.Nearby) harness.game.nearby;
        // Taps the title menu and runs 1.5 seconds so the stage is playing before the test goes
        // on.
        harness.tap(stage.menuItem);
        harness.run(1.5f);
    }

    /** The phone opens the nearby list, picks the host and takes the host's handshake, location 3 and mob. */
    private void joinHost() throws Exception {
        startPhoneGame();
        harness.tap(stage.tabsController.characterTab.nearbyItem);
        nearby.endpointFound("host-1", "TV");
        harness.tap(harness.onGameThread(() -> stage.nearbyListDialog.itemsByName.get("host-1")));
        hostSendsHandshakeAndFight();
        assertTrue(harness.onGameThread(() -> stage.isGuestMode()));
    }

    private void hostSendsHandshakeAndFight() throws Exception {
        nearby.receive("host-1", message(NetworkMessage.NC_CALL_HANDSHAKE, "1"));
        nearby.receive("host-1", message(NetworkMessage.NC_CALL_LOAD_LOCATION, "3"));
        nearby.receive("host-1", message(NetworkMessage.NC_CALL_LOAD_MOB, "0"));
        // Steps the game so the three host messages are applied before the caller checks the
        // fight.
        harness.run(0.3f);
    }

    /** The phone's own fight: a tab opens, a tap hits the own mob and nothing goes out. */
    private void assertSoloPlay() throws Exception {
        // The first tap must open a tab and the second closes it again, so the later tap on the
        // play area is not blocked by an open panel.
        harness.tap(stage.tabsController.companionsButton.getItem());
        assertTrue(harness.onGameThread(() -> stage.tabsController.hasOpenTab));
        harness.tap(stage.tabsController.companionsButton.getItem());
        harness.run(0.5f);
        // Counts the messages sent so far; a solo tap must hit the own mob and leave this count
        // unchanged.
        int sent = harness.onGameThread(() -> nearby.sent.size());
        BigDecimal health = harness.onGameThread(() -> stage.currentMob.getHealth());
        harness.tap(playArea());
        assertTrue(harness.onGameThread(() -> stage.currentMob.getHealth()).compareTo(health) < 0);
        assertEquals(sent, (int) harness.onGameThread(() -> nearby.sent.size()));
    }

    private Actor playArea() {
        return stage.sceneLoader.getRoot().getCompositeById("interactiveGroup");
    }

    private static byte[] message(String type, String... args) {
        NetworkMessage message = new NetworkMessage();
        message.type = type;
        // Copied into a new ArrayList so the message holds a list of its own rather than the
        // fixed-size view from Arrays.asList.
        message.args = new ArrayList<String>(Arrays.asList(args));
        return message.toBytes();
    }

    /** What the game sent to that endpoint, oldest first, as "TYPE [args]". */
    private List<String> sent(String endpointId) throws Exception {
        // Walks sent and sentTo side by side, which only works while both lists keep the same
        // length and order, and decodes the messages meant for endpointId.
        Callable<List<String>> read = () -> {
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < nearby.sent.size(); i++) {
                if (nearby.sentTo.get(i).equals(endpointId)) {
                    NetworkMessage message = new NetworkMessage(nearby.sent.get(i));
                    list.add(message.type + " " + message.args);
                }
            }
            return list;
        };
        // Reads on the phone game's thread when a phone game runs, otherwise on the TV's.
        return harness != null ? harness.onGameThread(read) : onTv(read);
    }

    /**
     * The TV start: ClickersGame in the TV layout (2) with DesktopLauncher.create()'s stand-ins,
     * run as GameHarness runs the phone, on a 1920 x 1080 screen; the remote's OK starts the game.
     */
    private void startTvGame() throws Exception {
        // Builds a desktop game only for its services, which are then copied into the TV game
        // field by field.
        ClickersGame desktop = DesktopLauncher.create();
        tvGame = new ClickersGame(Platform.ANDROID, 2) {
            @Override
            public void create() {
                // the headless backend's screen is 0 x 0, which gives no landscape size
                Graphics graphics = Gdx.graphics;
                // The proxy answers getWidth and getBackBufferWidth with 1920 and the two height
                // methods with 1080, and passes every other call to the real Graphics.
                Gdx.graphics = (Graphics) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Graphics.class},
                        (proxy, method, args) -> method.getName().matches("get(BackBuffer)?Width") ? 1920
                                : method.getName().matches("get(BackBuffer)?Height") ? 1080
                                : method.invoke(graphics, args));
                super.create();
            }
        };
        tvGame.analytics = desktop.analytics;
        tvGame.billing = desktop.billing;
        tvGame.adController = desktop.adController;
        tvGame.adManager = desktop.adManager;
        tvGame.notifications = desktop.notifications;
        tvGame.gameServices = desktop.gameServices;
        tvGame.shareService = desktop.shareService;
        tvGame.socialCallback = desktop.socialCallback;
        tvGame.nearby = desktop.nearby;
        nearby = (DesktopServices.Nearby) desktop.nearby;
        // A fresh temporary directory gives the TV game preferences of its own, apart from any
        // other run.
        tv = new GameHarness(tvGame, Files.createTempDirectory("prefs").toString());
        stage = tv.awaitStage();
        // The remote's OK starts the game, and the 1.5 second wait lets the start finish before
        // the test begins.
        press(Input.Keys.DPAD_CENTER);
        Thread.sleep(1500);
    }

    private <T> T onTv(Callable<T> code) throws Exception {
        return tv.onGameThread(code);
    }

    /** A key of the remote, as GameScreen gets it. */
    private void press(int key) throws Exception {
        // Sends key down and key up as two separate calls on the game thread, as a real press
        // would come.
        onTv(() -> ((GameScreen) tvGame.getScreen()).keyDown(key));
        onTv(() -> ((GameScreen) tvGame.getScreen()).keyUp(key));
    }

    /** A touch on the actor, as GameHarness.tap gives it. */
    private void tvTap(Actor actor) throws Exception {
        tv.tap(actor);
    }
}
