/*
 * Typed key-value storage: put stores a value and can also snapshot it, and get reads it back as a
 * given class.
 */
package com.gartevik.clickers.preferences;

public interface PreferenceStore {
    public <T> void put(String key, T value, boolean shouldSnapshot);
    public <T> T get(Class<T> type, String key) ;
}
