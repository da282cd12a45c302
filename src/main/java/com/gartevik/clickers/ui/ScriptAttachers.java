/*
 * Each helper creates a new script, attaches it to the given composite with addScript and returns
 * it, so the caller can keep a reference.
 */
package com.gartevik.clickers.ui;

import com.uwsoft.editor.renderer.actor.CompositeItem;

public class ScriptAttachers {
	public static SpellCostLockScript attachSpellCostLockScript(CompositeItem item) {
		SpellCostLockScript spellCostLockScript = new SpellCostLockScript();
		item.addScript(spellCostLockScript);
		return spellCostLockScript;
	}
	
	public static LockedButtonScript attachLockedButtonScript(CompositeItem item) {
		LockedButtonScript lockedButtonScript = new LockedButtonScript();
		item.addScript(lockedButtonScript);
		return lockedButtonScript;
	}
}
