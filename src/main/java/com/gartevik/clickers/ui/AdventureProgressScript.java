/*
 * Adventure entry that is shown as in progress. Its init sets the name through the base class,
 * then starts two endless animations and adds a click listener. The animations loop because the
 * last action of each sequence is a runnable that calls the same animate method again. Nothing in
 * dispose stops these actions, so they run as long as the actors do.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.clickers.data.adventures.AdventureVO;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.IScript;

public class AdventureProgressScript extends AdventureBaseScript implements IScript
{
	public AdventureProgressScript(GameStage game, AdventureVO vo, int index)
	{
		super(game, vo, index);
	}

	@Override
	public void init(CompositeItem item)
	{
		super.init(item);
		CompositeItem progressImage = item.getCompositeById("progressImage");
		ImageItem circle = item.getImageById("circle");
		// Each half of a cycle takes the given duration, so the progress bar loops every 5 s and
		// the circle every 1 s.
		this.animateProgress(progressImage, 2.5f);
		this.animateImage(circle, 0.5f);
		this.addClickListener();
	}

	// loops by re-scheduling itself at the end of each cycle
	void animateImage(final ImageItem image, final float duration) {
		image.addAction(
			Actions.sequence(
				Actions.fadeOut(duration),
				Actions.fadeIn(duration),
				Actions.run(
					new AdventureImageRunnable(this, image, duration)
				)
			)
		);
	}

	// loops by re-scheduling itself at the end of each cycle
	void animateProgress(final CompositeItem progressImage, final float duration)
	{
		// The stretch target is read from the current scale when the sequence is queued. Starting
		// at scale 1, each cycle stretches x from 1 to 7 and back to 1. If x starts elsewhere,
		// only the first target differs, because every later cycle starts from 1.
		progressImage.addAction(Actions.sequence(
				Actions.scaleTo(
						progressImage.getScaleX() * 7f,
						progressImage.getScaleY(),
						duration,
						Interpolation.pow2
				),
				Actions.scaleTo(
						1f,
						progressImage.getScaleY(),
						duration,
						Interpolation.pow2
				),
				Actions.run(
						new AdventureProgressRunnable(this, progressImage, duration)
				)
		));
	}

	private void addClickListener() {
		// Needs item, so this must run after super.init.
		this.item.addListener(new AdventureProgressClickListener(this));
	}

	@Override
    public void dispose() {
    }

	@Override
	public void act(float delta) {
	}

	@Override
	public int getIndex() {
		return this.index;
	}

	@Override
	public CompositeItem getItem() {
		return this.item;
	}
}
