/*
 * Desktop entry point. main takes the variant from the first argument, opens a 450x800 window
 * (800x450 for tv) and runs the game built by create(variant). create fills the same service
 * fields as BaseGameActivity.createGame, using DesktopServices classes for analytics, ads,
 * notifications, links and nearby play. Billing, game services and the ad provider are the same
 * classes as on Android.
 */
package com.gartevik.clickers.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.billing.core.BillingManager;
import com.gartevik.clickers.ClickersGame;
import com.gartevik.clickers.ads.AdBuddizProvider;
import com.gartevik.clickers.analytics.AnalyticsDelegate;
import com.gartevik.clickers.gameservices.GameServicesFacade;
import com.gartevik.clickers.gameservices.SavedGamesListener;
import com.gartevik.clickers.selection.Platform;
import com.platform.services.LocalGameServices;

/**
 * Runs the game in a desktop window, standing in for a phone in portrait; with the argument "tv",
 * for the TV in landscape (TelevisionLauncher's layout 2), with "ios", for an iPhone.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        // With no argument the variant is null, which create treats as the phone.
        String variant = args.length > 0 ? args[0] : null;
        boolean tv = "tv".equals(variant);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Clickers");
        // Portrait 450 by 800, or landscape 800 by 450 for tv.
        config.setWindowedMode(tv ? 800 : 450, tv ? 450 : 800);
        new Lwjgl3Application(create(variant), config);
    }

    /** The game with the desktop's stand-ins for the phone's services. */
    public static ClickersGame create() {
        // null matches neither "tv" nor "ios", so this is the phone variant.
        return create(null);
    }

    /** As create(), for the variant: "tv" the TV's layout, "ios" the iPhone, any other the phone. */
    public static ClickersGame create(String variant) {
        // Only ios changes the platform and only tv changes the layout; they never combine, since
        // only one argument is read.
        ClickersGame game = new ClickersGame("ios".equals(variant) ? Platform.IOS : Platform.ANDROID,
                "tv".equals(variant) ? 2 : 0);
        // One Links object serves as both shareService and socialCallback.
        DesktopServices.Links links = new DesktopServices.Links();
        game.analytics = new AnalyticsDelegate(new DesktopServices.Analytics());
        game.billing = new BillingManager();
        game.adController = new DesktopServices.Ads();
        // There is no Android context here, so the ad provider gets null and layout 0, even for
        // the tv variant.
        game.adManager = new AdBuddizProvider(null, 0);
        game.notifications = new DesktopServices.Notifications();
        LocalGameServices gameServices = new LocalGameServices();
        gameServices.setListener(new SavedGamesListener(game));
        game.gameServices = new GameServicesFacade(gameServices);
        game.shareService = links;
        game.socialCallback = links;
        game.nearby = new DesktopServices.Nearby();
        return game;
    }
}
