/*
 * Sends analytics events to Parse through ParseAnalytics. Only the two trackEvent methods send
 * anything. start, stop, flush, metrics, values, user properties and setEnabled have empty bodies,
 * so calling them has no effect and setEnabled(false) does not stop events.
 */
package com.gartevik.clickers.analytics;

import android.app.Activity;

import com.parse.ParseAnalytics;
import com.gartevik.clickers.R;

import java.util.Map;

public class ParseTracker implements AnalyticsTracker {

    private Activity activity;
    private String appId;
    private String clientKey;

    public ParseTracker(Activity activity) {
        this.activity = activity;

        // Both values are read from string resources once, when the tracker is built.
        this.appId = activity.getString(R.string.parse_app_id);
        this.clientKey = activity.getString(R.string.parse_client_key);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {

    }

    @Override
    public void trackEvent( String category, Map<String, String> params ){
        // Parse sends the event in the background, so this call returns without waiting for the
        // upload.
        ParseAnalytics.trackEventInBackground(category, params);
    }

    @Override
    public void trackEvent( String category ){
        ParseAnalytics.trackEventInBackground(category);
    }

    @Override
    public void flush() {
    }

    @Override
    public void setUserProperty( String key, String val ) {

    }

    @Override
    public void trackMetric(String category, double val)
    {

    }

    @Override
    public void trackValue(double value, Map<String, String> params)
    {

    }

	@Override
	public void setEnabled( boolean val )
	{

	}
}
