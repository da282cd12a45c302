/*
 * Callbacks a hire reports to: onProgress as it advances, onFinished once.
 */
package com.gartevik.clickers.ui;

public interface HireProgressListener {
    void onFinished();

    void onProgress(float progress);
}
