/*
 * Tests the text that NumberFormatter.abbreviate and TimeFormat give for sample numbers and second
 * counts.
 */
package com.gartevik.clickers.selection;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import org.junit.Test;

public class FormatTest {

    @Test
    public void abbreviatesLargeNumbersByGroupsOfThree() {
        assertEquals("9999", NumberFormatter.abbreviate(9999));
        assertEquals("12K", NumberFormatter.abbreviate(12345));
        // Groups of three digits are dropped until at most four digits are left: 1234567 loses one
        // group and becomes 1234K, and 12345678.9 loses its fraction and then two groups, so it
        // becomes 12M.
        assertEquals("1234K", NumberFormatter.abbreviate(1234567));
        assertEquals("12M", NumberFormatter.abbreviate(new BigDecimal("12345678.9")));
    }

    @Test
    public void durationShowsTheTwoLargestUnits() {
        // 90061 s is 1 d, 1 h, 1 m and 1 s, but only days and hours are shown, each right-aligned
        // in two places.
        assertEquals(" 1d  1h", TimeFormat.formatDuration(90061));
        assertEquals(" 1h  1m", TimeFormat.formatDuration(3660));
        assertEquals(" 1m 15s", TimeFormat.formatDuration(75));
        assertEquals(" 1h", TimeFormat.formatShortDuration(5400));
        assertEquals("", TimeFormat.formatShortDuration(0));
    }
}
