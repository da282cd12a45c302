/*
 * A spell card that fills its button with the spell's name, description, icon and rounded-down
 * cost, and hands clicks to SpellCardClickListener. init attaches that listener and calls refresh,
 * and act only updates the cooldown each frame. Spell id 5 shows the "mirrorSpell" image and, once
 * a spell has been recorded as last used, that spell's graphic in a second "mirrorIcon" image.
 */
package com.gartevik.clickers.ui;

import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.selection.NumberFormatter;
import com.uwsoft.editor.renderer.actor.CompositeItem;

import java.math.RoundingMode;

public class SpellCardScript extends SpellRowScript{
    public SpellCardScript(SpellPanel spellPanel, SpellVO spellVO) {
        super(spellPanel, spellVO);
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);
        buttonScript.addListener(new SpellCardClickListener(this));
        refresh();
    }

    public void refresh() {
        LabelLocalizer.setPlainText(button.getLabelById("title"), spell.name);
        LabelLocalizer.setPlainText(button.getLabelById("description"), spell.description);

        // the mirror spell shows the icon of the last used spell
        if (spell.id == 5 && game.game.saveData.lastUsedSpellId != -1) {
            button.setLayerVisibilty("mirrorIcon", true);
            // lastUsedSpellId is cast to int and used as a position in the spell list, so it must
            // be a valid index there.
            com.badlogic.gdx.graphics.g2d.TextureRegion mirrorIcon = game.sceneLoader.getRm().getTextureRegion(game.saveData.spells.get((int) game.game.saveData.lastUsedSpellId).graphic);
            button.getImageById("mirrorIcon").setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(new com.badlogic.gdx.graphics.g2d.Sprite(mirrorIcon)));
            // Width and height come from the region, so the image takes the new texture's pixel
            // size instead of keeping the previous drawable's size.
            button.getImageById("mirrorIcon").setWidth(mirrorIcon.getRegionWidth());
            button.getImageById("mirrorIcon").setHeight(mirrorIcon.getRegionHeight());

            // The same variable is reused for the card's main image, which shows the "mirrorSpell"
            // region in this branch.
            mirrorIcon = game.sceneLoader.getRm().getTextureRegion("mirrorSpell");
            button.getImageById("img").setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(new com.badlogic.gdx.graphics.g2d.Sprite(mirrorIcon)));
            button.getImageById("img").setWidth(mirrorIcon.getRegionWidth());
            button.getImageById("img").setHeight(mirrorIcon.getRegionHeight());
        } else {
            com.badlogic.gdx.graphics.g2d.TextureRegion region = game.sceneLoader.getRm().getTextureRegion(spell.graphic);
            button.getImageById("img").setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(new com.badlogic.gdx.graphics.g2d.Sprite(region)));
            button.getImageById("img").setWidth(region.getRegionWidth());
            button.getImageById("img").setHeight(region.getRegionHeight());
        }

        // Rounding down drops any fraction. For example, 12.9 displays as
        // 12.
        buttonScript.getItem().getLabelById("cost").setText(NumberFormatter.abbreviate(startingCost.setScale(0, RoundingMode.DOWN)));
    }

    @Override
    public void dispose() {

    }

    @Override
    public void act(float delta) {
        updateCooldown();
    }

    @Override
    public SpellVO getSpell() {
        return spell;
    }

    @Override
    public CooldownButtonScript getButtonScript() {
        return buttonScript;
    }
}
