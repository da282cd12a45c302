/*
 * Runs the spell panel: a scrollable list of spell rows under three tabs, for basic, runic and
 * extra spells. init builds the ScrollableGroup, raises the lock overlay and close button above
 * it, attaches the tab scripts and their listeners, and shows basic spells. Each show method
 * replaces spellRows, empties the list and adds one row per saved spell of its buy type, then
 * notifies multiplayer when it is set. act gates the runic tab every frame.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.game.ScrollableGroup;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;

import java.util.ArrayList;

public class SpellPanel implements IScript {
	
	public ScrollableGroup scrollList;
	public TabButtonScript basicTab;
	public TabButtonScript runicTab;
	public TabButtonScript extraTab;
	private CompositeItem panel;
	private ArrayList<SpellRowScript> spellRows = new ArrayList<SpellRowScript>();
	public boolean locked = false;
	GameStage game;

	public SpellPanel(GameStage game) {
		this.game = game;
	}

	@Override
	public void init(CompositeItem comp) {
		panel = comp;
		scrollList = new ScrollableGroup(300f*comp.mulY, 50f*comp.mulY);
		// All sizes are scaled by mulY; the list is 275 scaled units shorter than the panel.
		scrollList.setSize(comp.getWidth(), comp.getHeight() - 275f*comp.mulY);
		comp.addActor(scrollList);
		// A z-index equal to the item count puts these two children above the scroll list just
		// added.
		comp.getCompositeById("lockedAbilities").setZIndex(comp.getItems().size());
		comp.getCompositeById("closeBtn").setZIndex(comp.getItems().size());

		CompositeItem spellTabs = comp.getCompositeById("spellTabs");
		basicTab = TabButtonScript.attach(spellTabs.getCompositeById("basicSpellTabBtn"));
		runicTab = TabButtonScript.attach(spellTabs.getCompositeById("runicSpellTabBtn"));
		extraTab = TabButtonScript.attach(spellTabs.getCompositeById("extraSpellTabBtn"));

		// The basic tab starts toggled to match the showBasicSpells call at the end of init.
		basicTab.setToggle(true);

		basicTab.addListener(new BasicTabListener(this));
		runicTab.addListener(new RunicTabListener(this));
		extraTab.addListener(new ExtraTabListener(this));

		scrollList.setY(14f*comp.mulY);
		showBasicSpells();
	}

	public void showExtraSpells() {
		spellRows = new ArrayList<SpellRowScript>();
		scrollList.clear();
		for (int i = 0; i < game.saveData.spells.size(); i++) {
			SpellVO spell = game.saveData.spells.get(i);
			if(spell.buyType == SpellVO.EXTRA_SPELL){
				// Extra and runic rows are placed by each spell's order field, so those values set
				// their vertical slots.
				addExtraSpellRow(i, spell.order,2);
			}
		}
		scrollList.scrollToTop();

		if (game.multiplayer != null) {
			game.multiplayer.onSpellTabChanged(true);
		}
	}
	
	public void showRunicSpells() {
		spellRows = new ArrayList<SpellRowScript>();
		scrollList.clear();
		for (int i = 0; i < game.saveData.spells.size(); i++) {
			SpellVO spell = game.saveData.spells.get(i);
			if(spell.buyType == SpellVO.RUNIC_SPELL){
				addRunicSpellRow(i, spell.order);
			}
		}
		scrollList.scrollToTop();

		if (game.multiplayer != null) {
			game.multiplayer.onSpellTabChanged(true);
		} 
	}
	
	public void showBasicSpells() {
		// A fresh list rather than clear(), so a list returned earlier by getSpellRows keeps the
		// old rows.
		spellRows = new ArrayList<SpellRowScript>();
		scrollList.clear();

		// The counter advances only for basic spells, so basic rows pack without gaps whatever
		// their index in saveData.
		int spellRow = 0;
		for (int i = 0; i < game.saveData.spells.size(); i++) {
			SpellVO spell = game.saveData.spells.get(i);
			if( spell.buyType == SpellVO.BASIC_SPELL ) {
				addBasicSpellRow(i, spellRow);
				spellRow += 1;
			}
		}
		scrollList.scrollToTop();

		refreshBasicRows();

		if (game.multiplayer != null) {
			game.multiplayer.onSpellTabChanged(false);
		} 
	}

	public void addBasicSpellRow(int spellIndex, int position) {
		CompositeItem spellRow = game.sceneLoader.getLibraryAsActor("abilityRow");
		scrollList.padding = panel.mulY*110f;
		spellRow.setX(27.5f*panel.mulX);
		// Rows step downward by their own height; e.g. height 100 and mulY 1 put position 0 at -85
		// and position 1 at -185.
		spellRow.setY( -(position + 1) * spellRow.getHeight() + 15f*panel.mulY);
		scrollList.addActor(spellRow);

		BasicSpellScript newSpellScript = new BasicSpellScript(this, game.saveData.spells.get(spellIndex));
		spellRow.addScript(newSpellScript);
		spellRows.add(newSpellScript);
	}

	public void addRunicSpellRow(int spellIndex, int position) {
		CompositeItem spellRow = game.sceneLoader.getLibraryAsActor("runicSpellRow");
		scrollList.padding = panel.mulY*110f;
		spellRow.setX(27.5f*panel.mulX);
		spellRow.setY( -(position + 1) * spellRow.getHeight() + 15f*panel.mulY);
		scrollList.addActor(spellRow);

		SpellCardScript newSpellScript = new SpellCardScript(this, game.saveData.spells.get(spellIndex));
		spellRow.addScript(newSpellScript);
		spellRows.add(newSpellScript);
	}
	
	public void addExtraSpellRow(int spellIndex, int position, int type) {
		CompositeItem spellRow = game.sceneLoader.getLibraryAsActor("extraSpellRow");
		scrollList.padding = panel.mulY*110f;
		spellRow.setX(27.5f*panel.mulX);
		spellRow.setY( -(position + 1) * spellRow.getHeight() + 15f*panel.mulY);
		scrollList.addActor(spellRow);

		ItemSpellScript newSpellScript = new ItemSpellScript(this, game.saveData.spells.get(spellIndex));
		spellRow.addScript(newSpellScript);
		spellRows.add(newSpellScript);
	}
	
	public void refreshBasicRows() {
		for(SpellRowScript spellScript : spellRows) {
			// The cast relies on basic rows being created only by addBasicSpellRow, which always
			// uses BasicSpellScript.
			if(spellScript.spell.buyType == SpellVO.BASIC_SPELL){
				((BasicSpellScript) spellScript).updateAffordability();
			}
		}
	}
	
	@Override
	public void dispose() {
	}

	@Override
	public void act(float delta) {
	    // The runic tab stays disabled, labelled with required level 10, until the player has
	    // ascended or reached location level 10. Because this check runs every frame, it takes
	    // effect as soon as either condition changes.
	    if (game.game.saveData.ascension == 0 && game.game.saveData.locationLevel < 10) {
	    	LabelLocalizer.setTranslatedWithArgs(runicTab.getItem().getLabelById("text"), "TEXT_REQUIRED_LEVEL_N", "10");
	    	runicTab.getItem().setLayerVisibilty("icon", false);
	    	runicTab.getItem().setLayerVisibilty("disabled", true);
	        runicTab.getItem().setTouchable(Touchable.disabled);
	    } else {
	    	LabelLocalizer.setTranslated(runicTab.getItem().getLabelById("text"), "TEXT_RUNIC_SPELLS");
	    	runicTab.getItem().setLayerVisibilty("icon", true);
	    	runicTab.getItem().setLayerVisibilty("disabled", false);
	        runicTab.getItem().setTouchable(Touchable.enabled);
	    }
	};

	public GameStage getGame() {
		return game;
	}

	public void lock() {
		// lock and unlock only set the flag and the "locked" layer; rows and tabs are left as they
		// are.
		locked = true;
		panel.setLayerVisibilty("locked", true);
	}
	
	public void unlock() {
		locked = false;
		panel.setLayerVisibilty("locked", false);
	}

	public ArrayList<SpellRowScript> getSpellRows() {
		return spellRows;
	}
	
}
