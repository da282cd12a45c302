/*
 * Marker type for survey listeners; SurveyController casts it to PollfishListener.
 */
package com.gartevik.clickers.ads;

public interface SurveyListener
{
}
