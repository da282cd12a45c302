// Stand-in for the game-services library's message callback: a text message from the service.
package com.platform.services.callbacks;

public interface MessageListener {
    void onMessage(String text);
}
