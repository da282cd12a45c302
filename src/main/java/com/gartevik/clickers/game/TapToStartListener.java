/*
 * Touch listener on the interactive group that turns taps into mob hits. touchDown acts only for
 * the first pointer (0 or less), with no menu or blackout showing and a location or dungeon
 * active. It then hits the mob unless a tab is open in portrait, and also triggers an auto click
 * while the auto-click timer is above zero; it returns true in every case.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.progress.Orientation;

class TapToStartListener extends ClickListener {
    final InteractiveGroupController controller;

    TapToStartListener(InteractiveGroupController controller){
        this.controller = controller;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // check if menu or modals visible
        if (!controller.game.menuVisible && pointer <= 0 && (controller.game.currentLocation != null || controller.game.currentDungeon != null) && !controller.game.blackout.isVisible()) {

            // In portrait an open tab blocks the hit, in landscape tabs never block it, and any
            // other orientation value gets no hit.
            if (controller.game.game.viewport.orientation == Orientation.PORTRAIT && !controller.game.tabsController.hasOpenTab) {
                controller.game.onMobTick(0);
            } else if (controller.game.game.viewport.orientation == Orientation.LANDSCAPE) {
                controller.game.onMobTick(0);
            }

            // Runs after the hit check and does not depend on orientation, so one tap can give
            // both onMobTick and onAutoClick.
            if (controller.game.gameState.autoClickTimer > 0) {
                controller.game.onAutoClick();
            }
        }
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }
}
