/*
 * Drives one gold-bought spell row in the spell panel. init builds the buy button, the optional
 * external button and the click listeners, then calls refreshDisplay. refreshDisplay sets the
 * texts, icon and cost and ends in refreshButtons, which shows either buy or use from the saved
 * learned state. Each frame, act runs either the external button's cooldown or the inherited
 * cooldown. updateAffordability compares total gold with the cost to update the lock and the
 * abilities tab highlight.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.selection.NumberFormatter;
import com.uwsoft.editor.renderer.actor.CompositeItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Adds a buy button with a cost lock and, for spells with a non-empty external value, an extra
 * button driven by a cooldown script.
 */
public class BasicSpellScript extends SpellRowScript {
	/**
	 * Lock script on the buy button. Its cost is the row's startingCost, and updateLock is fed the
	 * total of both gold pools.
	 */
	private SpellCostLockScript buyButton;
	/**
	 * Created in init only when spell.external is non-empty and null otherwise. act calls
	 * updateExternalButton, which reads it, only in that same non-empty case.
	 */
	CooldownButtonScript externalScript;
	/**
	 * The externalBtn composite that carries externalScript and the external click listener. It is
	 * set only when external is non-empty.
	 */
	private CompositeItem externalItem;

	public BasicSpellScript(SpellPanel panel, SpellVO spell) {
		super(panel, spell);
	}

    @Override
    public void init(CompositeItem lib) {
        super.init(lib);

        // spell.external must not be null. An empty string means the spell has no external button.
        if(!spell.external.equals("")){
        	externalScript = new CooldownButtonScript(spell);
        	externalItem = lib.getCompositeById("externalBtn");
        	externalItem.addScript(externalScript);
            externalItem.addListener(new ExternalButtonClickListener(this));
        }
        // startingCost must be set before refreshDisplay, which writes it to the buy button.
        startingCost = new BigDecimal(spell.startingCost);
        buyButton = ScriptAttachers.attachSpellCostLockScript(lib.getCompositeById("buyBtn"));
        buyButton.setCost(startingCost);
        LabelLocalizer.setTranslated(buyButton.getItem().getLabelById("text"), "TEXT_SPELLS_LEARN");
        
        buyButton.addListener(new SpellBuyClickListener(this));
        buttonScript.addListener(new SpellUseClickListener(this));
        
        refreshDisplay();

        // Spells 1 to 3 are shown at 0.5 and made untouchable in adventure mode. The else branch
        // restores 1 and touch so the item never stays disabled.
        if (game.adventureMode && (spell.id == 1 || spell.id == 2 || spell.id == 3)) {
            lib.getColor().a = 0.5f;
            lib.setTouchable(Touchable.disabled);
        } else {
            lib.getColor().a = 1f;
            lib.setTouchable(Touchable.enabled);
        }

    }

	/**
	 * Example: gold 80 plus purse 30 gives 110 against cost 100, so the first branch is skipped.
	 * If enabled was true, the tab is then highlighted and enabled drops to false until the total
	 * falls below the cost again.
	 */
	public void updateAffordability() {
		// Both money pools count toward affordability.
		final BigDecimal all = game.gameState.getGold().add(game.gameState.getPurseGold());
		// Setting highLights[2] stops this method from touching the tab highlight. The lock is
		// still updated.
		if(!game.game.saveData.highLights[2]) {
			// the spells tab gets highlighted once a spell that was too expensive becomes affordable
			if(all.compareTo(this.buyButton.cost) != 0 && all.compareTo(buyButton.cost) != 1) {
				enabled = true;
				this.game.tabsController.clearTabHighlight(this.game.tabsController.abilitiesTab);
			} else if(!this.game.menuVisible && enabled && !game.bossWinDialog.visible) {
				enabled = false;
				this.game.tabsController.highlightTab(this.game.tabsController.abilitiesTab);
			}
		}

		buyButton.updateLock(all);
	}

	/**
	 * Rewrites the title, description, icon and cost, and shows externalBtn only when
	 * spell.external is non-empty. It ends with refreshButtons, so one call brings the whole row
	 * up to date.
	 */
	public void refreshDisplay() {
		LabelLocalizer.setPlainText(button.getLabelById("title"), spell.name);
		LabelLocalizer.setPlainText(button.getLabelById("description"), spell.description);
	    
		// -1 means no spell has been used yet. Otherwise spell 5 shows the last used spell's icon
		// over the "mirrorSpell" image.
		if(spell.id == 5 && this.game.game.saveData.lastUsedSpellId != -1) {
			button.setLayerVisibilty("mirrorIcon", true);
			// lastUsedSpellId is cast to int and used as an index into the spell data list, so it
			// must be a valid spell id there.
			TextureRegion icoR = game.sceneLoader.getRm().getTextureRegion(game.saveData.spells.get((int)this.game.game.saveData.lastUsedSpellId).graphic);
			button.getImageById("mirrorIcon").setDrawable(new SpriteDrawable(new Sprite(icoR)));
			// Each image is sized to its texture region, so icons are drawn at their native region
			// size.
			button.getImageById("mirrorIcon").setWidth(icoR.getRegionWidth());
			button.getImageById("mirrorIcon").setHeight(icoR.getRegionHeight());
			TextureRegion spell5Tex = game.sceneLoader.getRm().getTextureRegion("mirrorSpell");
			button.getImageById("img").setDrawable(new SpriteDrawable(new Sprite(spell5Tex)));
			button.getImageById("img").setWidth(spell5Tex.getRegionWidth());
			button.getImageById("img").setHeight(spell5Tex.getRegionHeight());
		} else {
			TextureRegion tex = game.sceneLoader.getRm().getTextureRegion(spell.graphic);
			button.getImageById("img").setDrawable(new SpriteDrawable(new Sprite(tex)));
			button.getImageById("img").setWidth(tex.getRegionWidth());
			button.getImageById("img").setHeight(tex.getRegionHeight());
		}

		// Reset on every refresh so the lock follows the current startingCost.
		buyButton.setCost(startingCost);
	    // Rounding down drops the fraction before abbreviating, so 1234.99 is formatted as 1234.
	    buyButton.getItem().getLabelById("cost").setText(NumberFormatter.abbreviate(startingCost.setScale(0, RoundingMode.DOWN)));
	    if(spell.external.equals("")) {
	    	button.setLayerVisibilty("externalBtn", false);
    	} else {
    		button.setLayerVisibilty("externalBtn", true);
    	}
	    
	    refreshButtons();
	}
	
	public void refreshButtons() {
		// -1 marks an unlearned spell. Exactly one of the buy and use buttons is visible and
		// touchable at a time.
		if(this.game.game.saveData.spells[this.spell.id] != -1) {
			buyButton.getItem().setVisible(false);
			buyButton.getItem().setTouchable(Touchable.disabled);
			
			buttonScript.getItem().setVisible(true);
			buttonScript.getItem().setTouchable(Touchable.enabled);
		} else {
			buyButton.getItem().setVisible(true);
			buyButton.getItem().setTouchable(Touchable.enabled);
			
			buttonScript.getItem().setVisible(false);
			buttonScript.getItem().setTouchable(Touchable.disabled);
		}
	}

	@Override
	public void dispose() {
	
	}

	@Override
	public void act(float delta) {
		// External spells use their own cooldown handling instead of updateCooldown.
		if(!spell.external.equals("")) updateExternalButton();
		else updateCooldown();
	}
	
	/**
	 * Per-frame update of the external button from this spell's saved entry, which holds -1, -2, 0
	 * or a last-use time in seconds.
	 */
	private void updateExternalButton() {
		long wasUsedAgo = this.game.game.saveData.spells[this.spell.id];
		// -1 means unused. The button is unlocked only when an ad manager exists.
		if(wasUsedAgo == -1) {
			if(this.game.game.adManager != null) {
				button.getCompositeById("externalBtn").setLayerVisibilty("locked", false);
				button.getCompositeById("externalBtn").setTouchable(Touchable.enabled);
			} else {
				button.getCompositeById("externalBtn").setLayerVisibilty("locked", true);
				button.getCompositeById("externalBtn").setTouchable(Touchable.disabled);
			}
		} else {
			// TimeUtils.millis()/1000 is the current time in whole seconds, the same unit as the
			// stored entry.
			long usedAgo = TimeUtils.millis()/1000L - wasUsedAgo;
			// Example: cooldown 300 with usedAgo 120 gives timeLeft 180.
			long timeLeft = spell.cooldown - usedAgo;
			// Called every frame with the remaining seconds, including zero or negative values
			// once the time is up.
			externalScript.startCooldown(timeLeft);

			// -2 forces the ready state. Storing 0 keeps later frames on this branch, because
			// timeLeft stays at or below zero.
			if(wasUsedAgo == -2 || timeLeft <= 0) {
				this.game.game.saveData.spells[spell.id] = 0;
				externalScript.showText();
				// This makes the script's own item touchable. The outer externalBtn's touch and
				// lock layer then follow the ad manager check below.
				externalScript.getItem().setTouchable(Touchable.enabled);
				if(this.game.game.adManager != null) {
					button.getCompositeById("externalBtn").setLayerVisibilty("locked", false);
					button.getCompositeById("externalBtn").setTouchable(Touchable.enabled);
				} else {
					button.getCompositeById("externalBtn").setLayerVisibilty("locked", true);
					button.getCompositeById("externalBtn").setTouchable(Touchable.disabled);
				}
			} else {
				// Only the script's item is disabled here; the externalBtn lock layer keeps its
				// current state.
				externalScript.getItem().setTouchable(Touchable.disabled);
			}
		}
	}
}
