// Stand-in for Pollfish: shows no survey and fetches none. It remembers what customInit was given;
// a listener hears something only when a test fires it through the hooks below.
package com.pollfish.main;

import android.app.Activity;
import android.view.ViewGroup;

import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;

public final class PollFish {
    private static String apiKey;
    private static Position position;
    private static int padding;
    private static int initCount;
    private static int hideCount;
    private static PollfishSurveyReceivedListener receivedListener;
    private static PollfishSurveyNotAvailableListener notAvailableListener;
    private static PollfishSurveyCompletedListener completedListener;
    private static PollfishOpenedListener openedListener;
    private static PollfishClosedListener closedListener;
    private static PollfishUserNotEligibleListener notEligibleListener;

    private PollFish() {
    }

    public static void customInit(Activity activity, String apiKey, Position position, int padding,
                                  PollfishSurveyReceivedListener received,
                                  PollfishSurveyNotAvailableListener notAvailable,
                                  PollfishSurveyCompletedListener completed,
                                  PollfishOpenedListener opened,
                                  PollfishClosedListener closed,
                                  PollfishUserNotEligibleListener notEligible,
                                  ViewGroup container) {
        PollFish.apiKey = apiKey;
        PollFish.position = position;
        PollFish.padding = padding;
        receivedListener = received;
        notAvailableListener = notAvailable;
        completedListener = completed;
        openedListener = opened;
        closedListener = closed;
        notEligibleListener = notEligible;
        initCount++;
    }

    public static void hide() {
        // Only counted, unlike Pollfish's hide, which takes its panel off the screen.
        hideCount++;
    }

    // Test hooks: each fires the listener given to the last customInit

    public static void surveyReceived(boolean playfulSurvey, int surveyPrice) {
        receivedListener.onPollfishSurveyReceived(playfulSurvey, surveyPrice);
    }

    public static void surveyNotAvailable() {
        notAvailableListener.onPollfishSurveyNotAvailable();
    }

    public static void surveyCompleted(boolean playfulSurvey, int rewardValue) {
        completedListener.onPollfishSurveyCompleted(playfulSurvey, rewardValue);
    }

    public static void opened() {
        openedListener.onPollfishOpened();
    }

    public static void closed() {
        closedListener.onPollfishClosed();
    }

    public static void userNotEligible() {
        notEligibleListener.onUserNotEligible();
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static Position getPosition() {
        return position;
    }

    public static int getPadding() {
        return padding;
    }

    public static int getInitCount() {
        return initCount;
    }

    public static int getHideCount() {
        return hideCount;
    }

    public static void reset() {
        customInit(null, null, null, 0, null, null, null, null, null, null, null);
        initCount = 0;
        hideCount = 0;
    }
}
