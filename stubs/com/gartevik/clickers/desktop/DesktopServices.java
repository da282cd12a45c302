// Stand-ins for what only a phone or a server gives the game (the AdMob interstitial, Parse
// analytics, Android's alarm notifications, the Twitter share intent, the social and store
// intents, and Nearby Connections with the other device). The desktop start and the tests hand them to ClickersGame; each does no more than
// note what it was asked, so that the game runs and a test can read it.
package com.gartevik.clickers.desktop;

import com.gartevik.clickers.ads.AdController;
import com.gartevik.clickers.analytics.AnalyticsTracker;
import com.gartevik.clickers.multiplayer.NearbyHandler;
import com.gartevik.clickers.multiplayer.NearbyListener;
import com.gartevik.clickers.selection.NotificationScheduler;
import com.gartevik.clickers.selection.UiCallback;
import com.gartevik.clickers.social.Sharer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DesktopServices {

    /** The interstitial ad service: counts the loads and shows it was asked for. */
    public static class Ads implements AdController {
        public int loads, shows;

        @Override
        public void load() {
            loads++;
        }

        @Override
        public void show() {
            shows++;
            System.out.println("Ad stand-in: interstitial asked for");
        }
    }

    /** The analytics service: keeps the names of the events it was sent. */
    public static class Analytics implements AnalyticsTracker {
        public final List<String> events = new ArrayList<String>();
        public boolean enabled;

        public void start() {
        }

        public void stop() {
        }

        public void trackEvent(String event) {
            events.add(event);
        }

        public void trackEvent(String category, Map<String, String> results) {
            events.add(category);
        }

        public void trackMetric(String key, double value) {
            events.add(key);
        }

        public void trackValue(double value, Map<String, String> params) {
        }

        public void flush() {
        }

        public void setUserProperty(String key, String val) {
        }

        public void setEnabled(boolean val) {
            enabled = val;
        }
    }

    /** The alarm notifications: keeps the titles of the scheduled ones. */
    public static class Notifications implements NotificationScheduler {
        public final List<String> scheduled = new ArrayList<String>();

        @Override
        public void schedule(String title, String description, String id, long timeSeconds, boolean delete, boolean isTv) {
            scheduled.add(title);
        }
    }

    /** The share intent and the social and store pages: keeps what was opened. */
    public static class Links implements Sharer, UiCallback {
        public final List<String> opened = new ArrayList<String>();

        public void share(String text) {
            opened.add("share: " + text);
        }

        public void openFacebook(String pageId) {
            opened.add("facebook");
        }

        public void openTwitter(String user) {
            opened.add("twitter");
        }

        public void openReddit(String subreddit) {
            opened.add("reddit");
        }

        public void openStore() {
            opened.add("store");
        }
    }

    /**
     * Nearby Connections, playing the other device: what the game sends is kept, and a test makes
     * a remote endpoint appear, connect, send and drop.
     */
    public static class Nearby implements NearbyHandler {
        public final List<String> sentTo = new ArrayList<String>();
        public final List<byte[]> sent = new ArrayList<byte[]>();
        public final List<String> connected = new ArrayList<String>();
        public boolean advertising, discovering;
        private NearbyListener listener;

        public void connect() {
        }

        public void setListener(NearbyListener listener) {
            this.listener = listener;
        }

        public void connectTo(String endpointId, String endpointName) {
            connected.add(endpointId);
            listener.onEndpointConnected(endpointId);
        }

        public void sendMessage(String endpointId, byte[] message) {
            if (connected.contains(endpointId)) {
                sentTo.add(endpointId);
                sent.add(message);
            }
        }

        public void restartAdvertising() {
            advertising = true;
        }

        public void stopAdvertising() {
            advertising = false;
        }

        public void restartDiscovery() {
            discovering = true;
        }

        public void stopDiscovery() {
            discovering = false;
        }

        public void stopAllEndpoints() {
            connected.clear();
            advertising = false;
            discovering = false;
        }

        public boolean isConnected() {
            return !connected.isEmpty();
        }

        /** A device that advertises comes into range of a discovering game. */
        public void endpointFound(String endpointId, String name) {
            listener.onEndpointFound(endpointId, endpointId, "clickers", name);
        }

        /** A guest joins an advertising game. */
        public void guestConnects(String endpointId) {
            connected.add(endpointId);
            listener.onEndpointConnected(endpointId);
        }

        public void receive(String endpointId, byte[] message) {
            listener.onMessageReceived(endpointId, message);
        }

        public void drop(String endpointId) {
            connected.remove(endpointId);
            listener.onDisconnected(endpointId);
        }
    }
}
