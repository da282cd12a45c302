/*
 * Script for the tab buttons. It records the holder item, sets the optional label from the item's
 * "text" custom variable, and adds a TabButtonTouchListener that tracks presses. Each act call
 * shrinks the "icon" image by 0.05 while the button is down and restores its initial scale
 * otherwise. armed and locked are shared with the touch listener: a long drag disarms a press, and
 * a locked button ignores presses and shows its "locked" layer.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class TabButtonScript extends SimpleButtonScript {

	boolean armed;

	private ClickListener touchListener;

	private float normalScale;
	private float pressedScale;
	boolean locked;

	public TabButtonScript() {
		touchListener = new TabButtonTouchListener(this);
	}

	@Override
	public void init(CompositeItem item) {
		buttonHolder = item;
		String btnText = buttonHolder.getCustomVariables().getStringVariable("text");

		if (buttonHolder.getLabelById("text") != null) {
			if (btnText != null) buttonHolder.getLabelById("text").setText(btnText);

			buttonHolder.getLabelById("text").setAlignment(Align.center);
			origTextY = buttonHolder.getLabelById("text").getY();
			origTextScaleX = buttonHolder.getLabelById("text").getScaleX();
			origTextScaleY = buttonHolder.getLabelById("text").getScaleY();
		}
		buttonHolder.addListener(touchListener);
		normalScale = buttonHolder.getImageById("icon").getScaleX();
		// If the icon starts at scale 1, a press shows it at 0.95.
		pressedScale = buttonHolder.getImageById("icon").getScaleX() - 0.05f;

	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// isDown is set and cleared by TabButtonTouchListener, so the icon scale follows the
		// finger.
		if (isDown) {
			buttonHolder.getImageById("icon").setScale(pressedScale);
		} else {
			buttonHolder.getImageById("icon").setScale(normalScale);
		}
	}

	public static TabButtonScript attach(CompositeItem item) {
		TabButtonScript self = new TabButtonScript();
		item.addScript(self);
		return self;
	}

	protected void arm() {
		armed = true;
	}

	protected void disarm() {
		armed = false;
	}

	public CompositeItem getHolder() {
		return buttonHolder;
	}

	public ClickListener getClickListener() {
		return touchListener;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
		if (locked) {
			getItem().setLayerVisibilty("locked", true);
		} else {
			getItem().setLayerVisibilty("locked", false);
		}
	}
}
