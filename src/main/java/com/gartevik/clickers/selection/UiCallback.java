package com.gartevik.clickers.selection;

/**
 * Receives string messages for a result, an error or progress, plus a call on dismissal.
 */
public interface UiCallback {
    void onResult(String msg);

    void onError(String err);

    void onProgress(String msg);

    void onDismiss();
}
