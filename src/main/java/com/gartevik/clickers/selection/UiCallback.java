package com.gartevik.clickers.selection;

/**
 * Opens the game's pages: a Facebook page, a Twitter user and a subreddit by id, and the store page.
 */
public interface UiCallback {
    void openFacebook(String pageId);

    void openTwitter(String user);

    void openReddit(String subreddit);

    void openStore();
}
