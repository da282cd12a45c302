/*
 * Main libGDX screen that owns the GameStage and passes platform events to it. The constructor
 * counts and saves the launch, builds the stage on a stretch viewport and may show an ad or the
 * review dialog. render clears and draws the stage only while not paused; pause saves the data and
 * freezes the stage, and resume applies offline progress, saves and restarts the game state when
 * the menu is hidden. purchaseProduct applies a store product, consumes the repeatable ones and
 * reports the purchase to analytics.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.gartevik.clickers.ClickersGame;
import com.gartevik.clickers.analytics.AnalyticsTracker;
import com.gartevik.clickers.assets.ProjectResourceManager;
import com.gartevik.clickers.store.TransactionListener;
import com.gartevik.clickers.progress.ResolutionSelector;
import com.gartevik.clickers.selection.OfflineEarnings;

public class GameScreen extends BaseScreen {
    private final AnalyticsTracker analytics;
    /**
     * Set by pause and cleared by resume; while true, render skips clearing, acting and drawing.
     */
    public boolean paused = false;
    public GameStage stage;
    public ProjectResourceManager resourceManager;
    public ResolutionSelector viewport;


    public GameScreen(ClickersGame game) {
        super(game);
        // The new launch count is written to the save store right away, before the stage exists.
        game.saveData.appLaunchTimes++;
        game.saveStore.put("save_data_vo", game.saveData, false);
        resourceManager = game.resourceManager;
        analytics = game.analytics;
        viewport = game.viewport;

        // StretchViewport scales the target width and height to fill the window without keeping
        // the aspect ratio.
        stage = new GameStage(this, new com.badlogic.gdx.utils.viewport.StretchViewport(viewport.targetWidth, viewport.targetHeight));


        // ad on every third launch
        if (game.saveData.adEnabled && game.saveData.appLaunchTimes % 3 == 0) {
            // Launches 3, 6, 9 and so on load and show an ad when ads are enabled.
            game.adController.load();
            game.adController.show();
        }
        // every fifth launch asks for a review until the player rated the game or gave feedback
        if (!game.saveData.isRated && game.saveData.appLaunchTimes % 5 == 0) {
            // Launch 15 meets both the ad rule and the review rule, so both can appear on the same
            // launch.
            stage.reviewDialog.show();
        }
    }

    @Override
    public void render(float delta) {
            if (!paused) {
                Gdx.gl.glClearColor(0.003921569f, 0.12156863f, 0.15294118f, 1f);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                // Actions advance by the frame time before drawing, so each frame draws updated
                // state.
                stage.act(Gdx.graphics.getDeltaTime());
                stage.draw();
            }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        // The transaction listener is set on each show so that billing results reach this screen's
        // purchaseProduct.
        game.billing.setListener(new TransactionListener(this));
        // The player signs in to the game services as the game shows; once connected, the services'
        // listener loads the achievements into this stage. Signed in already, nothing happens.
        game.gameServices.signIn();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
        // An exception from any step ends the block silently; if the save throws, paused stays
        // false and neither the spell queue nor the stage is paused.
        try {
            game.saveStore.put("save_data_vo", stage.game.saveData, false);
            paused = true;
            stage.rageState.spellQueue.pause();
            stage.onPause();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void resume() {
        paused = false;

        // With the menu showing, resume only clears paused.
        if (!stage.menuVisible) {
            // Offline progress comes before the save and the update, so both see the earned
            // amounts.
            OfflineEarnings.applyOfflineProgress(stage);
            game.saveStore.put("save_data_vo", stage.game.saveData, false);
            stage.gameState.update();
            // The game state restarts only if it was running and the blackout overlay is hidden.
            if (stage.gameState.running && !stage.blackout.isVisible()) {
                stage.gameState.start();
            }
            stage.resetTapRate();
            stage.onResume();
        }
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    /**
     * Ids are matched exactly; any id not listed is treated as a rune pack whose rune count comes
     * from the save data.
     */
    public void purchaseProduct(String productId) {
        if (productId.equals("com.gartevik.clickers.5x_purse_booster")) {
            stage.gameState.activatePurseBooster(productId);
        } else if (productId.equals("com.gartevik.clickers.10x_purse_booster")) {
            stage.gameState.activatePurseBooster(productId);
        } else if (productId.equals("com.gartevik.clickers.infinite_purse_booster")) {
            stage.gameState.enableChestInfinite();
        } else if (productId.equals("com.gartevik.clickers.adventure_1")) {
            stage.gameState.unlockFirstAdventure();
        } else if (productId.equals("com.gartevik.clickers.adventure_2")) {
            stage.gameState.unlockSecondAdventure();
        } else {
            stage.gameState.addRunes(stage.saveData.getProductCountByProductId(productId));
            stage.showRunePurchase();
        }

        // one-time products stay owned, all others are consumed
        if (!productId.equals("com.gartevik.clickers.adventure_1") && !productId.equals("com.gartevik.clickers.adventure_2")
            && !productId.equals("com.gartevik.clickers.infinite_purse_booster")) {
            // The 5x and 10x purse boosters and the rune packs are consumed here, while the two
            // adventures and the infinite purse are not.
            game.billing.consume(productId);
        }

        PurchaseParams purchaseParams = new PurchaseParams(this, productId);
        analytics.trackEvent("IAP", purchaseParams);
        // The same parameter map feeds both the IAP event and the revenue value.
        analytics.trackValue(game.prices.get(productId).doubleValue(), purchaseParams);
        analytics.setUserProperty("IAPUser", String.valueOf(true));
    }

    /**
     * Builds one "advIndex: i, advLoc: level; " segment per adventure; two adventures at levels 3
     * and 7 give "advIndex: 0, advLoc: 3; advIndex: 1, advLoc: 7; ", and an empty array gives an
     * empty string.
     */
    final String describeAdventures() {
        String adventuresString = "";
        for (int i = 0; i < stage.game.saveData.adventures.length; i++) {
            String adString = "advIndex: " + i + ", advLoc: " + stage.game.saveData.adventures[i].locationLevel + "; ";
            adventuresString += adString;
        }
        return adventuresString;
    }

    /**
     * Key events go straight to the stage, and its result says whether the key was handled.
     */
    @Override
    public boolean keyDown (int keycode) {
        return stage.keyDown(keycode);
    }

    @Override
    public boolean keyUp (int keycode) {
        return stage.keyUp(keycode);
    }
}
