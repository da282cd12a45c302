// Stand-in for Google Play services' Nearby Connections v1: no radio, no network. Every call only
// records what the game asked; a test plays the remote side (an endpoint appears, asks to connect,
// answers, sends messages, drops) and ends pending results with the Status it chooses. Messages the
// game sends to a connected endpoint are recorded.
package com.google.android.gms.nearby.connection;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Connections {

    public interface ConnectionRequestListener {
        void onConnectionRequest(String remoteEndpointId, String remoteDeviceId, String remoteEndpointName,
                                 byte[] payload);
    }

    public interface EndpointDiscoveryListener {
        void onEndpointFound(String endpointId, String deviceId, String serviceId, String endpointName);

        void onEndpointLost(String endpointId);
    }

    public interface MessageListener {
        void onMessageReceived(String remoteEndpointId, byte[] payload, boolean isReliable);

        void onDisconnected(String remoteEndpointId);
    }

    public interface ConnectionResponseCallback {
        void onConnectionResponse(String remoteEndpointId, Status status, byte[] payload);
    }

    public interface StartAdvertisingResult extends Result {
    }

    private static final class Pending {
        final ConnectionResponseCallback response;
        final PendingResult<Status> accept;
        final MessageListener messages;

        Pending(ConnectionResponseCallback response, PendingResult<Status> accept, MessageListener messages) {
            this.response = response;
            this.accept = accept;
            this.messages = messages;
        }
    }

    private ConnectionRequestListener advertisingListener;
    private String advertisedName;
    private AppMetadata advertisedMetadata;
    private PendingResult<StartAdvertisingResult> advertisingResult;
    private EndpointDiscoveryListener discoveryListener;
    private String discoveryServiceId;
    private PendingResult<Status> discoveryResult;
    /** Requests the game sent, waiting for the remote answer. */
    private final Map<String, Pending> outgoing = new HashMap<>();
    /** Incoming requests the game accepted, waiting for the test's Status. */
    private final Map<String, Pending> accepting = new HashMap<>();
    private final Map<String, MessageListener> connected = new HashMap<>();
    private final Map<String, List<byte[]>> sent = new HashMap<>();

    /**
     * durationMillis is ignored, so advertising lasts until it is stopped, unlike Play services,
     * which ends it after that time unless the duration is 0.
     */
    public PendingResult<StartAdvertisingResult> startAdvertising(GoogleApiClient client, String name,
            AppMetadata metadata, long durationMillis, ConnectionRequestListener listener) {
        requireConnected(client);
        advertisingListener = listener;
        advertisedName = name;
        advertisedMetadata = metadata;
        advertisingResult = new PendingResult<>();
        return advertisingResult;
    }

    /**
     * durationMillis is ignored here too, so discovery runs until stopDiscovery or
     * stopAllEndpoints, unlike Play services, which ends it after that time unless the duration is
     * 0.
     */
    public PendingResult<Status> startDiscovery(GoogleApiClient client, String serviceId, long durationMillis,
            EndpointDiscoveryListener listener) {
        requireConnected(client);
        discoveryListener = listener;
        discoveryServiceId = serviceId;
        discoveryResult = new PendingResult<>();
        return discoveryResult;
    }

    public void stopAdvertising(GoogleApiClient client) {
        requireConnected(client);
        advertisingListener = null;
    }

    public void stopDiscovery(GoogleApiClient client, String serviceId) {
        requireConnected(client);
        if (serviceId == null ? discoveryServiceId == null : serviceId.equals(discoveryServiceId)) {
            discoveryListener = null;
        }
    }

    public void sendConnectionRequest(GoogleApiClient client, String name, String remoteEndpointId, byte[] payload,
            ConnectionResponseCallback callback, MessageListener listener) {
        requireConnected(client);
        // The name and payload are dropped, so a test cannot read them, unlike Play services,
        // which sends both to the remote endpoint with the request.
        outgoing.put(remoteEndpointId, new Pending(callback, null, listener));
    }

    public PendingResult<Status> acceptConnectionRequest(GoogleApiClient client, String remoteEndpointId,
            byte[] payload, MessageListener listener) {
        requireConnected(client);
        PendingResult<Status> result = new PendingResult<>();
        // The payload is dropped, unlike Play services, which sends it to the requesting endpoint
        // with the acceptance.
        accepting.put(remoteEndpointId, new Pending(null, result, listener));
        return result;
    }

    public void sendReliableMessage(GoogleApiClient client, String remoteEndpointId, byte[] payload) {
        requireConnected(client);
        if (connected.containsKey(remoteEndpointId)) {
            sent.computeIfAbsent(remoteEndpointId, id -> new ArrayList<>()).add(payload.clone());
        }
    }

    /** Drops every connection and pending request, and stops advertising and discovery. */
    public void stopAllEndpoints(GoogleApiClient client) {
        requireConnected(client);
        dropAll();
    }

    private static void requireConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
    }

    private void dropAll() {
        connected.clear();
        outgoing.clear();
        accepting.clear();
        advertisingListener = null;
        discoveryListener = null;
    }

    // Test hooks

    public void reset() {
        dropAll();
        advertisedName = null;
        advertisedMetadata = null;
        advertisingResult = null;
        discoveryServiceId = null;
        discoveryResult = null;
        sent.clear();
    }

    public boolean isAdvertising() {
        return advertisingListener != null;
    }

    public String getAdvertisedName() {
        return advertisedName;
    }

    public AppMetadata getAdvertisedMetadata() {
        return advertisedMetadata;
    }

    public boolean isDiscovering() {
        return discoveryListener != null;
    }

    public String getDiscoveryServiceId() {
        return discoveryServiceId;
    }

    /** Ends the last startAdvertising call with this status. */
    public void finishAdvertising(Status status) {
        if (advertisingResult == null) {
            throw new IllegalStateException("startAdvertising was not called");
        }
        advertisingResult.setResult(() -> status);
    }

    /** Ends the last startDiscovery call with this status. */
    public void finishDiscovery(Status status) {
        if (discoveryResult == null) {
            throw new IllegalStateException("startDiscovery was not called");
        }
        discoveryResult.setResult(status);
    }

    /** A remote endpoint comes into range; false if the game is not discovering. */
    public boolean endpointFound(String endpointId, String deviceId, String serviceId, String endpointName) {
        EndpointDiscoveryListener l = discoveryListener;
        if (l == null) {
            return false;
        }
        l.onEndpointFound(endpointId, deviceId, serviceId, endpointName);
        return true;
    }

    /** A found endpoint goes out of range; false if the game is not discovering. */
    public boolean endpointLost(String endpointId) {
        EndpointDiscoveryListener l = discoveryListener;
        if (l == null) {
            return false;
        }
        l.onEndpointLost(endpointId);
        return true;
    }

    /** A remote endpoint asks the advertising game to connect; false if the game is not advertising. */
    public boolean requestConnection(String endpointId, String deviceId, String endpointName, byte[] payload) {
        ConnectionRequestListener l = advertisingListener;
        if (l == null) {
            return false;
        }
        l.onConnectionRequest(endpointId, deviceId, endpointName, payload);
        return true;
    }

    /** Ends the game's acceptance of endpointId's request; on success the endpoint is connected. */
    public void finishAccept(String endpointId, Status status) {
        Pending p = accepting.remove(endpointId);
        if (p == null) {
            throw new IllegalStateException("no accepted request from " + endpointId);
        }
        if (status.isSuccess()) {
            connected.put(endpointId, p.messages);
        }
        p.accept.setResult(status);
    }

    public boolean hasConnectionRequestTo(String endpointId) {
        return outgoing.containsKey(endpointId);
    }

    /** The remote endpoint answers the game's request; on success the endpoint is connected. */
    public void answerConnectionRequest(String endpointId, Status status, byte[] payload) {
        Pending p = outgoing.remove(endpointId);
        if (p == null) {
            throw new IllegalStateException("no connection request to " + endpointId);
        }
        if (status.isSuccess()) {
            connected.put(endpointId, p.messages);
        }
        p.response.onConnectionResponse(endpointId, status, payload);
    }

    public boolean isConnected(String endpointId) {
        return connected.containsKey(endpointId);
    }

    /** A connected endpoint sends the game a message; false if it is not connected. */
    public boolean receiveMessage(String endpointId, byte[] payload, boolean reliable) {
        MessageListener l = connected.get(endpointId);
        if (l == null) {
            return false;
        }
        l.onMessageReceived(endpointId, payload, reliable);
        return true;
    }

    /** A connected endpoint drops the connection; false if it is not connected. */
    public boolean dropEndpoint(String endpointId) {
        MessageListener l = connected.remove(endpointId);
        if (l == null) {
            return false;
        }
        l.onDisconnected(endpointId);
        return true;
    }

    /** The messages the game sent to endpointId while it was connected, oldest first. */
    public List<byte[]> getSentMessages(String endpointId) {
        List<byte[]> list = sent.get(endpointId);
        return list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
    }
}
