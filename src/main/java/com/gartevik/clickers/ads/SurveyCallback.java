/*
 * Hook that PollfishListener runs when a survey is completed.
 */
package com.gartevik.clickers.ads;

public interface SurveyCallback
{
    void onComplete();
}
