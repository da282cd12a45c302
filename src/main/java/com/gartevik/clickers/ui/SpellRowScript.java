/*
 * Drives one spell row. The init method localizes the spell's texts and attaches a cooldown button
 * script to the row's useBtn child. After that, act refreshes the cooldown every frame from the
 * saved start time of this spell. Saved starts are whole seconds since the epoch, compared with
 * TimeUtils.millis() / 1000; -1 leaves the button untouched and -2 forces it back on. init must
 * run before act, because updateCooldown uses buttonScript.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.clickers.analytics.AnalyticsTracker;
import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.progress.PlayerProgress;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;

import java.math.BigDecimal;

/**
 * Base script for a spell row. It sets the localized texts, owns the cooldown button and updates
 * the cooldown every frame.
 */
public class SpellRowScript implements IScript {
	
	/**
	 * Created in init and null before it, so updateCooldown cannot run first.
	 */
	protected CooldownButtonScript buttonScript;
	protected SpellVO spell;
	protected boolean enabled = true;
	protected CompositeItem button;
	protected GameStage game;
	protected final AnalyticsTracker analytics;
	protected PlayerProgress wallet;
	protected BigDecimal startingCost;
	protected SpellPanel panel;

	/**
	 * Reads the game, its gameState and its analytics from the panel, so the panel's game must
	 * already be set.
	 */
	public SpellRowScript(SpellPanel panel, SpellVO spell) {
		this.spell = spell;
		game = panel.getGame();
		wallet = game.gameState;
		this.panel = panel;
		this.analytics = game.game.analytics;
	}
	
	@Override
	public void init(CompositeItem button) {
		// Translation keys are one-based: spell id 0 uses TEXT_SPELLS_NAME_1. This overwrites the
		// name and description on the spell object itself.
		this.spell.name = LabelLocalizer.translate("TEXT_SPELLS_NAME_"+ (this.spell.id+1));
		this.spell.description = LabelLocalizer.translate("TEXT_SPELLS_DESCRIPTION_"+ (this.spell.id+1));

		this.button = button;
		this.startingCost = new BigDecimal(spell.startingCost);
		// The button gets spell.cooldown as the total that sets the bar's proportion.
		this.buttonScript = new CooldownButtonScript(spell);
		// The cooldown script goes on the row's useBtn composite, and the two labels below are
		// then reached through that script's item.
		CompositeItem costButtonItem = button.getCompositeById("useBtn");
		costButtonItem.addScript(buttonScript);

		LabelLocalizer.setTranslated(buttonScript.getItem().getLabelById("smallText"), "TEXT_SPELLS_COOLDOWN");
		LabelLocalizer.setTranslated(buttonScript.getItem().getLabelById("text"), "TEXT_SPELLS_USE");
	}

	/**
	 * Spell 7 counts as available only while some stored start is neither -1 nor -2 and still
	 * leaves time against this spell's cooldown. Spell 5 is unavailable until a spell has been
	 * used (-1), and after spell 7 only while spell 7 would be. Every other id is available.
	 */
	protected boolean isAvailable(int spellId) {
		boolean isAvailable = false;

		if (spellId == 7) {
			// Time since each stored start is measured against this row's spell.cooldown, not the
			// cooldown of the spell in slot i. Example: a start 100 seconds ago with a cooldown of
			// 120 leaves 20, so spell 7 is available.
			for(int i = 0; i < game.game.saveData.spells.length; i++){
				long cooldownStart = game.game.saveData.spells[i];
				long elapsedTime = TimeUtils.millis() / 1000 - cooldownStart;
				long remainingTime = spell.cooldown - elapsedTime;
				boolean isNotDiabled = cooldownStart != -1 && cooldownStart != -2;
				if(isNotDiabled && remainingTime > 0){
					return true;
				}
			}
			return isAvailable;

		}else

		if (spellId == 5) {
			// Any last id other than -1 and 7 falls through to true.
			long lastUesedSpellId =  game.game.saveData.lastUsedSpellId;
			if(lastUesedSpellId == -1){
				return isAvailable;
			}

			if(lastUesedSpellId == 7){
				// The recursion ends at once, because id 7 never reaches this branch.
				return isAvailable(7);
			}
		}

		return true;
	}

	/**
	 * A start of -1 leaves the button alone. Example: cooldown 60 started 45 seconds ago leaves
	 * 15, so the button is disabled. Once time runs out, or for -2, the start is reset to 0 and
	 * the button is enabled again.
	 */
	protected void updateCooldown() {
		long cooldownStart = game.game.saveData.spells[spell.id];
		if (cooldownStart != -1) {
			// Integer division drops the milliseconds, so the elapsed time moves in whole seconds.
			long elapsedTime = (TimeUtils.millis() / 1000 - cooldownStart);
			long remainingTime = spell.cooldown - elapsedTime;

			// Runs every frame, even when expired; showText then swaps the layers back.
			buttonScript.startCooldown(remainingTime);

			// A start of -2 skips the disable even when time remains and goes straight to the
			// reset.
			if (cooldownStart != -2 && remainingTime > 0) {
				buttonScript.getItem().setTouchable(Touchable.disabled);
			} else {
				// With 0 stored as the start, later frames measure the elapsed time as all the
				// epoch seconds. The remaining time is then far below zero, so this branch repeats
				// every frame and keeps the button enabled.
				game.game.saveData.spells[spell.id] = 0;

				buttonScript.showText();
				buttonScript.getItem().setTouchable(Touchable.enabled);
			}
		}
	}
	
	@Override
	public void dispose() {}

	@Override
	public void act(float delta) {		
		updateCooldown();
	}

	public SpellVO getSpell() {
		return spell;
	}

	public CooldownButtonScript getButtonScript() {
		return buttonScript;
	}

}
