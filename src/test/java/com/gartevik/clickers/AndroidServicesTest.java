/*
 * Runs the launcher's services under Robolectric. Before each test an AndroidMobileLauncher is
 * built, granted its normal permissions and asked for createGame, whose returned game carries the
 * ad, notification, survey, analytics, social and share services the tests call. A loopback HTTP
 * listener shared by the whole class records every request, so Parse installation and analytics
 * traffic can be checked through the polling helper parseRequest. createGame replaces the JVM's
 * default uncaught-exception handler, so the handler saved in @Before is put back in @After.
 * Main-looper work runs only when a test idles the looper, and work meant for the game thread is
 * read from launcher.getRunnables().
 */
package com.gartevik.clickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.gartevik.clickers.ads.SurveyController;
import com.gartevik.clickers.ads.SurveyRewardCallback;
import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.notifications.AlarmReceiver;
import com.gartevik.clickers.notifications.MyCustomParseReceiver;
import com.gartevik.clickers.selection.CrashReporter;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.GcmBroadcastReceiver;
import com.parse.PushService;
import com.pollfish.main.PollFish;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The Android side under Robolectric: the phone launcher is built but never created (libGDX's
 * Android backend needs EGL), and the services BaseGameActivity.createGame hands the game are
 * driven as the game and the OS drive them.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidServicesTest {
    /**
     * Rebuilt for every test, so no service state carries over.
     */
    private AndroidMobileLauncher launcher;
    private ClickersGame game;
    /**
     * The default handler in place before createGame, saved so it can be restored.
     */
    private Thread.UncaughtExceptionHandler jvmHandler;

    /**
     * The loopback listener playing the Parse server that strings.xml names. It is up before the
     * first createGame, which initialises Parse and saves the installation once a process, and it
     * keeps every request.
     */
    private static final List<String> parseRequests = new CopyOnWriteArrayList<>();
    private static HttpServer parseServer;

    @BeforeClass
    public static void listenAsParseServer() throws Exception {
        // Binds the fixed loopback port that the app's Parse server address points at. A backlog
        // of 0 leaves the system default.
        parseServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 1337), 0);
        // One handler serves every path. It stores the path and body as a single string, so
        // parseRequest can match on a path prefix.
        parseServer.createContext("/", exchange -> {
            parseRequests.add(exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of 2 matches the two bytes of "{}" written next. A different length would
            // leave the client waiting or cut the body short.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        parseServer.start();
    }

    @AfterClass
    public static void stopParseServer() {
        parseServer.stop(0);
    }

    /** The first request to the Parse server whose path starts so, waiting up to 20 seconds. */
    private static String parseRequest(String path) throws InterruptedException {
        // 200 rounds of 100 ms give the 20 s limit. Requests come in on other threads, so the
        // copy-on-write list is scanned afresh each round.
        for (int i = 0; i < 200; i++) {
            for (String request : parseRequests) {
                if (request.startsWith(path)) return request;
            }
            Thread.sleep(100);
        }
        // Null means nothing matched in time. Callers assert non-null with a message.
        return null;
    }

    @Before
    public void createServices() {
        // Saved before createGame installs its crash reporter.
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Only the instance is taken and no lifecycle step runs, so createGame is called by hand
        // below.
        launcher = Robolectric.buildActivity(AndroidMobileLauncher.class).get();
        // What the OS grants at install: the manifest's normal permissions.
        shadowOf(launcher.getApplication()).grantPermissions("android.permission.INTERNET",
                "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE");
        // createGame wires the services onto the returned game, and the tests read them from its
        // fields.
        game = launcher.createGame();
    }

    /** The crash reporter createGame installs must not outlive these tests. */
    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    @Test
    public void interstitialLoadsAndShowsOnTheUiThread() throws Exception {
        // The ad object is private to the controller, so it is read by reflection to count load
        // and show requests.
        InterstitialAd interstitial = (InterstitialAd) field(game.adController, "interstitial");
        // load is called off the UI thread and only posts to the main looper, so no request is
        // made until idle runs it.
        onOtherThread(game.adController::load);
        assertEquals("load waits for the UI thread", 0, interstitial.getLoadRequests());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, interstitial.getLoadRequests());

        // Asked to show before the ad arrived: it shows as soon as it has loaded.
        onOtherThread(game.adController::show);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, interstitial.getShows());
        // loadSucceeded serves the show request that is already waiting, so shows becomes 1
        // without another show call.
        interstitial.loadSucceeded();
        assertEquals(1, interstitial.getShows());

        // The next ad loads and waits for its own show request.
        onOtherThread(game.adController::load);
        shadowOf(Looper.getMainLooper()).idle();
        // A second load with no show request leaves shows at 1, so a show request is used once and
        // not kept.
        interstitial.loadSucceeded();
        assertEquals(1, interstitial.getShows());
    }

    @Test
    public void scheduledNotificationOpensTheLauncher() throws Exception {
        AlarmManager alarms = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        // Taken before scheduling, so each trigger time can be checked against it within 5 s.
        long now = System.currentTimeMillis();
        // The arguments are title, text, string id, delay in seconds, a cancel flag, and a flag
        // that makes the tap open TelevisionLauncher, as the second alarm shows.
        game.notifications.schedule("Chest", "Your chest is full", "fullChest", 600, false, false);
        game.notifications.schedule("Fireball", "You can use it again", "spell3", 900, false, true);

        // This removes and returns the next alarm. The chest alarm, due at 600 s, comes before the
        // spell alarm at 900 s.
        ShadowAlarmManager.ScheduledAlarm chest = shadowOf(alarms).getNextScheduledAlarm();
        // 600 s is 600_000 ms after now. The 5 s slack covers the time spent scheduling.
        assertTrue(Math.abs(chest.getTriggerAtMs() - (now + 600_000)) < 5_000);
        // The receiver is called directly with the intent kept in the alarm's PendingIntent, as
        // the OS would deliver it.
        new AlarmReceiver().onReceive(launcher, shadowOf(chest.operation).getSavedIntent());
        // Notifications are posted under the hash code of their string id, so the same id replaces
        // the earlier notification.
        Notification shown = shadowOf(notifications).getNotification("fullChest".hashCode());
        assertEquals("Chest", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your chest is full", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AndroidMobileLauncher.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // From Android 8 a notification without a channel is dropped, unless the app targets an
        // SDK below 26 (Robolectric checks neither that nor the small icon).
        assertTrue(shown.getChannelId() != null || launcher.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O);
        assertEquals(R.drawable.ic_stat_notify, shown.getSmallIcon().getResId());

        ShadowAlarmManager.ScheduledAlarm spell = shadowOf(alarms).getNextScheduledAlarm();
        new AlarmReceiver().onReceive(launcher, shadowOf(spell.operation).getSavedIntent());
        // The spell alarm was scheduled with the last flag set, so its notification opens
        // TelevisionLauncher instead.
        Notification tv = shadowOf(notifications).getNotification("spell3".hashCode());
        assertEquals(TelevisionLauncher.class.getName(),
                shadowOf(tv.contentIntent).getSavedIntent().getComponent().getClassName());

        // Cancelling by the same id removes the alarm.
        game.notifications.schedule("Chest", "", "fullChest", 600, false, false);
        // The cancel flag with the same id removes the chest alarm. The spell alarm was already
        // taken out by getNextScheduledAlarm, so the list ends empty.
        game.notifications.schedule(null, null, "fullChest", 0, true, false);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void pausingWithABoosterRunningSetsItsReminderForItsEnd() throws Exception {
        // Wraps the launcher's own game and a temporary preferences directory, so the reminder
        // goes through the Android notification service.
        GameHarness harness = new GameHarness(game, Files.createTempDirectory("prefs").toString());
        try {
            GameStage stage = harness.startPlaying(1f);
            long now = System.currentTimeMillis();
            // Activation and pause run in one game-thread step, so the booster is still running
            // when pause schedules its reminders.
            harness.onGameThread(() -> {
                stage.gameState.activateBooster(stage.saveData.purseBoosters.get(0));
                game.pause();
                return null;
            });
            AlarmManager alarms = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
            // The reminder is found by its id extra, which holds the hash code of its string id.
            ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(alarms).getScheduledAlarms().stream()
                    .filter(a -> shadowOf(a.operation).getSavedIntent().getIntExtra("id", 0) == "chestBoosterExpire".hashCode())
                    .findFirst().get();
            // duration is in seconds. For example, 60 s puts the trigger about 60_000 ms after
            // now.
            long duration = stage.saveData.purseBoosters.get(0).duration * 1000L;
            assertTrue(Math.abs(reminder.getTriggerAtMs() - (now + duration)) < 5_000);
        } finally {
            // exit runs in finally, so a failed assertion still stops the game.
            harness.exit();
        }
    }

    @Test
    public void parsePushIsDroppedWhenNotificationsAreOff() throws Exception {
        // The launcher's start registers the device with the Parse server, which pushes to it.
        String installation = parseRequest("/parse/classes/_Installation");
        assertNotNull("the installation reaches the Parse server", installation);
        assertTrue(installation, installation.contains("\"deviceType\":\"android\""));
        // The OS delivers pushes only to components declared in the manifest. These lookups check
        // the push service and the GCM receiver.
        assertNotNull(launcher.getPackageManager().getServiceInfo(new ComponentName(launcher, PushService.class), 0));
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(launcher.getPackageName());
        assertEquals(GcmBroadcastReceiver.class.getName(),
                launcher.getPackageManager().queryBroadcastReceivers(gcm, 0).get(0).activityInfo.name);

        NotificationManager notifications = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent push = new Intent("com.parse.push.intent.RECEIVE")
                .putExtra("com.parse.Data", "{\"alert\":\"A new dungeon\",\"title\":\"Clickers\"}");
        // The receiver gets only a Context, so the game and a fresh save are placed on the
        // launcher, and the setting is written through it after each change.
        launcher.game = game;
        game.saveData = new SaveDataVO();
        game.saveData.notificationsOn = false;
        launcher.saveNotificationSetting();
        new MyCustomParseReceiver().onReceive(launcher, push);
        // With notifications off the push is dropped and nothing is posted.
        assertEquals(0, shadowOf(notifications).size());

        game.saveData.notificationsOn = true;
        launcher.saveNotificationSetting();
        new MyCustomParseReceiver().onReceive(launcher, push);
        assertEquals(1, shadowOf(notifications).size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(shown.getChannelId() != null || launcher.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O);
        assertEquals(R.drawable.ic_stat_notify, shown.getSmallIcon().getResId());
    }

    @Test
    public void completedSurveyPaysARuneOnTheGameThread() throws Exception {
        // PollFish keeps static counts and callbacks, so they are cleared before the launcher sets
        // it up.
        PollFish.reset();
        launcher.game = game;
        // The survey is attached to a bare FrameLayout because the launcher's views were never
        // created.
        game.survey = launcher.createSurvey(new FrameLayout(launcher));
        assertEquals("clickers-pollfish", PollFish.getApiKey());
        assertEquals("the survey panel starts hidden", 1, PollFish.getHideCount());

        SurveyController survey = (SurveyController) game.survey;
        PollFish.surveyReceived(false, 10);
        assertTrue((Boolean) field(survey, "ready"));
        // The completion runs with a MockGraphics in Gdx.graphics, which is cleared afterwards so
        // no later test inherits it.
        Gdx.graphics = new MockGraphics();
        PollFish.surveyCompleted(false, 10);
        Gdx.graphics = null;
        // The rune is not given on this thread. A single SurveyRewardCallback is queued on the
        // launcher for the game thread to run.
        assertEquals("the rune goes to the game's thread", 1, launcher.getRunnables().size);
        assertTrue(launcher.getRunnables().first() instanceof SurveyRewardCallback);
        // Ineligibility clears ready, so no survey is offered afterwards.
        PollFish.userNotEligible();
        assertFalse((Boolean) field(survey, "ready"));
    }

    @Test
    public void analyticsEventReachesTheParseServer() throws Exception {
        // The event name contains a space. The checked path ends at its first word, so how the
        // rest is encoded does not matter.
        game.analytics.trackEvent("Rune Spent");
        String request = parseRequest("/parse/events/Rune");
        assertNotNull("the event reaches the Parse server", request);
    }

    @Test
    public void crashWritesTheStackTraceAndPostsIt() throws Exception {
        // A capacity of 4 is room for a few reports. add throws if more arrive.
        BlockingQueue<String> reports = new ArrayBlockingQueue<>(4);
        // Port 0 takes any free port, which is read back to build the report URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/crash", exchange -> {
            // The body is form-encoded, so it is decoded before the text checks.
            reports.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            // -1 sends the response with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        Throwable[] passedOn = {null};
        File logs = launcher.getFilesDir();
        try {
            // A recording handler is installed first. The CrashReporter built next passes the
            // crash on to it, and passedOn proves that chain.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
            // The 7 and the 3 come back in the report as version and app_id.
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(logs.getPath(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/crash", 7, 3));
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crashing.start();
            crashing.join(10_000);

            // The report is awaited on its own for up to 10 s, apart from the thread's join.
            String report = reports.poll(10, TimeUnit.SECONDS);
            assertNotNull("the report reaches the server", report);
            assertTrue(report, report.contains("IllegalStateException: boom"));
            assertTrue(report, report.contains("version=7") && report.contains("app_id=3"));
            // Exactly one .stacktrace file must appear in the launcher's files directory, and its
            // name is what the report sends as filename.
            File[] traces = logs.listFiles((dir, name) -> name.endsWith(".stacktrace"));
            assertEquals(1, traces.length);
            assertTrue(report, report.contains("filename=" + traces[0].getName()));
            assertTrue(new String(Files.readAllBytes(traces[0].toPath())).contains("boom"));
            assertEquals("boom", passedOn[0].getMessage());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void socialButtonsOpenTheirPages() {
        // Each call starts one VIEW activity, and nextStartedUri takes them in the order they were
        // started.
        game.socialCallback.openFacebook("123");
        assertEquals("fb://page/123", nextStartedUri());
        game.socialCallback.openTwitter("clickers");
        assertEquals("twitter://user?screen_name=clickers", nextStartedUri());
        game.socialCallback.openReddit("clickers");
        assertEquals("http://www.reddit.com/r/clickers", nextStartedUri());
        game.socialCallback.openStore();
        assertEquals("market://details?id=com.gartevik.clickers", nextStartedUri());

        // Sharing starts a VIEW intent whose text query parameter carries the message unchanged,
        // spaces included.
        game.shareService.share("I beat Goblin!   https://link.example/boss");
        Intent tweet = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        assertEquals("I beat Goblin!   https://link.example/boss", tweet.getData().getQueryParameter("text"));
        // A share starts only one activity.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    /**
     * Removes the next started intent, checks that it is a VIEW, and returns its URI.
     */
    private String nextStartedUri() {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * The call runs on a new thread, not the main looper's, and is given up to 5 s to finish.
     */
    private static void onOtherThread(Runnable runnable) throws InterruptedException {
        Thread thread = new Thread(runnable);
        thread.start();
        thread.join(5_000);
    }

    /**
     * Only fields declared on the object's own class are found. A field from a superclass would
     * throw NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
