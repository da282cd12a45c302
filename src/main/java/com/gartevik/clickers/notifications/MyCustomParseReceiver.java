/*
 * Filters incoming Parse push broadcasts by the notificationsOn default preference. The base
 * receiver handles the push when the key is missing or true and never sees it when the key is
 * false, so notifications default to on.
 */
package com.gartevik.clickers.notifications;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.parse.ParsePushBroadcastReceiver;

public class MyCustomParseReceiver extends ParsePushBroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        if(!sharedPref.contains("notificationsOn") || sharedPref.getBoolean("notificationsOn",false))
        {
            super.onReceive(context, intent);
        }
    }
}
