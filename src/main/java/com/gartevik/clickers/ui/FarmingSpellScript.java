/*
 * Controls one rune-paid spell row. init writes the translated name and description into the
 * SpellVO, builds the cooldown use button and its listener, and then refresh draws the texts, icon
 * and cost. tryCast checks castability, then the five-spell cap, then rune payment, and only then
 * adds the spell to rageState. Each frame act ticks the cooldown from the saved per-spell entry,
 * where -1 means untracked, -2 forces ready, and any other value is a last-use time in seconds.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.clickers.analytics.AnalyticsTracker;
import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.progress.PlayerProgress;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.selection.NumberFormatter;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;

import java.math.BigDecimal;

/**
 * Rune-paid spell row. It allows at most 5 active spells and drives the use button's cooldown from
 * the stored last-use time in seconds.
 */
public class FarmingSpellScript implements IScript {

    /**
     * The row composite passed to init. All labels and images are looked up on it, so every method
     * except the constructor needs init to have run first.
     */
    private CompositeItem item;

    SpellVO spell;
    GameStage game;
    /**
     * Price in runes, taken from startingCost in init. tryCast converts it to an int, so
     * startingCost must be a plain whole number.
     */
    BigDecimal runeCost;
    /**
     * The same object as game.gameState, held as a PlayerProgress for its spendRunes call.
     */
    PlayerProgress playerRunes;
    private SpellPanel parent;
    private CooldownButtonScript useButtonScript;
    private boolean usable = true;
    private final AnalyticsTracker analytics;

    /**
     * Only stores references; nothing is read from the scene until init.
     */
    public FarmingSpellScript(SpellPanel script, SpellVO spellVO) {
        spell = spellVO;
        game = script.getGame();
        playerRunes = game.gameState;
        parent = script;
        analytics = game.game.analytics;
    }

    @Override
    public void init(CompositeItem ci) {
        // Text keys are 1-based, so spell id 0 reads TEXT_SPELLS_NAME_1. The translation is
        // written back into the SpellVO.
        String str = LabelLocalizer.translate("TEXT_SPELLS_NAME_" + (spell.id+1));
        spell.name = str;
        str = LabelLocalizer.translate("TEXT_SPELLS_DESCRIPTION_" + (spell.id+1));
        spell.description = str;

        item = ci;
        // runeCost is set from startingCost each time init runs.
        runeCost = new BigDecimal(spell.startingCost);
        useButtonScript = new CooldownButtonScript(spell);
        item.getCompositeById("useBtn").addScript(useButtonScript);
        LabelLocalizer.setTranslated(useButtonScript.getItem().getLabelById("smallText"),"TEXT_SPELLS_COOLDOWN");
        LabelLocalizer.setTranslated(useButtonScript.getItem().getLabelById("text"),"TEXT_SPELLS_USE");
        useButtonScript.addListener(new SpellUseListener(this));

        // refresh reads useButtonScript, so it must follow the button's creation.
        refresh();
    }

    /**
     * The checks run in order: castability, then the five-spell cap, then payment, so an early
     * refusal never spends runes. Example: with 5 active spells the second branch shows the deny
     * message and spendRunes is never called.
     */
    final void tryCast() {
        if(isCastable(spell.id) == false){
            game.infoDialog.setMessage(LabelLocalizer.translate("TEXT_UNUSABLE_SPELL"));
            game.infoDialog.show();
        }else if (game.rageState.activeSpellCount() >= 5) {
            // Refused before the runes are spent, as on the spell panel's runic cards.
            game.infoDialog.setMessage(LabelLocalizer.translateFormat("TEXT_DENY_SPELL_USE", 5));
            game.infoDialog.show();
        }else if (playerRunes.spendRunes(Integer.parseInt(String.valueOf(runeCost)))) {
            if (game.rageState.activeSpellCount() < 5) {

                game.soundPlayer.play("Click");

                game.rageState.addSpell(spell);
                game.game.stats.addSpellUses(1);
                useButtonScript.markUsed();

                syncCooldown();

                analytics.trackEvent("Rune Spent", new SpentRunesEventParams(this));

                game.tabsController.abilitiesTab.refreshBasicRows();
            } else {
                game.infoDialog.setMessage(LabelLocalizer.translateFormat("TEXT_DENY_SPELL_USE", 5));
                game.infoDialog.show();
            }
        } else {
            // If the farming-too-long dialog is open, it is hidden and the purchase dialog is
            // flagged as opened from it.
            if (game.farmingTooLongDialog.visible) {
                game.farmingTooLongDialog.hide();
                game.runePurchaseDialog.pendingHide = true;
            }
            game.runePurchaseDialog.show();
            analytics.trackEvent("Rune Dialog Shown", new RuneDialogEventParams(this));
        }
    }

    /**
     * The stored values -1 and -2 are not timestamps and are skipped here.
     */
    private boolean isCastable(int spellID) {

        long spellCdLeft;

        // Spell 7 scans every saved entry and measures each one against its own spell.cooldown,
        // not against the cooldown of the spell in that slot.
        if (spellID == 7) {
            // Spell 7 is usable only while some spell was used within this spell's cooldown.
            for(int i = 0; i < game.game.saveData.spells.length; i++) {
                long lastUsed;
                lastUsed = game.game.saveData.spells[i];
                // Elapsed seconds since last use. With now 1000, lastUsed 940 and cooldown 120, 60
                // s remain and spell 7 is castable.
                spellCdLeft = (TimeUtils.millis() / 1000) - lastUsed;
                long absCd = spell.cooldown - spellCdLeft;

                if (lastUsed == -1 || lastUsed == -2) {
                    continue;
                } else if (absCd > 0){
                    return true;
                }
            }
            return false;
        }else if (spellID == 5){
            if(game.game.saveData.lastUsedSpellId == -1){
                return false;
            }else if(game.game.saveData.lastUsedSpellId == 7){
                return isCastable(7);
            }
        }
        // Every other id, and spell 5 after any last spell other than 7, is castable here.
        return true;
    }

    /**
     * Spell 5 with a recorded last spell shows that spell's icon in mirrorIcon over the
     * "mirrorSpell" image. Every image takes its region's size.
     */
    public void refresh() {
        LabelLocalizer.setPlainText(item.getLabelById("title"), spell.name);

        LabelLocalizer.setPlainText(item.getLabelById("description"), spell.description);

        if (spell.id == 5 && game.game.saveData.lastUsedSpellId != -1){
            item.setLayerVisibilty("mirrorIcon", true);

            TextureRegion region = game.sceneLoader.getRm().getTextureRegion(game.saveData.spells.get((int) game.game.saveData.lastUsedSpellId).graphic);
            item.getImageById("mirrorIcon").setDrawable(new SpriteDrawable(new Sprite(region)));
            item.getImageById("mirrorIcon").setWidth(region.getRegionWidth());
            item.getImageById("mirrorIcon").setHeight(region.getRegionHeight());

            region = game.sceneLoader.getRm().getTextureRegion("mirrorSpell");
            item.getImageById("img").setDrawable(new SpriteDrawable(new Sprite(region)));
            item.getImageById("img").setWidth(region.getRegionWidth());
            item.getImageById("img").setHeight(region.getRegionHeight());

        }else{
            TextureRegion region = game.sceneLoader.getRm().getTextureRegion(spell.graphic);
            item.getImageById("img").setDrawable(new SpriteDrawable(new Sprite(region)));
            item.getImageById("img").setWidth(region.getRegionWidth());
            item.getImageById("img").setHeight(region.getRegionHeight());
        }

        // The cost label shows runeCost rounded down to a whole number before abbreviation.
        useButtonScript.getItem().getLabelById("cost").setText(
                NumberFormatter.abbreviate(runeCost.setScale(0, BigDecimal.ROUND_DOWN)));


        syncCooldown();
    }

    public void syncCooldown() {
        long lastUsed = game.game.saveData.spells[spell.id];
    }

    /**
     * Called every frame from act. -1 means the spell is not tracked. The button stays disabled
     * while time remains. When time runs out, or the entry is -2, the entry becomes 0 and the
     * button is enabled again.
     */
    private void tickCooldown() {
        long lastUsed = game.game.saveData.spells[spell.id];

        if (lastUsed != -1) {

            // A cooldown of 300 with the spell used 100 s ago gives absCd 200.
            long spellCdLeft = (TimeUtils.millis() / 1000) - lastUsed;

            long absCd = spell.cooldown - spellCdLeft;

            // startCooldown gets the remaining seconds every frame, including zero or negative
            // values once the time is up.
            useButtonScript.startCooldown(absCd);

            if (lastUsed != -2 && absCd > 0) {
                useButtonScript.getItem().setTouchable(Touchable.disabled);
            } else {
                // Writing 0 takes the entry out of the -1 and -2 states. On later frames the
                // elapsed time since 0 is the whole clock in seconds, so absCd stays negative and
                // this branch repeats.
                game.game.saveData.spells[spell.id] = 0;
                useButtonScript.showText();
                useButtonScript.getItem().setTouchable(Touchable.enabled);
            }
        }
    }

    @Override
    public void dispose() {

    }

    @Override
    public void act(float delta) {
        /*
         * Tick for cooldowns
         */
        tickCooldown();
    }

    /**
     * Returns null until init has run.
     */
    public CooldownButtonScript getUseScript() {
        return useButtonScript;
    }
}
