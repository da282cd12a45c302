/*
 * A button script that switches between a "text" layer and a "cooldown" layer and shrinks the
 * "coolDownPrg" nine-patch as a cooldown runs. init records the bar's full width, and markUsed
 * shows the bar full. Each startCooldown call sets the time label and animates the bar over one
 * second toward the remaining fraction.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.ImageResizeAction;
import com.gartevik.clickers.selection.TimeFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class CooldownButtonScript extends SimpleButtonScript {

	private float barWidth;
	private float fullWidth;
	private float cooldownTotal;

	public CooldownButtonScript(SpellVO spell) {
		this.cooldownTotal = spell.cooldown;
	}
	
	@Override
	public void init(CompositeItem item) {
		super.init(item);
		fullWidth = getItem().getNinePatchById("coolDownPrg").getWidth();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	public void markUsed() {
		buttonHolder.setLayerVisibilty("text", false);
		buttonHolder.setLayerVisibilty("cooldown", true);
		getItem().getNinePatchById("coolDownPrg").setWidth(fullWidth);
	}
	
	public void showText() {
		buttonHolder.setLayerVisibilty("text", true);
		buttonHolder.setLayerVisibilty("cooldown", false);
	}
	
	public void startCooldown(long timeRemaining) {
		buttonHolder.setLayerVisibilty("text", false);
		buttonHolder.setLayerVisibilty("cooldown", true);
		
		getItem().getLabelById("timeLeft").setText(TimeFormat.formatDuration(timeRemaining));
		// The width is remaining over total times full width; e.g. 30 left of 60 with a 200-wide
		// bar gives 100, so timeRemaining and the spell's cooldown must use the same unit.
		barWidth = ((float)timeRemaining / cooldownTotal) * fullWidth;
		float height = getItem().getNinePatchById("coolDownPrg").getHeight();
		ImageResizeAction resizeAction = Actions.action(ImageResizeAction.class);
		resizeAction.setTargetSize(barWidth, height);
		resizeAction.setDuration(1f);
		// Clearing first keeps an earlier resize action from competing with the new one.
		getItem().getNinePatchById("coolDownPrg").clearActions();
		getItem().getNinePatchById("coolDownPrg").addAction(resizeAction);
	}
}
