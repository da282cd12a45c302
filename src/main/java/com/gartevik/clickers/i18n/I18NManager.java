/*
 * Holds one loaded libGDX I18NBundle for the language picked by setLanguage, and reads keys from
 * it into strings or LabelItem text, with or without format arguments. setLanguage must run before
 * any lookup, since every read goes through bundle.
 */
package com.gartevik.clickers.i18n;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;
import com.uwsoft.editor.renderer.actor.LabelItem;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class I18NManager {
    private I18NBundle bundle;
    private String locale;
    private static HashMap<String, Locale> locales = new LocaleMap();

    /**
     * Any code that is not a key of locales, null included, falls back to "en" before the bundle
     * is loaded from the internal i18n/strings files.
     */
    public void setLanguage(String val) {
        locale = val;
        if (!isSupported()) {
            locale = "en";
        }
        loadBundle(locale, Gdx.files.internal("i18n/strings"));
    }

    private void loadBundle(String locale, com.badlogic.gdx.files.FileHandle file) {
        if (locale == null || locale.isEmpty() || file == null) {
            return;
        }
        bundle = I18NBundle.createBundle(file, locales.get(locale));
    }

    private boolean isSupported() {
        for (Map.Entry<String, Locale> kv : locales.entrySet()) {
            if (kv.getKey().equals(locale)) {
                return true;
            }
        }
        return false;
    }

    public void setLabelText(LabelItem label, String key) {
        label.setText(bundle.get(key));
    }

    /**
     * If formatting or setting the text throws, the exception is dropped and the label keeps its
     * earlier text.
     */
    public void formatLabelText(LabelItem label, String key, Object... args) {
        try {
            label.setText(bundle.format(key, args));
        }
        catch(Exception e) {
        }
    }

    public String get(String key) {
        return bundle.format(key, new Object[0]);
    }

    public String format(String key, Object... args) {
        return bundle.format(key, args);
    }

    public String getLocale() { return locale; }
}
