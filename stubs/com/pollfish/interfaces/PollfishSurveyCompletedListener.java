// Stand-in for the Pollfish survey-completed listener.
package com.pollfish.interfaces;

public interface PollfishSurveyCompletedListener {
    void onPollfishSurveyCompleted(boolean playfulSurvey, int rewardValue);
}
