/*
 * Completes a hire resumed from saved progress. It raises the saved level, recalculates stats,
 * clears the saved progress, rebuilds the tabs and rows, and re-links hero rows in layout mode 2.
 * Each progress step is saved.
 */
package com.gartevik.clickers.ui;

class LevelUpCallback implements HireProgressListener {
    final CompanionRowScript row;

    LevelUpCallback(CompanionRowScript row) {
        this.row = row;
    }

    @Override
    public void onFinished() {
        this.row.game.game.saveData.companionLevels[this.row.companion.id]++;
        this.row.economy.recalculateStats();
        this.row.game.game.saveData.heroHiring[this.row.companion.id] = 0.0F;
        this.row.game.tabsController.refreshTabs();
        this.row.game.tabsController.refreshCompanions();
        if (this.row.game.game.viewport.layoutMode == 2) {
            this.row.game.multiplayer.refreshHeroRows();
        }

    }

    @Override
    public void onProgress(float progress) {
        this.row.game.game.saveData.heroHiring[this.row.companion.id] = progress;
    }
}
