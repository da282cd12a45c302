/*
 * Runnable that lines the current mob up horizontally with a composite item, then either passes
 * the BossDeathSequence to the mob's attack under the plain "init" event, with no location suffix,
 * or schedules PlaceCompositeRetryAction to start the sequence 2s later.
 */
package com.gartevik.clickers.bossintro;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.uwsoft.editor.renderer.actor.CompositeItem;

class PlaceCompositeAction implements Runnable {

    final BossDeathSequence sequence;
    final CompositeItem item;

    PlaceCompositeAction(BossDeathSequence sequence, CompositeItem item) {
        this.sequence = sequence;
        this.item = item;
    }

    @Override
    public void run() {
        // align the mob with the item
        sequence.screen.currentMob.getActor().setX(item.getX());

        // The fallback delay sits on the mob's actor, so clearing that actor's actions also
        // cancels the start.
        if (sequence.screen.currentMob.hasEvent("init")) {
            sequence.screen.currentMob.attack(sequence, "init", "");
        } else {
            // no init event: start after a short delay
            sequence.screen.currentMob.getActor().addAction(Actions.sequence(Actions.delay(2),
                    Actions.run(new PlaceCompositeRetryAction(this))));
        }
    }

}
