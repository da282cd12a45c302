/*
 * Drives NearbyManager under Robolectric against hooks on Nearby.Connections that let each test
 * play the other device, and records every NearbyListener callback as one line in heard. Setup
 * builds the launcher activity, grants the network permissions, resets the Connections hooks,
 * registers the listener, connects the manager, completes its API client connection and reports
 * Wi-Fi as connected, in that order. The host test checks that advertising waits for Wi-Fi and
 * follows one guest from acceptance through messages to its drop. The guest test follows
 * discovery, connection and messaging, then a full stop.
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gartevik.clickers.multiplayer.NearbyListener;
import com.gartevik.clickers.multiplayer.NearbyManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.Connections;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Hosting and joining on Android: NearbyManager over Nearby Connections, which the stand-in's hooks
 * drive as the other device; what reaches the game is what MultiplayerSession hears.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyAndroidTest {
    /**
     * Nearby.Connections is a static entry point, so it is shared by every test; reset() in setup
     * clears whatever an earlier test left in it.
     */
    private final Connections nearby = Nearby.Connections;
    /**
     * Each callback appends one string in arrival order, so a test can check the whole sequence
     * with a single assertEquals.
     */
    private final List<String> heard = new ArrayList<String>();
    private NearbyManager manager;
    private AndroidMobileLauncher launcher;

    @Before
    public void connect() throws Exception {
        launcher = Robolectric.buildActivity(AndroidMobileLauncher.class).get();
        shadowOf(launcher.getApplication()).grantPermissions("android.permission.INTERNET",
                "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE");
        // Reset before the manager is built, so the new manager starts against empty Connections
        // state.
        nearby.reset();
        manager = new NearbyManager(launcher);
        manager.setListener(new NearbyListener() {
            public void onEndpointFound(String endpointId, String deviceId, String serviceId, String endpointName) {
                heard.add("found " + endpointId + " " + endpointName);
            }

            public void onEndpointLost(String endpointId) {
                heard.add("lost " + endpointId);
            }

            public void onMessageReceived(String endpointId, byte[] message) {
                heard.add("message " + endpointId + " " + Arrays.toString(message));
            }

            public void onDisconnected(String endpointId) {
                heard.add("disconnected " + endpointId);
            }

            public void onEndpointConnected(String endpointId) {
                heard.add("connected " + endpointId);
            }
        });
        // as the game stage does when it starts
        manager.connect();
        // manager.connect() only starts the client connecting; the test reaches the private
        // apiClient field and reports the connection as succeeded itself, passing a null bundle.
        Field client = NearbyManager.class.getDeclaredField("apiClient");
        client.setAccessible(true);
        ((GoogleApiClient) client.get(manager)).connectionSucceeded(null);
        // Wi-Fi is on by default; the host test switches it off first to see advertising refused.
        wifi(true);
    }

    /**
     * Replaces the shadow ConnectivityManager's Wi-Fi NetworkInfo with one that is available but
     * connected or disconnected as asked.
     */
    private void wifi(boolean connected) {
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    @Test
    public void hostAdvertisesAndAcceptsAGuestOnItsOwn() {
        wifi(false);
        manager.restartAdvertising();
        assertFalse("Nearby needs Wi-Fi", nearby.isAdvertising());
        wifi(true);
        manager.restartAdvertising();
        assertTrue(nearby.isAdvertising());
        // A status of 0 completes the pending advertising call, and the asserts that follow treat
        // it as success.
        nearby.finishAdvertising(new Status(0));

        // requestConnection plays a guest asking in; the manager accepts on its own, and
        // finishAccept completes that accept, after which isConnected turns true.
        assertTrue(nearby.requestConnection("guest-1", "device-1", "Phone", new byte[0]));
        nearby.finishAccept("guest-1", new Status(0));
        assertTrue(manager.isConnected());

        manager.sendMessage("guest-1", new byte[]{7});
        assertArrayEquals(new byte[]{7}, nearby.getSentMessages("guest-1").get(0));
        nearby.receiveMessage("guest-1", new byte[]{8}, true);
        nearby.dropEndpoint("guest-1");
        // No "found" line appears, since the host never discovers; the drop reaches the listener
        // as onDisconnected and also clears isConnected.
        assertEquals(Arrays.asList("connected guest-1", "message guest-1 [8]", "disconnected guest-1"), heard);
        assertFalse(manager.isConnected());
    }

    @Test
    public void guestDiscoversTheHostAndConnectsToIt() {
        manager.restartDiscovery();
        // Discovery runs under the service id that the manager holds, so a host found under any
        // other id would not match.
        assertEquals("com.gartevik.clickers.nearby", nearby.getDiscoveryServiceId());
        nearby.finishDiscovery(new Status(0));
        nearby.endpointFound("host-1", "device-2", "com.gartevik.clickers.nearby", "TV");

        manager.connectTo("host-1", "TV");
        // Answering with status 0 and no payload completes the request that connectTo made; only
        // then is the manager connected.
        nearby.answerConnectionRequest("host-1", new Status(0), null);
        assertTrue(manager.isConnected());
        manager.sendMessage("host-1", new byte[]{5});
        assertArrayEquals(new byte[]{5}, nearby.getSentMessages("host-1").get(0));
        nearby.receiveMessage("host-1", new byte[]{6}, true);
        // The guest side hears "found" and the message but no "connected" line.
        assertEquals(Arrays.asList("found host-1 TV", "message host-1 [6]"), heard);

        // stopAllEndpoints both disconnects from the host and ends discovery, as the two asserts
        // check.
        manager.stopAllEndpoints();
        assertFalse(nearby.isConnected("host-1"));
        assertFalse(nearby.isDiscovering());
    }
}
