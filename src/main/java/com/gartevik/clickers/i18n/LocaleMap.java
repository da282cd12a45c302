/*
 * Maps two-letter language codes to Locale objects. The map is filled in the constructor, so every
 * new instance holds the same five entries.
 */
package com.gartevik.clickers.i18n;

import java.util.HashMap;
import java.util.Locale;

/**
 * The languages the settings offer, by their two-letter code.
 */
public class LocaleMap extends HashMap<String, Locale> {
    public LocaleMap() {
        put("en", Locale.ENGLISH);
        put("fr", Locale.FRENCH);
        put("es", new Locale("es"));
        put("de", Locale.GERMAN);
        put("ru", new Locale("ru"));
    }
}
