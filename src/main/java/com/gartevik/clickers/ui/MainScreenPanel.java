/*
 * Binds the main screen composite to game state by finding child items by id, attaching button
 * scripts and listeners, and filling labels from save data and game state. init must run first,
 * because updateView, act and checkAffordability all read the composite and upgrade button it
 * stores. The panel also acts as the player's own companion provider, exposing the player's
 * skills, unlock flags and click level. Every listener gets the panel and reaches the game through
 * its game field.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.data.CompanionVO;
import com.gartevik.clickers.data.PurseBoosterVO;
import com.gartevik.clickers.data.SkillVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.selection.NumberFormatter;
import com.gartevik.clickers.selection.Platform;
import com.gartevik.clickers.selection.TimeFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Main game screen panel. init wires the buttons and the five skill slots, updateView redraws the
 * click-upgrade and skill display, and act updates the reset button and chest info every frame.
 */
public class MainScreenPanel implements CompanionProvider, IScript {


	/**
	 * Wraps the upgradeClickBtn composite; updateView resets its cost, and checkAffordability
	 * compares gold against that cost.
	 */
	public SpellCostLockScript upgradeButton;
	public CompositeItem achievementsButton;
	public CompositeItem leaderboardButton;
	public CompositeItem nearbyItem;
	public LoadingScript nearbyToggle;
	public SimpleButtonScript chestButton;
	public ArrayList<CompositeItem> skillItems;
	public SimpleButtonScript resetButton;
	public CompositeItem questItem;
	private CompositeItem composite;
	/**
	 * True while the upgrade highlight may be shown again; it is cleared once shown and set again
	 * when gold drops below the cost.
	 */
	private boolean highlightReady = true;
	private ClickListener clickListener;

	/**
	 * Package-visible so the listener classes can reach the game through panel.game.
	 */
	GameStage game;

	public MainScreenPanel(GameStage game) {
		this.game = game;

	}

	@Override
	public void init(CompositeItem composite) {
		this.composite = composite;
		// updateView below needs upgradeButton and composite already set, because it writes the
		// button's cost label and cost.
		upgradeButton = ScriptAttachers.attachSpellCostLockScript(composite.getCompositeById("upgradeClickBtn"));
		upgradeButton.setTextEffect(2);
		updateView();
		clickListener = new ClickDamageUpgradeListener(this);
		upgradeButton.addListener(clickListener);
		skillItems = new ArrayList<CompositeItem>();
		// Skill slots are fetched by the ids skill0 to skill4, matching the indexes updateView
		// uses for playerSkills.
		for (int i = 0; i < 5; i++) {
			composite.getCompositeById("skill" + i).addListener(new PlayerSkillClickListener(this));
			skillItems.add(composite.getCompositeById("skill" + i));
		}
		composite.getImageById("img").addListener(new MainImageClickListener(this));

		achievementsButton = composite.getCompositeById("achievementsBtn");

		SimpleButtonScript.selfInit(achievementsButton);
		achievementsButton.addListener(new AchievementsClickListener(this));

		leaderboardButton = composite.getCompositeById("leaderboardBtn");

		SimpleButtonScript.selfInit(leaderboardButton);
		leaderboardButton.addListener(new LeaderboardClickListener(this));

		nearbyItem = composite.getCompositeById("nearbyBtn");
		nearbyToggle = LoadingScript.attach(nearbyItem);

		nearbyToggle.addListener(new NearbyClickListener(this)
		);

		questItem = composite.getCompositeById("questBtn");
		SimpleButtonScript.selfInit(questItem);
		questItem.addListener(new QuestClickListener(this)
		);

		// On iOS these three buttons are removed after their listeners are attached, so they never
		// appear there.
		if (game.game.platform == Platform.IOS) {
			achievementsButton.remove();
			leaderboardButton.remove();
			questItem.remove();
		}

		initChestButton();
		initResetButton();

	}

	public void updateView() {

		// The next upgrade's cost is looked up by clickLevel in clickDamageCost, so clickLevel
		// must stay below the table length.
		BigDecimal clickUpgradeCost = new BigDecimal(game.saveData.clickDamageCost[game.game.saveData.clickLevel]);
		upgradeButton.getItem().getLabelById("cost").setText(NumberFormatter.abbreviate(clickUpgradeCost));
		upgradeButton.setCost(clickUpgradeCost);
		// Damage is rounded up to a whole number before formatting, so 12.3 becomes 13.
		BigDecimal currDmg = game.gameState.getClickDamage().setScale(0, RoundingMode.UP);
		composite.getLabelById("currDmg").setText(NumberFormatter.abbreviate(currDmg));
		composite.getLabelById("clickLvlNum").setText("" + getIndex());
		composite.getLabelById("lvlNum").setText("" + game.gameState.getLevel());
		// Ascension is stored zero-based and shown one-based, so 0 reads "# 1".
		composite.getLabelById("ascentionNum").setText("# "
				+ (game.game.saveData.ascension + 1));
		// The upgrade button and next-damage text are hidden once the next level is the last
		// index; with 50 costs this happens at clickLevel 48.
		if (game.game.saveData.clickLevel + 1 == game.saveData.clickDamageCost.length - 1) {
			upgradeButton.getItem().setVisible(false);
			composite.getLabelById("nextDmg").setText("");
			composite.getLabelById("nextDmgTextLbl").setText("");
		} else {
			BigDecimal nextDmg = game.gameState.getNextClickDamage().setScale(0, RoundingMode.UP);
			composite.getLabelById("nextDmg").setText(NumberFormatter.abbreviate(nextDmg));
		}

		// Names and descriptions are localized again on every redraw with one-based keys, so skill
		// 0 uses TEXT_CHAR_SKILL_HEAD_1.
		for (int i = 0; i < game.saveData.playerSkills.size(); i++) {
			SkillVO skill = game.saveData.playerSkills.get(i);
			skill.name = LabelLocalizer
					.translate("TEXT_CHAR_SKILL_HEAD_" + (i + 1));
			skill.description = LabelLocalizer
					.translate("TEXT_CHAR_SKILL_DESC_" + (i + 1));
			if (skill != null) {
				ImageItem img = composite
						.getCompositeById("skill" + (i))
						.getImageById("img");
				// The image takes the region's natural size and is centered in its slot with scale
				// counted in: a 100-wide slot and a 40-wide image at scale 1 give x = 30.
				TextureRegion tx = game.sceneLoader.getRm().getTextureRegion(
						skill.graphicId);
				img.setDrawable(new SpriteDrawable(new Sprite(tx)));
				img.setWidth(tx.getRegionWidth());
				img.setHeight(tx.getRegionHeight());
				img.setX(composite.getCompositeById(
						"skill" + (i)).getWidth() / 2f - img.getWidth()
						* img.getScaleX() / 2f);
				img.setY(composite.getCompositeById(
						"skill" + (i)).getHeight() / 2f - img.getHeight()
						* img.getScaleY() / 2f);
				// locked skills are drawn semi-transparent
				if (!game.game.saveData.skillUnlock[i]) {
					img.getColor().a = .4f;
				} else {
					img.getColor().a = 1f;
				}
			}
		}
	}

	private void initResetButton() {
		resetButton = SimpleButtonScript.selfInit(composite.getCompositeById("resetGameBtn"));
		// Existing listeners are cleared so that only the ResetButtonListener reacts to clicks.
		resetButton.clearListeners();
		resetButton.addListener(new ResetButtonListener(this) 
		);
	}


	public void initChestButton() {
		chestButton = SimpleButtonScript.selfInit
				(composite.getCompositeById("openChestBtn"));
		chestButton.clearListeners();
		chestButton.addListener(new ChestClickListener(this) 
		);
	}

	public void updateChestInfo() {
		LabelItem txfld = composite.getLabelById("chestTimeLabel");

		int size = 1;
		PurseBoosterVO chest = null;
		chest = game.gameState.getActiveBooster();
		// An infinite chest overrides any booster: both the panel's icon and the gold purse's icon
		// switch to the infinite texture.
		if (game.game.saveData.isChestInfinite) {
			txfld.setText(LabelLocalizer.translate("TEXT_INFINITE_CHEST_INFO"));
			composite.getLabelById("boosterSizeLbl").setText("");
			Image drawable = new Image(game.gameResources.getTextureRegion("infiniteChest"));
			composite.getImageById("chestIcon").setDrawable(drawable.getDrawable());
			game.sceneLoader
					.getRoot()
					.getCompositeById("goldContainer")
					.getCompositeById("goldPurse")
					.getCompositeById("chestIcon")
					.getImageById("icon").setDrawable(drawable.getDrawable());

		} else {

			if (chest == null) {
				size = 1;
				txfld.setText(LabelLocalizer
						.translate("TEXT_YOU_HAVE_NO_BOOSTER_ACTIVATED"));

			} else {
				// The multiplier comes from the booster's booster field, so a value of 3 is shown
				// as x3.
				size = game.gameState
						.getActiveBooster().booster;
				txfld.setText(LabelLocalizer.translate("TEXT_BOOSTER_EXPIRES")
						+ TimeFormat.formatDuration(game.gameState.getPurseBoosterRemaining()));
			}
			
		
				if (size == 1) {
					composite.getLabelById("boosterSizeLbl").setText("");
				} else {
					// Only a tenfold booster swaps in the magic chest icon; any other size leaves
					// the current icon as it is.
					if (size == 10) {
						Image drawable = new Image(game.gameResources.getTextureRegion("magicchest"));
						composite.getImageById("chestIcon").setDrawable(drawable.getDrawable());

					}
					composite.getLabelById("boosterSizeLbl").setText("x" + String.valueOf(size));
				}

	}
	}

	@Override
	public void dispose() {

	}

	@Override
	public void act(float delta) {
		// Runs every frame, so the level label follows level changes without a full updateView.
		composite.getLabelById("lvlNum").setText("" + game.gameState.getLevel());

		// The restart layer and the reset button are enabled only above level 100 while ascensions
		// remain; at exactly level 100 they stay hidden.
		if ((game.gameState.getLevel() > 100 && game.game.saveData.ascension < game.saveData.maxAscension) ){
			composite.setLayerVisibilty("restartGame", true);
			composite.getCompositeById("resetGameBtn").setTouchable(Touchable.enabled);
		} else {
			composite.setLayerVisibilty("restartGame", false);
			composite.getCompositeById("resetGameBtn").setTouchable(Touchable.disabled);
		}

		// Chest info is rebuilt every frame so the booster countdown stays current.
		updateChestInfo();

		
	}


	public void checkAffordability() {
		BigDecimal curGold = game.gameState.getGold().add(game.gameState.getPurseGold());
		// When highLights[0] is true, the tab highlight is neither shown nor hidden, but the lock
		// update below still runs.
		if (!game.game.saveData.highLights[0]) {
			// BigDecimal.compareTo returns 0 or 1 when gold is at least the cost, so an exact
			// amount counts as affordable.
			if (curGold.compareTo(upgradeButton.cost) == 0 || curGold.compareTo(upgradeButton.cost) == 1) {
				// can afford
				if (!game.menuVisible && !game.bossWinDialog.visible) {
					// highlightReady shows the highlight once per change from unaffordable to
					// affordable. If a menu or the boss win dialog blocks it, the flag stays true
					// and the highlight appears after they close.
					if (highlightReady) {

						highlightReady = false;
						game.tabsController.showHighlight(game.tabsController.highlight);
					}
				}

			} else {
				// can't afford
				highlightReady = true;
				game.tabsController.hideHighlight(game.tabsController.highlight);
			}
		}

		upgradeButton.updateLock(curGold);
	}


	@Override
	public void refresh() {
		// Unlike updateView, this reloads the game state before redrawing.
		game.gameState.recalculateStats();
		updateView();
	}

	@Override
	public CompanionVO getCompanion() {
		// A new CompanionVO is built on each call, and its skills field refers to the saved
		// playerSkills list itself.
		CompanionVO vo = new CompanionVO();
		vo.skills = game.saveData.playerSkills;
		vo.name = LabelLocalizer.translate("TEXT_MIGHTY_PLAYER_YOU");
		vo.description = LabelLocalizer.translate("TEXT_MIGHTY_PLAYER_DESC");
		vo.graphic = "yourHero";
		return vo;
	}

	@Override
	public boolean[] getUnlockFlags() {
		// Returns the save data's own array, so a caller that writes to it changes the saved
		// unlock flags.
		return game.game.saveData.skillUnlock;
	}

	@Override
	public int getIndex() {
		return game.game.saveData.clickLevel;
	}

	public ClickListener getClickListener() {
		return clickListener;
	}

	@Override
	public GameStage getGame() {
		return game;
	}

}
