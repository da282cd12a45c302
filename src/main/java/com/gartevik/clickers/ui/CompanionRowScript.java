/*
 * Drives one companion row. It shows the level, portrait, cost and damage figures, runs the timed
 * hire of a level-0 companion, and keeps the upgrade button's lock in step with gold. init binds
 * the layout items and listeners, then calls updateView, which recomputes everything from save
 * data and finishes with refreshAffordability. A hire is started by startHiring and advanced each
 * frame by act, which reports to a HireProgressListener. Levels, skill unlocks and saved hire
 * progress live in the shared save data, indexed by companion id.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.clickers.data.CompanionVO;
import com.gartevik.clickers.data.SkillVO;
import com.gartevik.clickers.progress.PlayerProgress;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.selection.NumberFormatter;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.Image9patchItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class CompanionRowScript implements CompanionProvider, IScript {
    public LockedButtonScript upgradeButton;
    public SimpleButtonScript speedUpButton;
    public ArrayList<CompositeItem> skillButtons;
    public boolean hiring;
    /**
     * Not hired yet (level 0): the TV navigation then gives the row only its hire button
     * (SelectionHighlight.addHeroRow). Kept by refreshAffordability.
     */
    public boolean locked;
    /**
     * Hire duration, in the same units as act's delta. act divides by it to scale the bar and the
     * percentage.
     */
    int hireTime;
    /**
     * Elapsed hire time, seeded from saved progress and raised by delta each frame.
     * SpeedUpConfirmCallback sets it equal to hireTime to end a hire early.
     */
    float hireProgress;
    GameStage game;
    CompanionListScript companionList;
    PlayerProgress economy;
    CompanionVO companion;
    /**
     * Gets onProgress on every advancing frame and onFinished once. The callbacks used here write
     * that progress into the save data, so a rebuilt row can resume the hire.
     */
    HireProgressListener hireCallback;
    private CompositeItem item;
    private Image9patchItem progressBar;
    /**
     * Full bar width, read once in init before act shrinks the bar, so act can scale it by
     * progress over hireTime.
     */
    private float progressBarWidth;
    private Label progressText;
    // cleared once the upgrade becomes affordable so the tab switch happens only once
    private boolean canNotify = true;

    public CompanionRowScript(CompanionListScript companionList, CompanionVO companion) {
        this.companion = companion;
        // Localization keys use id + 1, so companion id 0 reads TEXT_COMPANION_NAME_1. The
        // translated text is written into the shared CompanionVO.
        this.companion.name = LabelLocalizer.translate("TEXT_COMPANION_NAME_" + (this.companion.id + 1));
        this.companion.description = LabelLocalizer.translate("TEXT_COMPANION_DESC_" + (this.companion.id + 1));
        this.game = companionList.getGame();
        this.economy = this.game.gameState;
        this.companionList = companionList;
        this.skillButtons = new ArrayList<>();
    }

    @Override
    public void init(CompositeItem root) {
        this.item = root;
        this.progressBar = root.getCompositeById("progressBar").getNinePatchById("progress");
        this.progressText = root.getCompositeById("progressBar").getLabelById("progressText");
        this.progressBarWidth = this.progressBar.getWidth();
        this.speedUpButton = SimpleButtonScript.selfInit(root.getCompositeById("speedUpBtn"));
        // The label shows 1, the number of runes SpeedUpConfirmCallback spends.
        this.speedUpButton.getItem().getLabelById("value").setText("1");
        this.speedUpButton.addListener(new SpeedUpClickListener(this));
        this.upgradeButton = ScriptAttachers.attachLockedButtonScript(root.getCompositeById("upgradeClickBtn"));
        this.upgradeButton.addListener(new UpgradeClickListener(this));
        root.getImageById("img").addListener(new CompanionCardClickListener(this));

        // The layout must hold slots skill0 to skill4; clicking one opens the same character info
        // as the portrait.
        for (int i = 0; i < 5; ++i) {
            this.skillButtons.add(root.getCompositeById("skill" + i));
            root.getCompositeById("skill" + i).addListener(new SkillClickListener(this));
        }

        // Runs last because it needs item, progressBar and upgradeButton, which are set above.
        this.updateView();
    }

    public void refreshAffordability() {
        // Affordability counts the wallet plus the purse.
        BigDecimal gold = this.game.gameState.getGold().add(this.game.gameState.getPurseGold());
        // Here rather than in updateView alone: the tabs refresh this after a hire finishes and
        // before the TV navigation rebuilds the hero rows.
        this.locked = this.game.game.saveData.companionLevels[this.companion.id] == 0;
        if (!this.game.game.saveData.highLights[1]) {
            // Together the two compareTo tests mean gold is below the threshold, which re-arms the
            // notice. With a threshold of 100, gold of 99 re-arms it. Gold of 100 or more switches
            // tabs once, if neither the menu nor the boss win dialog is showing. Otherwise
            // canNotify stays true and the switch waits for a later call.
            if (gold.compareTo(this.upgradeButton.threshold) != 0 && gold.compareTo(this.upgradeButton.threshold) != 1) {
                this.canNotify = true;
            } else if (!this.game.menuVisible && this.canNotify && !this.game.bossWinDialog.visible) {
                this.canNotify = false;
                this.game.tabsController.select(this.game.tabsController.defaultTab);
            }
        }

        // updateLock gets the same combined gold as the test above, so the lock and the tab switch
        // agree.
        this.upgradeButton.updateLock(gold);
    }

    public void updateView() {
        int level = this.game.game.saveData.companionLevels[this.companion.id];
        if (level > 0) {
            // The level layer is only ever switched on here, so it stays shown once a level
            // exists.
            this.item.setLayerVisibilty("levelNum", true);
        }

        LabelLocalizer.setTranslatedWithArgs(this.item.getLabelById("lvlNum"), "LABEL_LVL_N", "" + level);
        LabelLocalizer.setPlainText(this.item.getLabelById("name"), this.companion.name);
        TextureRegion region = this.game.sceneLoader.getRm().getTextureRegion(this.companion.graphic);
        this.item.getImageById("img").setDrawable(new SpriteDrawable(new Sprite(region)));
        this.item.getImageById("img").setWidth(region.getRegionWidth());
        this.item.getImageById("img").setHeight(region.getRegionHeight());
        // The cost is startingCost times costMultipliers[0..level], with the index capped at the
        // last entry. For example, startingCost 10, multipliers {2, 3, 4} and level 1 give 10 × 2
        // × 3 = 60.
        BigDecimal cost = new BigDecimal(this.companion.startingCost);

        for (int i = 0; i <= level && i <= this.companion.costMultipliers.length - 1; ++i) {
            cost = cost.multiply(new BigDecimal(this.companion.costMultipliers[i]));
        }

        // refreshAffordability reads this threshold when it locks the button and decides on the
        // tab switch.
        this.upgradeButton.setThreshold(cost);
        // Scale 0 rounded down drops the fraction for display.
        this.upgradeButton.getItem().getLabelById("cost").setText(NumberFormatter.abbreviate(cost.setScale(0, RoundingMode.DOWN)));
        BigDecimal currentDps = this.economy.getCompanionDps(this.companion.id);
        BigDecimal nextDps;
        if (level == 0) {
            // A level-0 companion has no current DPS to scale, so the next DPS is built from
            // startingDps × multipliers[0] × the companion's multiplier × the global multiplier.
            nextDps = (new BigDecimal(this.companion.startingDps)).multiply(new BigDecimal(this.companion.multipliers[level]).multiply(this.economy.companionMultipliers[this.companion.id]).multiply(this.economy.globalMultiplier));
            LabelLocalizer.setTranslated(this.upgradeButton.getItem().getLabelById("text"), "TEXT_COMPANION_HIRE_FOR");
            this.item.getImageById("bg").setColor(new Color(0.9529412F, 0.85490197F, 0.6F, 1.0F));
        } else {
            // The cap keeps the index inside multipliers, so higher levels keep applying the last
            // multiplier. It also lowers the level used by the max-level test below.
            if (level > this.companion.multipliers.length - 1) {
                level = this.companion.multipliers.length - 1;
            }

            nextDps = currentDps.multiply(new BigDecimal(this.companion.multipliers[level]));
            LabelLocalizer.setTranslated(this.upgradeButton.getItem().getLabelById("text"), "TEXT_UPGRADE");
            this.item.getImageById("bg").setColor(new Color(1.0F, 1.0F, 1.0F, 1.0F));
        }

        LabelLocalizer.setTranslated(this.speedUpButton.getItem().getLabelById("text"), "TEXT_SPEED_UP");
        LabelLocalizer.setTranslated(this.item.getLabelById("overlayText"), "TEXT_HERO_WAY");
        // A companion whose id is below the ascension count gets a gold tint. The same test
        // chooses tier 2 skill texts further down.
        if (this.companion.id < this.game.game.saveData.ascension) {
            this.item.getNinePatchById("bg").setColor(1.0F, 0.8F, 0.2F, 1.0F);
        }

        // Saved progress above zero resumes the hire when the view is rebuilt and no hire runs.
        // LevelUpCallback adds the level when the hire finishes.
        if (!this.hiring && this.game.game.saveData.heroHiring[this.companion.id] > 0.0F) {
            LevelUpCallback callback = new LevelUpCallback(this);
            this.startHiring(this.game.game.saveData.heroHiring[this.companion.id], this.companion.hireTime, callback);
        }

        this.item.getLabelById("currDps").setText(NumberFormatter.abbreviate(currentDps.setScale(0, RoundingMode.DOWN)));
        LabelLocalizer.setTranslated(this.item.getLabelById("currDpsDescLabel"), "TEXT_COMPANION_CURR_DPS");
        LabelLocalizer.setTranslated(this.item.getLabelById("nextDpsDescLbl"), "TEXT_COMPANION_NEXT_DPS");
        // level is now one past the level it was capped to. Reaching costMultipliers.length hides
        // the upgrade button and the next-DPS texts. With three cost multipliers, level 2 becomes
        // 3 and the row shows as maxed.
        ++level;
        if (level == this.companion.costMultipliers.length) {
            this.upgradeButton.getItem().setVisible(false);
            this.item.getLabelById("nextDps").setText("");
            this.item.getLabelById("nextDpsDescLbl").setText("");
        } else {
            this.item.getLabelById("nextDps").setText(NumberFormatter.abbreviate(nextDps.setScale(0, RoundingMode.DOWN)));
        }

        int tier;
        // The tier only changes the localization keys. For id 2, tier 1 and skill index 0, the key
        // is TEXT_COMPANION_CHAR_NAME_3_1_1.
        if (this.game.game.saveData.ascension > this.companion.id) {
            tier = 2;
        } else {
            tier = 1;
        }

        // The loop follows the companion's skill list, while init binds slot composites only for
        // skill0 to skill4.
        for (int i = 0; i < this.companion.skills.size(); ++i) {
            SkillVO skill = this.companion.skills.get(i);
            skill.name = LabelLocalizer.translate("TEXT_COMPANION_CHAR_NAME_" + (this.companion.id + 1) + "_" + tier + "_" + (i + 1));
            skill.description = LabelLocalizer.translate("TEXT_COMPANION_CHAR_DESC_" + (this.companion.id + 1) + "_" + tier + "_" + (i + 1));
            if (skill != null) {
                ImageItem skillImage = this.item.getCompositeById("skill" + i).getImageById("img");
                TextureRegion skillRegion = this.game.sceneLoader.getRm().getTextureRegion(skill.graphicId);
                skillImage.setDrawable(new SpriteDrawable(new Sprite(skillRegion)));
                skillImage.setWidth(skillRegion.getRegionWidth());
                skillImage.setHeight(skillRegion.getRegionHeight());
                // Centres the icon in its slot, using the sizes just taken from the texture
                // region.
                skillImage.setX(this.item.getCompositeById("skill" + i).getWidth() / 2.0F - skillImage.getWidth() / 2.0F);
                skillImage.setY(this.item.getCompositeById("skill" + i).getHeight() / 2.0F - skillImage.getHeight() / 2.0F);
                // Locked skills are drawn at 0.4 alpha and unlocked ones at full alpha.
                if (!this.game.game.saveData.companionSkillUnlock[this.companion.id][i]) {
                    skillImage.getColor().a = 0.4F;
                } else {
                    skillImage.getColor().a = 1.0F;
                }
            }
        }

        // Runs last so the lock uses the threshold set above.
        this.refreshAffordability();
    }

    /**
     * refresh rebuilds the whole list through companionList, whereas refreshView redraws only this
     * row.
     */
    @Override
    public void refresh() {
        this.companionList.reloadRows();
    }

    public void refreshView() {
        this.updateView();
    }

    @Override
    public void dispose() {
    }

    /**
     * Starts a hire or resumes one from the given progress. It shows the overlay and makes the
     * speed-up button touchable.
     */
    public void startHiring(float progress, int time, HireProgressListener callback) {
        this.hireProgress = progress;
        this.hireTime = time;
        this.hireCallback = callback;
        this.hiring = true;
        this.item.setLayerVisibilty("overlay", true);
        this.item.getCompositeById("speedUpBtn").setTouchable(Touchable.enabled);
        // The speed-up node is added only when TV navigation exists and has a group for this row.
        if (this.game.multiplayer != null && this.game.multiplayer.findGroup("heroRowGroup" + this.getCompanion().id) != null) {
            ItemNode speedUpNode = new ItemNode("speedUpGroup", this.game.multiplayer);
            speedUpNode.setItem(this.speedUpButton.getItem());
            this.game.multiplayer.findGroup("heroRowGroup" + this.getCompanion().id).addChild(speedUpNode);
            ItemNode previousNode;
            if (this.getCompanion().id == 0) {
                previousNode = this.game.multiplayer.getInteractiveLayerGroup();
            } else {
                previousNode = this.game.multiplayer.findGroup("heroRowGroup" + (this.getCompanion().id - 1));
            }

            // Two slots lead to the previous row's group (the interactive layer for companion 0)
            // and two lead to the companion tab group.
            speedUpNode.setSlots(previousNode, previousNode, this.game.multiplayer.getCompanionTabGroup(), this.game.multiplayer.getCompanionTabGroup());
            // Focus moves to the new node only for companion ids 5 and up; lower ids send focus to
            // the interactive layer.
            if (this.getCompanion().id >= 5) {
                this.game.multiplayer.setActiveGroup(speedUpNode);
            } else {
                this.game.multiplayer.setActiveGroup(this.game.multiplayer.getInteractiveLayerGroup());
            }
        }

    }

    @Override
    public void act(float delta) {
        // The hire advances only when there is no TV navigation or it has an active node, so it
        // pauses otherwise.
        if (this.game.multiplayer == null || this.game.multiplayer.getActiveNode() != null) {
            if (this.hiring) {
                // The test is strictly greater. Progress equal to hireTime gets one more delta,
                // and onFinished runs on the frame after that.
                if (this.hireProgress > this.hireTime) {
                    this.hiring = false;
                    this.hireProgress = 0.0F;
                    this.hireCallback.onFinished();
                } else {
                    this.hireProgress += delta;
                    // For example, hireTime 10, progress 2.5 and a bar width of 200 give a width
                    // of 50 and a text of 25 followed by the percent label.
                    this.progressBar.setWidth(this.hireProgress * this.progressBarWidth / this.hireTime);
                    this.progressText.setText((int) (100.0F / this.hireTime * this.hireProgress) + " " + LabelLocalizer.translate("TEXT_PERCENT"));
                    this.hireCallback.onProgress(this.hireProgress);
                }

            }
        }
    }

    @Override
    public CompanionVO getCompanion() {
        return this.companion;
    }

    /**
     * Returns the save data's own array, so writes through it change the save.
     */
    @Override
    public boolean[] getUnlockFlags() {
        return this.game.game.saveData.companionSkillUnlock[this.companion.id];
    }

    /**
     * Returns the saved level, not the row's position in the list.
     */
    @Override
    public int getIndex() {
        return this.game.game.saveData.companionLevels[this.companion.id];
    }

    @Override
    public GameStage getGame() {
        return this.game;
    }
}
