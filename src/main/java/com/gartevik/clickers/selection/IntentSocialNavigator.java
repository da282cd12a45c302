/*
 * Opens social pages and the store listing by starting ACTION_VIEW intents from the given
 * activity. It tries an app-specific URI first and a web URL if that attempt throws. Ids are
 * appended to the URIs as given.
 */
package com.gartevik.clickers.selection;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class IntentSocialNavigator implements UiCallback {

    private Activity activity;

    public IntentSocialNavigator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openFacebook(String id) {
        openWithFallback(
                "fb://page/" + id,
                "http://facebook.com/pages/Example-Studio/" + id);
    }

    @Override
    public void openTwitter(String id) {
        openWithFallback(
                "twitter://user?screen_name=" + id,
                "https://twitter.com/" + id);
    }

    @Override
    public void openReddit(String id) {
        // No app URI is given here, so reaching the web page relies on the null attempt throwing.
        openWithFallback(
                null,
                "http://www.reddit.com/r/" + id);
    }

    @Override
    public void openStore() {
        openWithFallback(
                "market://details?id=com.gartevik.clickers",
                "https://play.google.com/store/apps/details?id=com.gartevik.clickers");
    }

    private void openWithFallback(String nativeUri, String webFallbackUri) {
        try {
            openUri(nativeUri);
        }
        catch(Exception e) {
            openUri(webFallbackUri);
        }
    }

    private void openUri(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        activity.startActivity(intent);
    }
}
