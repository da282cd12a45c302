/*
 * A spell row for consumable spells. The button shows the spell's title, description, image and
 * remaining item count. The count is read from saveData.extraSpellsCount at the index
 * findExtraSpellIndex returns for the spell id. init attaches ItemSpellUseListener, which calls
 * useExtraSpell and refreshCountText; act only updates the cooldown.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;

public class ItemSpellScript extends SpellRowScript{
    public ItemSpellScript(SpellPanel parent, SpellVO spellVO) {
        super(parent, spellVO);
    }

    @Override
    public void init(CompositeItem ci) {
        super.init(ci);

        refreshCountText();
        buttonScript.addListener(new ItemSpellUseListener(this));

        refresh();
    }

    /**
     * Returns true and deducts one through the wallet when the count is positive. At zero it
     * returns false and changes nothing.
     */
    final boolean useExtraSpell() {
        int index = this.game.gameState.findExtraSpellIndex(this.spell.id);

        if (this.game.game.saveData.extraSpellsCount[index] > 0) {
            this.wallet.addExtraSpells(this.spell.id, -1);
            return true;
        }

        return false;
    }

    final void refreshCountText() {
        int index = this.game.gameState.findExtraSpellIndex(this.spell.id);
        // The count is passed as a string argument to the TEXT_ITEMS text.
        LabelLocalizer.setTranslatedWithArgs(buttonScript.getItem().getLabelById("countText"), "TEXT_ITEMS", this.game.game.saveData.extraSpellsCount[index] + "");
    }

    public void refresh() {
        LabelLocalizer.setPlainText(this.button.getLabelById("title"), this.spell.name);
        LabelLocalizer.setPlainText(this.button.getLabelById("description"), this.spell.description);

        TextureRegion region = this.game.sceneLoader.getRm().getTextureRegion(this.spell.graphic);
        this.button.getImageById("img").setDrawable(new SpriteDrawable(new Sprite(region)));
        // The image takes the region's pixel size.
        this.button.getImageById("img").setWidth(region.getRegionWidth());
        this.button.getImageById("img").setHeight(region.getRegionHeight());
    }

    @Override
    public void dispose() {
    }

    @Override
    public void act(float delta) {
        updateCooldown();
    }
}
