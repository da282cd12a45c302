/*
 * On a click on the extra tab, rebuilds the spell list with extra spells, toggles the extra tab on
 * and the runic and basic tabs off, then plays the click sound.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ExtraTabListener extends ClickListener {
    final SpellPanel spellPanel;

    ExtraTabListener(SpellPanel spellPanel) {
        this.spellPanel = spellPanel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.spellPanel.showExtraSpells();

        if (!spellPanel.extraTab.isToggled()) {
            spellPanel.extraTab.setToggle(true);
        }

        if (spellPanel.runicTab.isToggled()) {
            spellPanel.runicTab.setToggle(false);
        }
        if (spellPanel.basicTab.isToggled()) {
            spellPanel.basicTab.setToggle(false);
        }

        spellPanel.game.soundPlayer.play("Click");
    }

}
