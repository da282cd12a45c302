/*
 * Shows a vertical stack of spell indicators inside a container composite, one row per SpellEntry.
 * add builds a row from the "abilityIndicator" library item and places it by its list index. Each
 * frame, act moves rows whose index no longer matches their stored slot, and updates or removes
 * their countdown timers. init must run before add, because add uses the container.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.h.spell.Spell;
import com.gartevik.clickers.h.spell.SpellEntry;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.selection.TimeFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;

import java.util.ArrayList;

public class AbilityIndicatorPanel implements IScript {

	private CompositeItem container;
	private ArrayList<SpellEntry> indicators = new ArrayList<>();
	private GameStage game;
	
	public AbilityIndicatorPanel(GameStage game) {
		this.game = game;
	}

	@Override
	public void init(CompositeItem comp) {
		comp.getImageById("dummy").remove();
		this.container = comp;
	}
	
	public void dispose() {
		
	}
	
	// adjust all the spells to their new position 
	@Override
	public void act(float delta) {
		for(int i = 0; i < indicators.size(); i++){
			SpellEntry spellIndicator = indicators.get(i);
			// indexOf gives the entry's current list position; it differs from slot once an
			// earlier entry has been removed.
			if(indicators.indexOf(spellIndicator) != spellIndicator.slot){
				animateToSlot(spellIndicator);
			}

			updateTimer(spellIndicator);
		}
	}

	private void animateToSlot(SpellEntry newSpell) {
		// update the slot
		newSpell.slot = indicators.indexOf(newSpell);

		float y = slotY(newSpell);
		// move there
		newSpell.actor.addAction(Actions.moveTo(0f, y, 0.2f));
	}

	private void updateTimer(SpellEntry spell) {
		// While the spell queue is paused, timers neither change nor trigger removal.
		if (game.rageState.spellQueue.isPaused()) {
			return;
		}

	    if (spell.spell.getRemaining() > 0.0f) {
			String timeDisplay = TimeFormat.formatDuration((long) spell.spell.getRemaining());
			spell.actor.getLabelById("timer").setText(timeDisplay);
		}else{
			
			// handle removal
			indicators.remove(spell);
			// The entry leaves the list at once, so later rows slide up on the next frame.
			// Meanwhile the actor fades for 0.3s, and then RemoveIndicatorRunnable detaches it.
			spell.actor.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.run(new RemoveIndicatorRunnable(this, spell))));
		}
	}
	
	public SpellEntry add(Spell spell){
		SpellEntry newSpell = new SpellEntry(spell);
		
		// get a spell indicator
		CompositeItem spellIndicator = game.sceneLoader.getLibraryAsActor("abilityIndicator");
		LabelLocalizer.setTranslated(spellIndicator.getLabelById("timer"), "TEXT_TIMER");
		// set some properties
		TextureRegion atlasRegion = game.sceneLoader.getRm().getTextureRegion(spell.vo.graphic);
		SpriteDrawable newSpellImage = new SpriteDrawable(new Sprite(atlasRegion));
		spellIndicator.getImageById("img").setDrawable(newSpellImage);
		container.addActor(spellIndicator);
		// A listener is added only while the container has none, so repeated add calls don't stack
		// listeners.
		if (container.getListeners().isEmpty()) container.addListener(new AbilityIndicatorListener(this));

		newSpell.actor = spellIndicator;

		// add to the container
		indicators.add(newSpell);
		
		// adjust slot position
		newSpell.slot = indicators.indexOf(newSpell);
		// adjust position
		float y = slotY(newSpell);
		spellIndicator.setY(y);

		return newSpell;
	}

	private float slotY(SpellEntry spell) {
		// Rows grow downward from the container origin with a gap of 10 scaled units; e.g. height
		// 40 and mulY 1 give slot 0 at -50 and slot 2 at -150.
		return  0 - (spell.slot + 1) * (spell.actor.getHeight() + 10 * container.mulY);
	}

	public void clear() {
		indicators.clear();
		container.clear();
	}
}
