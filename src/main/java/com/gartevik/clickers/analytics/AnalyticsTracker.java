/*
 * Analytics operations the game calls: start and stop, events with optional string parameters,
 * numeric metrics and values, user properties, flushing and an on/off switch.
 */
package com.gartevik.clickers.analytics;

import java.util.Map;

public interface AnalyticsTracker
{
    public void start();

    public void stop();

    public void trackEvent( String event );

    public void trackEvent( String category, Map<String, String> results );

    public void trackMetric(String key, double value );

    public void  trackValue(double value, Map<String, String> params);

    public void flush();

    public void setUserProperty( String key, String val );

	void setEnabled( boolean val );
}
