/*
 * Android start-up shared by the launchers. onCreate builds the game with createGame, puts
 * libGDX's view into a FrameLayout and only then attaches the survey, which is given that layout
 * to draw over. createGame fills every service field of the ClickersGame before libGDX calls its
 * create(). A static flag keeps crash reporting and Parse set-up to the first activity of the
 * process. onPause copies the player's notification switch into Android's default preferences,
 * where code outside libGDX can read it.
 */
package com.gartevik.clickers;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.billing.core.BillingManager;
import com.gartevik.clickers.ads.AdBuddizProvider;
import com.gartevik.clickers.ads.AdMobController;
import com.gartevik.clickers.ads.PollfishListener;
import com.gartevik.clickers.ads.SurveyController;
import com.gartevik.clickers.ads.SurveyRewardCallback;
import com.gartevik.clickers.analytics.AnalyticsDelegate;
import com.gartevik.clickers.analytics.ParseTracker;
import com.gartevik.clickers.gameservices.GameServicesFacade;
import com.gartevik.clickers.gameservices.SavedGamesListener;
import com.gartevik.clickers.multiplayer.NearbyManager;
import com.gartevik.clickers.notifications.AlarmNotificationScheduler;
import com.gartevik.clickers.selection.CrashReporter;
import com.gartevik.clickers.selection.IntentSocialNavigator;
import com.gartevik.clickers.selection.Platform;
import com.gartevik.clickers.social.TwitterShare;
import com.parse.Parse;
import com.parse.ParseInstallation;
import com.platform.services.LocalGameServices;

/**
 * The Android start: creates the phone's services, hands them to the game and gives the game to
 * libGDX. The launchers choose the layout.
 */
public abstract class BaseGameActivity extends AndroidApplication {
    /**
     * Set by onCreate from createGame; saveNotificationSetting still checks it for null.
     */
    public ClickersGame game;
    /**
     * Static, so it outlives each activity instance; createGame sets it on first use and never
     * clears it.
     */
    private static boolean processStarted;

    /** 0 portrait, 1 landscape, 2 tv. */
    protected abstract int getLayoutMode();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game has to exist before initializeForView, which takes it as the application
        // listener.
        game = createGame();
        FrameLayout layout = new FrameLayout(this);
        // The libGDX view is the FrameLayout's first child, so views added later, such as the
        // survey's, can lie over it.
        layout.addView(initializeForView(game, new AndroidApplicationConfiguration()));
        setContentView(layout);
        // Runs after setContentView, so the survey gets the layout that is already on screen.
        game.survey = createSurvey(layout);
    }

    @Override
    protected void onPause() {
        // Runs on every pause, so the stored flag follows each change the player makes in the
        // game.
        saveNotificationSetting();
        super.onPause();
    }

    /** MyCustomParseReceiver reads the player's notification setting from the default preferences. */
    void saveNotificationSetting() {
        // Before create() has loaded the save, saveData is null; nothing is written and the
        // preference keeps its last value.
        if (game != null && game.saveData != null) {
            // apply() commits in memory at once and writes to disk in the background, so onPause
            // does not wait on disk I/O.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("notificationsOn", game.saveData.notificationsOn).apply();
        }
    }

    /**
     * Pollfish over the game's view: showSurvey, after setListener, initialises it and hides its
     * panel. A completed survey pays a rune.
     */
    SurveyController createSurvey(ViewGroup layout) {
        SurveyController survey = new SurveyController(this, layout);
        survey.setListener(new PollfishListener(game));
        // SurveyRewardCallback's onComplete posts the rune grant to the game's thread.
        survey.callback = new SurveyRewardCallback(game);
        survey.showSurvey();
        return survey;
    }

    /** The game with this phone's services. */
    ClickersGame createGame() {
        // AdMobController reads libGDX preferences in its constructor, before initializeForView.
        Gdx.app = this;
        // Once a process: a launcher created again (the other launcher, a notification's tap after
        // exit) must not initialise Parse twice (it throws) or chain a second crash reporter.
        if (!processStarted) {
            processStarted = true;
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(getFilesDir().getPath(),
                    getString(R.string.crash_report_url), 1, 1));
            Parse.initialize(new Parse.Configuration.Builder(this)
                    .applicationId(getString(R.string.parse_app_id))
                    .clientKey(getString(R.string.parse_client_key))
                    .server(getString(R.string.parse_server_url))
                    .build());
            // The Parse server pushes only to a device whose installation it has.
            ParseInstallation.getCurrentInstallation().saveInBackground();
        }
        // The concrete launcher's layout mode; the game keeps it as layoutMode and create() passes
        // it on to the resolution selector and resources.
        ClickersGame game = new ClickersGame(Platform.ANDROID, getLayoutMode());
        game.analytics = new AnalyticsDelegate(new ParseTracker(this));
        game.billing = new BillingManager();
        game.adController = new AdMobController(this);
        // The ad provider gets the layout mode as well; ClickersGame.create skips the transition
        // screen for layout 2.
        game.adManager = new AdBuddizProvider(this, getLayoutMode());
        game.notifications = new AlarmNotificationScheduler(this);
        LocalGameServices gameServices = new LocalGameServices();
        // The saved-games listener holds this game, so loaded snapshots reach it; the facade wraps
        // the configured service.
        gameServices.setListener(new SavedGamesListener(game));
        game.gameServices = new GameServicesFacade(gameServices);
        game.shareService = new TwitterShare(this);
        game.socialCallback = new IntentSocialNavigator(this);
        game.nearby = new NearbyManager(this);
        return game;
    }
}
