package com.gartevik.clickers.ui;

class HireCompleteCallback implements HireProgressListener {
    final UpgradeClickListener upgradeClick;

    HireCompleteCallback(UpgradeClickListener upgradeClick) {
        this.upgradeClick = upgradeClick;
    }

    @Override
    public void onFinished() {
        // Stats are recalculated before the tabs refresh. Saved progress is then cleared so
        // updateView does not restart the hire.
        // The hired companion is level 1 from now on.
        this.upgradeClick.row.game.game.saveData.companionLevels[this.upgradeClick.row.companion.id]++;
        this.upgradeClick.row.economy.recalculateStats();
        this.upgradeClick.row.game.tabsController.refreshTabs();
        this.upgradeClick.row.game.game.saveData.heroHiring[this.upgradeClick.row.companion.id] = 0.0F;
        // The rows are built again: this one as hired, and a row for the next companion.
        this.upgradeClick.row.game.tabsController.refreshCompanions();
        // The hero rows are re-linked only in layout mode 2 (tv).
        if (this.upgradeClick.row.game.game.viewport.layoutMode == 2) {
            this.upgradeClick.row.game.multiplayer.refreshHeroRows();
        }

    }

    @Override
    public void onProgress(float progress) {
        // Saves progress every frame so the hire can resume later.
        this.upgradeClick.row.game.game.saveData.heroHiring[this.upgradeClick.row.companion.id] = progress;
    }
}
