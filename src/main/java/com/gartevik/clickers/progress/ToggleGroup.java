/*
 * Keeps a set of tab buttons mutually exclusive. Each added button gets a click listener, and once
 * that button is toggled on, every other button in the group is turned off.
 */
package com.gartevik.clickers.progress;

import com.gartevik.clickers.ui.TabButtonScript;

import java.util.ArrayList;

public class ToggleGroup {
	
	private ArrayList<TabButtonScript> toggles;
	
	public ToggleGroup() {
		toggles = new ArrayList<TabButtonScript>();
	}
	
	public void addToggle(final TabButtonScript toggleScript) {
		toggles.add(toggleScript);
		toggleScript.addListener(new ToggleGroupListener(this, toggleScript));
	}
	
	final void untoggleOthers(final TabButtonScript selectedToggle) {
		for(int i=0; i<toggles.size(); i++) {
			// The check compares list indexes. If the selected button is not in the list, indexOf
			// gives -1 and every button is turned off. A button added twice keeps only its first
			// entry on.
			if(i != toggles.indexOf(selectedToggle)) {
				toggles.get(i).setToggle(false);
			}
		}
	}
}
