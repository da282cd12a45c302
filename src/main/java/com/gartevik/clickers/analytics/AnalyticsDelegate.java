/*
 * Wraps another AnalyticsTracker and forwards each call to it unchanged, except the one-argument
 * trackEvent. A subclass can override single methods and keep the forwarding for the rest. The
 * wrapped tracker stays reachable through the public delegate field.
 */
package com.gartevik.clickers.analytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsDelegate implements AnalyticsTracker {

    public final AnalyticsTracker delegate;

    public AnalyticsDelegate( AnalyticsTracker tracker ){
        this.delegate = tracker;
    }

    @Override
    public void start(){
        delegate.start();
    }

    @Override
    public void stop() {
        delegate.stop();
    }

    @Override
    public void trackEvent( String category, Map<String, String> results){
        delegate.trackEvent(category,results);
    }

    @Override
    public void trackEvent( String category )
    {
        // This goes through this object's own two-argument trackEvent, not
        // delegate.trackEvent(category). So trackEvent("open") reaches the wrapped tracker as
        // trackEvent("open", {}) with a new empty map, and any subclass override of the
        // two-argument form also sees it.
        trackEvent( category, new HashMap<String, String>() );
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public void setUserProperty( String key, String val ) {
        delegate.setUserProperty(key, val);
    }

    @Override
    public void trackMetric(String category, double val)
    {
        delegate.trackMetric( category, val );
    }

    @Override
    public void trackValue(double value, Map<String, String> params)
    {
        delegate.trackValue(value, params);
    }

	@Override
	public void setEnabled( boolean val )
	{
		delegate.setEnabled( val );
	}
}
