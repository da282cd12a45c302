/*
 * Applies poison damage to the current mob every half second. The toxic item is built in the
 * constructor and attached in init. tick runs at once and then re-queues itself through
 * ToxicTickAction after a 0.5 s delay. The first tick that finds a valid fight starts the flask
 * animation, and after ToxicAnimListener shows the cloud, each tick also floats a red damage
 * label. dispose fades the item out and removes it.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.NumberFormatter;

import java.math.BigDecimal;

public class ToxicScript extends ItemScript {
	protected AnimationStateListener listener;
	CompositeItem toxicItem;
	boolean cloudShown;
	private boolean initialized;

	AnimationState animState;

	public ToxicScript(GameStage game) {
		super(game);
		this.game = game;
		toxicItem = game.sceneLoader.getLibraryAsActor("toxicAnimItem");
	}

	public void init(CompositeItem item) {
		super.init(item);

		item.addActor(toxicItem);
		tick();
	}

	final void tick() {
		// Ticks with no location or mob, an adventure without its location, an active farming or
		// adventure controller, or an expired tooLongTimer deal no damage but still re-queue, so
		// damage resumes when the fight does.
		if (game.currentLocation == null
				|| (game.adventureMode && game.currentAdventureLocation == null)
				|| game.currentMob == null
				|| game.farmingController.active
				|| game.adventureController.active
				|| game.tooLongTimer.expired) {
		} else {
			// initialized makes the flask animation start only once, on the first tick that passes
			// the checks.
			if (!initialized) {
				startAnimation();
				initialized = true;
			}

			toxicItem.setPosition(game.dungeonHelper.getScreenWidth() / 2, game.currentLocation.getActor().getY());

			// Each tick takes one hundredth of maximum health; a mob with 5000 maximum health
			// loses 50 per tick, or 100 per second.
			BigDecimal damage = game.currentMob.getMaxHealth().divide(new BigDecimal(100));
			game.currentMob.setHealth(game.currentMob.getHealth().subtract(damage));

			if (cloudShown) {
				showDamageLabel(damage);
			}
		}

		// The next tick is queued whichever branch ran above, so the loop continues while the item
		// keeps acting.
		toxicItem.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new ToxicTickAction(this))));
	}

	private void showDamageLabel(BigDecimal value) {
		CompositeItem ci = game.sceneLoader.getLibraryAsActor("healWithLabel");
		// Labels appear at a random x up to one item width on either side of the toxic item's
		// origin.
		ci.setPosition(MathUtils.random(-toxicItem.getWidth(), toxicItem.getWidth()), 0);
		toxicItem.addActor(ci);

		// When the abbreviated value reads "0", the raw BigDecimal is shown instead, so small
		// damage still displays a number.
		ci.getLabelById("lbl").setText("-" + (NumberFormatter.abbreviate(value).equals("0") ? value + "" : NumberFormatter.abbreviate(value)));
		ci.getLabelById("lbl").setColor(Color.RED);

		// Each label rises 100 scaled units over one second, and RemoveItemAction then removes it.
		ci.addAction(Actions.sequence(Actions.moveBy(0, 100 * toxicItem.mulY, 1), Actions.run(new RemoveItemAction(this, ci))));
	}

	private void startAnimation() {
		toxicItem.setVisible(true);

		animState = toxicItem.getSpineActorById("animation").getState();
		animState.setAnimation(0, "colba", false);

		listener = new ToxicAnimListener(this);
		animState.addListener(listener);
	}

	@Override
	public void act(float delta) {
		// Hiding when menu showing
		if (game.menuVisible) toxicItem.setVisible(false);
	}

	@Override
	public void dispose() {
		toxicItem.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new RemoveToxicAction(this))));
	}
}
