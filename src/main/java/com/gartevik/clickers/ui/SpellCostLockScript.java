/*
 * Button script that shows a "locked" layer while the money last passed to updateLock is below the
 * stored cost. The layer is applied every frame in act.
 */
package com.gartevik.clickers.ui;

import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

import java.math.BigDecimal;

public class SpellCostLockScript extends SimpleButtonScript {
	public BigDecimal cost;

	private boolean locked = false;

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	@Override
	public void init(CompositeItem item) {
		super.init(item);
	}

	public void updateLock(BigDecimal money) {
		// The check compareTo > -1 means money is at least cost. With both at 100, compareTo gives
		// 0 and the button unlocks. cost must be set before this is called.
		if(money.compareTo(this.cost) > -1) {
			this.locked = false;
		} else {
			this.locked = true;
		}
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		if(this.locked) {
			buttonHolder.setLayerVisibilty("locked", true);
		} else {
			buttonHolder.setLayerVisibilty("locked", false);
		}		
	}

	public BigDecimal getCost() {
		return cost;
	}
}
