/*
 * Runnable that shrinks a composite item to zero scale, leaving it in the scene at zero size; run
 * uses only the item, not the sequence.
 */
package com.gartevik.clickers.bossintro;

import com.uwsoft.editor.renderer.actor.CompositeItem;

class HideCompositeAction implements Runnable {

    final BossDeathSequence sequence;
    final CompositeItem item;

    HideCompositeAction(BossDeathSequence sequence, CompositeItem item) {
        this.sequence = sequence;
        this.item = item;
    }

    @Override
    public void run() {
        item.setScale(0.f);
    }

}
