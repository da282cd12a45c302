/*
 * Keeps typed values as JSON strings in the game_preferences store. put serializes each value and
 * flushes the write at once, and can also push the same JSON as a game services snapshot. get
 * reads the string back and parses it into the requested type.
 */
package com.gartevik.clickers.preferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonWriter.OutputType;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.Preferences;
import com.gartevik.clickers.ClickersGame;

public class JsonPreferenceStore implements PreferenceStore {
    private final ClickersGame game;
    public Json json;
    private final Preferences preferences;

    public JsonPreferenceStore(ClickersGame g) {
        game = g;
        json = new Json();
        json.setOutputType(OutputType.json);
        preferences = Gdx.app.getPreferences("game_preferences");
    }

    @Override
    public <T> void put(String key, T value, boolean shouldSnapshot) {
        String serializedValue = json.toJson(value);
        writePreference(key, serializedValue);
        // The snapshot holds only this one value's JSON, encoded in the platform default charset,
        // under a fixed snapshot name.
        if (shouldSnapshot) {
            game.gameServices.saveSnapshot("com.gartevik.clickers.snapshot_game", serializedValue.getBytes(), true);
        }
    }

    @Override
    public <T> T get(Class<T> type, String key) {
        String serializedValue = readPreference(key);
        return json.fromJson(type, serializedValue);
    }

    private void writePreference(String key, String value) {
        preferences.putString(key, value);
        preferences.flush();
    }

    private String readPreference(String key) {
        // A missing key reads as the default given here, and get passes that string to the parser
        // unchanged.
        return preferences.getString(key, "");
    }

}
