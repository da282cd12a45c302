/*
 * Turns the Pollfish events it receives into game state. A received survey marks the host's survey
 * ready, and "not available" or "not eligible" mark it not ready. Completion runs the
 * SurveyController's callback, while open and close are only logged. SurveyController passes this
 * one object to Pollfish in all six listener slots.
 */
package com.gartevik.clickers.ads;

import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.gartevik.clickers.ClickersGame;

/**
 * SurveyListener is implemented so that SurveyController.setListener can accept this object and
 * cast it back.
 */
public class PollfishListener implements PollfishClosedListener,
        PollfishOpenedListener,
        PollfishSurveyCompletedListener,
        PollfishSurveyNotAvailableListener,
        PollfishSurveyReceivedListener,
        PollfishUserNotEligibleListener,
		SurveyListener
{
    private final ClickersGame host;

    public PollfishListener(ClickersGame host)
    {
        this.host = host;
    }

    @Override
    public void onPollfishClosed() {
        System.out.println("pollfish listener: onPollfishClosed");
    }

    @Override
    public void onPollfishOpened() {
        System.out.println("pollfish listener: onPollfishOpened");
    }

    @Override
    public void onPollfishSurveyCompleted(boolean playfulSurvey, int rewardValue) {
        System.out.println("pollfish listener: onPollfishSurveyCompleted");
        // Requires survey to be a SurveyController with a callback set. Any other SurveyState
        // throws ClassCastException, and a null callback throws NullPointerException.
        SurveyController controller = (SurveyController) host.survey;
        controller.callback.onComplete();
    }

    @Override
    public void onPollfishSurveyNotAvailable() {
        System.out.println("pollfish listener: onPollfishSurveyNotAvailable");
        host.survey.setReady(false);
    }

    @Override
    public void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice) {
        System.out.println("pollfish listener: onPollfishSurveyReceived");
        // The survey price is ignored, and any received survey makes the survey ready.
        host.survey.setReady(true);
    }

    @Override
    public void onUserNotEligible() {
        System.out.println("pollfish listener: onUserNotEligible");
        host.survey.setReady(false);
    }
}
