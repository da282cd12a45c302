// Stand-in for the game-services library's listener: sign-in and saved-game events; T is the
// result handed to the load callbacks.
package com.platform.services;

public interface GameServicesListener<T> {
    void onConnecting();

    void onConnected();

    void onSaved();

    void onDisconnected();

    void onLoaded(T result);

    void onLoadFailed(T result);

    void onLoadConflict(T result, int conflictId);

    void onNoSavedGame(T result);
}
