/*
 * Turns a count of seconds into compact display strings, using TimeUnit to split the total into
 * days, hours of the day, minutes of the hour and seconds of the minute. formatDuration shows two
 * adjacent units, starting at days or hours if nonzero, else minutes and seconds;
 * formatShortDuration shows only the largest nonzero unit.
 */
package com.gartevik.clickers.selection;

import java.util.concurrent.TimeUnit;

public class TimeFormat {

    public static String formatDuration(long seconds) {
        String timeFormat;
        long days = TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) % TimeUnit.DAYS.toHours(1);
        if (days > 0) {
            // Numbers are space-padded to width 2. For 90061 seconds, days is 1 and hours is 25 %
            // 24 = 1, giving " 1d  1h".
            timeFormat = String.format("%2dd %2dh", days, hours);
        } else {
            long minutes = TimeUnit.SECONDS.toMinutes(seconds) % TimeUnit.HOURS.toMinutes(1);
            if (hours > 0) {
                timeFormat = String.format("%2dh %2dm", hours, minutes); // <hours>h <minutes>m
            } else {
                long sec = TimeUnit.SECONDS.toSeconds(seconds) % TimeUnit.MINUTES.toSeconds(1);
                timeFormat = String.format("%2dm %2ds", minutes, sec); //<minutes>m <seconds>s
            }
        }
        return timeFormat;
    }

    public static String formatShortDuration(long seconds) {
        String timeFormat;
        long days = TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) % TimeUnit.DAYS.toHours(1);
        if (days > 0) {
            timeFormat = String.format("%2dd", days);
        } else {
            long minutes = TimeUnit.SECONDS.toMinutes(seconds) % TimeUnit.HOURS.toMinutes(1);
            if (hours > 0) {
                timeFormat = String.format("%2dh", hours);
            } else if (minutes > 0) {
                timeFormat = String.format("%2dm", minutes);
            } else if (seconds > 0) {
                // The raw seconds value is safe here because this branch is reached only for
                // totals under a minute. Zero and negative totals fall through to the empty
                // string.
                timeFormat = String.format("%2ds", seconds);
            } else {
                timeFormat = "";
            }
        }
        return timeFormat;
    }

}
