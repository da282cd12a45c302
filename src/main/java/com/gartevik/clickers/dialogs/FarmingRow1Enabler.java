/*
 * Runs when row 1's fade-in ends. It turns off the "disabled" layer and makes that use button
 * touchable again, undoing disableItems() for the first row only.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class FarmingRow1Enabler implements Runnable {
    final FarmingDialog owner;

    FarmingRow1Enabler(FarmingDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.items.get(0).getUseScript().getItem().setLayerVisibilty("disabled", false);
        this.owner.items.get(0).getUseScript().getItem().setTouchable(Touchable.enabled);
    }
}
