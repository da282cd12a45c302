/*
 * Receives survey availability from PollfishListener as surveys arrive or become unavailable.
 */
package com.gartevik.clickers.ads;

public interface SurveyState
{
    void setReady(boolean val);
}
