/*
 * When run, makes the nine-patch with id "uiSkin" under the scene loader's root visible.
 */
package com.gartevik.clickers.game;

class ShowSkinRunnable implements Runnable {
    final GameStage screen;

    ShowSkinRunnable(GameStage screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.sceneLoader.getRoot().getNinePatchById("uiSkin").setVisible(true);
    }
}
