/*
 * Keeps one player's side of a nearby multiplayer game, as host or guest, fixed at construction.
 * Nearby events from the handler arrive off the libGDX thread and are re-posted to it through
 * Gdx.app.postRunnable. Received bytes become NetworkMessage objects in pendingMessages, and
 * drainQueue dispatches them in arrival order unless the session is locked. Each incoming command
 * acts on one side only: guests apply handshake, location, mob, damage, health, death and timer
 * commands, and the host handles taps and personal data. The build methods create outgoing
 * commands, which sendToHost, sendTo and broadcast serialize and pass to the handler.
 */
package com.gartevik.clickers.multiplayer;

import com.badlogic.gdx.Gdx;
import com.gartevik.clickers.game.GameStage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;

public class MultiplayerSession implements NearbyListener {
    /**
     * Set in the constructor and not reassigned in this class; every message handler checks it to
     * decide whether a command applies.
     */
    boolean isHost = false;

    /**
     * Guest only: set by HostSetupCallback when the player picks a host, and cleared in
     * handleDisconnected.
     */
    String hostId = null;

    final NearbyHandler handler;

    /**
     * Host only: connected guests in join order. broadcast walks this list, and a guest's
     * handshake number is its position plus one.
     */
    ArrayList<String> endpointIds;

    GameStage game;

    /**
     * On a guest, the number the host sent in its handshake; on the host, it is reset to 0 on each
     * new connection.
     */
    int handshakeIndex;

    public MultiplayerSession(GameStage game, boolean isHost) {
        this.game = game;
        // The nearby object serves as the NearbyHandler.
        handler = game.game.nearby;
        endpointIds = new ArrayList<>();
        this.isHost = isHost;
    }

    public void restartAdvertising() {
        handler.restartAdvertising();
    }

    public void stopAdvertising() {
        handler.stopAdvertising();
    }

    public void stopDiscovery() {
        handler.stopDiscovery();
    }

    /**
     * Forgets the endpoint ids, then asks the handler to drop every endpoint; the guests
     * controller is cleared only on the host.
     */
    public void reset() {
        endpointIds.clear();
        handler.stopAllEndpoints();
        if (isHost) game.guestsController.clearGuests();
    }

    public void restartDiscovery() {
        handler.restartDiscovery();
    }

    @Override
    public void onMessageReceived(String endpointId, byte[] message) {
        // Decoding and queueing happen later, on the game thread.
        Gdx.app.postRunnable(new ReceiveMessageRunnable(this, message, endpointId));
    }

    /**
     * While locked, received messages wait in pendingMessages instead of running.
     */
    public void lock() {
        locked = true;
        log("Lock status:" + locked);
    }

    public void unlock() {
        locked = false;
        log("Lock status:" + locked);
        // Draining right away runs anything that arrived while locked, in arrival order.
        drainQueue();
    }

    private boolean locked = false;

    /**
     * First in, first out: ReceiveMessageRunnable appends at the tail and drainQueue removes from
     * the head.
     */
    LinkedList<NetworkMessage> pendingMessages = new LinkedList<>();

    /**
     * Example: with load location, load mob and timer tick queued, if handling the first one locks
     * the session, the loop returns and the other two wait until unlock drains again.
     */
    final void drainQueue() {
        if (locked) {
            return;
        }

        while (!pendingMessages.isEmpty()) {
            NetworkMessage message = pendingMessages.remove();
            dispatch(message);
            // A handler may lock the session mid-drain; checking after each dispatch stops there
            // and keeps the rest queued.
            if (locked) return;
        }
    }

    private void dispatch(NetworkMessage message) {

        log("call method: " + message.type);

        // A type that matches no case falls through the switch, and the message is dropped after
        // being removed from the queue.
        switch (message.type) {
            case NetworkMessage.NC_CALL_HANDSHAKE:
                handleHandshake(message.getIntArg(0));
                break;

            case NetworkMessage.NC_PERSONAL_DATA:
                // ReceiveMessageRunnable appends the sender id, so a personal data message holds
                // name, player id and sender; index 2 is the endpoint, 0 the name and 1 the player
                // id.
                handlePersonalData(
                        message.args.get(2),
                        message.args.get(0),
                        message.args.get(1));
                break;

            case NetworkMessage.NC_CALL_LOAD_LOCATION:
                handleLoadLocation(message.getIntArg(0));
                break;

            case NetworkMessage.NC_CALL_LOAD_MOB:
                handleLoadMob(message.getIntArg(0));
                break;

            case NetworkMessage.NC_CALL_TAP_MOB:
                handleTapMob(message.getIntArg(0));
                break;

            case NetworkMessage.NC_CALL_DAMAGE_MOB:
                // Args are taps, damage, mana cost, golden and the appended sender. Both amounts
                // are decimal strings turned back into BigDecimal, and golden is the text "true"
                // or "false".
                handleDamageMob(
                        message.getIntArg(0),
                        message.args.get(1),
                        message.args.get(2),
                        message.getBoolArg(3));
                break;

            case NetworkMessage.NC_CALL_MOB_DIED:
                handleMobDied();
                break;

            case NetworkMessage.NC_CALL_TIMER_TICK:
                handleTimerTick(message.getIntArg(0));
                break;

            case NetworkMessage.NC_CALL_MOB_HEALTH_STATUS:
                handleHealthStatus(message.args.get(0));
                break;
        }
    }



    private void handleHandshake(int handshakeIndex) {
        // A host ignores handshakes; only a guest records its index and replies.
        if (isHost) return;
        this.handshakeIndex = handshakeIndex;

        game.pauseFarming();
        game.setGuestMode(true);

        // When no player is available, empty strings are sent, so the host still gets a personal
        // data message.
        String playerName = "";
        String playerId = "";

        if (game.game.gameServices.getPlayer() != null) {
            playerName = game.game.gameServices.getPlayer().name;
            playerId = game.game.gameServices.getPlayer().id;
        }

        // The reply goes to hostId, which HostSetupCallback set before connecting.
        sendToHost(buildPersonalData(playerName, playerId));
    }

    private void handlePersonalData(String endpointId, String playerName, String playerId) {
        if (isHost) {
            game.onGuestConnected(endpointId, playerName, playerId);
        }
    }

    private void handleLoadLocation(int location) {
        if (!isHost) {
            game.enterLocation(location);
        }
    }

    private void handleLoadMob(int mob) {
        if (!isHost) {
            game.spawnBoss(mob);
        }
    }

    private void handleTapMob(int total) {
        if (isHost) {
            game.onMobTick(total);
        }
    }

    private void handleDamageMob(
            int totalTaps,
            String damage,
            String manaCost,
            boolean golden) {
        if (!isHost) {
            game.applyDamage(
                    totalTaps,
                    new BigDecimal(damage),
                    new BigDecimal(manaCost),
                    golden
                    );
        }
    }

    private void handleHealthStatus(String health) {
        if (!isHost) {
            game.applyDamageAmount(new BigDecimal(health));
        }
    }

    private void handleMobDied() {
        if (!isHost) {
            game.pauseMob();
        }
    }

    private void handleTimerTick(int timeLeft) {
        if (!isHost) {
            game.updateTimerLabel(timeLeft);
        }
    }

    // --------------------
    // Network messages
    // --------------------

    public NetworkMessage buildPersonalData(String playerName, String playerId) {
        // The args hold the sender's name, then its id; the receiver adds the endpoint id as the
        // third entry.
        NetworkMessage message = new NetworkMessage();
        message.type = NetworkMessage.NC_PERSONAL_DATA;
        message.args = new ArrayList<>();
        message.args.add(playerName);
        message.args.add(playerId);
        return message;
    }

    /**
     * Example: index 2 becomes the single arg "2", which the guest reads back with getIntArg(0).
     */
    public NetworkMessage buildHandshake(int index) {
        NetworkMessage message = new NetworkMessage();
        message.type = NetworkMessage.NC_CALL_HANDSHAKE;
        message.args = new ArrayList<>();
        message.args.add(index + "");
        return message;
    }

    public NetworkMessage buildLoadLocation(int index) {
        NetworkMessage message = new NetworkMessage();
        message.type = NetworkMessage.NC_CALL_LOAD_LOCATION;
        message.args = new ArrayList<>();
        message.args.add(index + "");
        return message;
    }

    public NetworkMessage buildLoadMob(int index) {
        NetworkMessage message = new NetworkMessage();
        message.type = NetworkMessage.NC_CALL_LOAD_MOB;
        message.args = new ArrayList<>();
        message.args.add(index + "");
        return message;
    }

    public NetworkMessage buildTapMob(int total) {
        NetworkMessage message = new NetworkMessage();
        message.type = NetworkMessage.NC_CALL_TAP_MOB;
        message.args = new ArrayList<>();
        message.args.add(total + "");
        return message;
    }

    public NetworkMessage buildDamageMob(
            int totalTaps,
            String damage,
            String manaCost,
            boolean golden) {
        NetworkMessage message = new NetworkMessage();
        message.type = NetworkMessage.NC_CALL_DAMAGE_MOB;
        message.args = new ArrayList<>();
        message.args.add(totalTaps + "");
        message.args.add(damage);
        message.args.add(manaCost);
        // golden travels as "true" or "false" and is read back with getBoolArg(3).
        message.args.add(golden + "");
        return message;
    }

    public NetworkMessage buildHealthStatus(String health) {
        NetworkMessage message = new NetworkMessage();
        message.type = NetworkMessage.NC_CALL_MOB_HEALTH_STATUS;
        message.args = new ArrayList<>();
        message.args.add(health);
        return message;
    }

    /**
     * Carries no arguments, so on receipt its args hold only the appended sender id.
     */
    public NetworkMessage buildMobDied() {
        NetworkMessage message = new NetworkMessage();
        message.type = NetworkMessage.NC_CALL_MOB_DIED;
        message.args = new ArrayList<>();
        return message;
    }

    public NetworkMessage buildTimerTick(int timeLeft) {
        NetworkMessage message = new NetworkMessage();
        message.type = NetworkMessage.NC_CALL_TIMER_TICK;
        message.args = new ArrayList<>();
        message.args.add(timeLeft + "");
        return message;
    }

    @Override
    public void onEndpointConnected(String endpointId) {
        log("onEndpointConnected " + endpointId);
        // The handshake and the state sends happen later on the game thread, not inside this
        // callback.
        Gdx.app.postRunnable(new EndpointConnectedRunnable(this, endpointId));
    }

    @Override
    public void onEndpointFound(String endpointId, String deviceId,
                                 String serviceId, String endpointName) {
        log("onEndpointFound " + endpointId);
        Gdx.app.postRunnable(new EndpointFoundRunnable(this, endpointId, endpointName));

        // Unlike the posted work, the notifier is called directly on the callback's thread.
        game.notifier.onHostFound();
    }

    @Override
    public void onEndpointLost(String endpointId) {
        log("onEndpointLost " + endpointId);

        Gdx.app.postRunnable(new EndpointLostRunnable(this, endpointId));
    }

    @Override
    public void onDisconnected(String endpointId) {
        // Like the other callbacks, it comes off the game thread, and what it does touches the scene.
        Gdx.app.postRunnable(() -> handleDisconnected(endpointId));
    }

    private void handleDisconnected(String endpointId) {
        // Host: the guest is removed from the game and from endpointIds, so later broadcasts skip
        // it.
        if (isHost) {
            game.onGuestDisconnected(endpointId);

            endpointIds.remove(endpointId);
        } else {
            // Guest: it shows a notice, leaves guest mode, forgets the host, returns to the saved
            // location and unlocks the tab buttons that HostSetupCallback locked.
            game.infoDialog.setMessage("You are disconnected from the realm");
            game.infoDialog.show();
            game.setGuestMode(false);

            hostId = null;
            game.changeLocation(game.game.saveData.currentLocationLevel);

            game.tabsController.characterTab.nearbyToggle.stopLoading();
            game.tabsController.unlockButtons();

            game.notifier.onHostLost();
        }
    }

    public void sendToHost(NetworkMessage message) {
        // Each send serializes the message and hands the bytes to the handler, which posts the
        // actual send to the UI thread.
        handler.sendMessage(hostId, message.toBytes());
        log("Sending to host:" + hostId);
    }

    public void sendTo(String endpointId, NetworkMessage message) {
        handler.sendMessage(endpointId, message.toBytes());
    }

    public void broadcast(NetworkMessage message) {
        // Serializes once per endpoint; with no guests, nothing is sent.
        for (int i = 0; i < endpointIds.size(); i++) {
            handler.sendMessage(endpointIds.get(i), message.toBytes());
        }
    }

    /**
     * Empty, so every log call in the session does nothing.
     */
    void log(String text) {
    }

    /**
     * On a guest, the position the host assigned in its handshake.
     */
    public int getHandshakeIndex() {
        return handshakeIndex;
    }
}
