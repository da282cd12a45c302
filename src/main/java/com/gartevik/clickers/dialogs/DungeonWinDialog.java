/*
 * Shows the reward for a beaten dungeon: labels for the dungeon number, gold, trophy and spell,
 * plus leaderboard, share and trophy buttons handled by the listener classes beside it. show()
 * fills the labels, attaches a fresh trophy actor and raises dialogOpen. hide() detaches the actor
 * and, while dialogOpen is set, ends the dungeon, returns to the game state's level location and
 * gives a spell to the rage state. When viewport.layoutMode is 2, show() activates an ItemNode
 * selection tree built on first use, and hide() clears it. init() must run before show().
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.selection.NumberFormatter;
import com.gartevik.clickers.selection.Platform;
import com.gartevik.clickers.selection.UiCallback;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class DungeonWinDialog extends BaseActorScript {

    /**
     * Set by show(); hide() runs its end-of-dungeon steps only while this is true.
     */
    private boolean dialogOpen;
    /**
     * fillLabels() loads a new library actor into this on each call; hide() removes it so repeated
     * shows do not stack trophies inside trophyCircle.
     */
    private CompositeItem trophyActor;
    private ItemNode dialogGroup;
    private SimpleButtonScript leaderboardBtn;
    private SimpleButtonScript shareBtn;
    private SimpleButtonScript trophyBtn;

    public DungeonWinDialog(GameStage gameStage, CompositeItem item) {
        super(gameStage);
        item.addScript(this);
        gameStage.addActor(item);
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);
        UiCallback social = this.game.game.socialCallback;
        // This is the listener of the tabs' extra button, not of the leaderboard button;
        // DungeonWinTrophyListener replays the trophy button's touches into it.
        ClickListener leaderboardListener = this.game.tabsController.extraButton.getClickListener();
        this.leaderboardBtn = SimpleButtonScript.selfInit(item.getCompositeById("leaderboardBtn"));
        this.shareBtn = SimpleButtonScript.selfInit(item.getCompositeById("shareBtn"));
        this.trophyBtn = SimpleButtonScript.selfInit(item.getCompositeById("trophyBtn"));
        this.leaderboardBtn.addListener(new DungeonWinLeaderboardListener(this));
        this.shareBtn.addListener(new DungeonWinShareListener(this));
        if (this.game.game.platform == Platform.IOS) {
            this.leaderboardBtn.getItem().remove();
            this.shareBtn.getItem().remove();
            // On iOS only the trophy button stays, centred and then shifted by 20 scaled units.
            // With stage width 480, button width 100 and mulX 1: x = 20 + (480 - 100) * 0.5 = 210.
            this.trophyBtn.getItem().setX(20.0f * this.trophyBtn.getItem().mulX + ((this.game.getWidth() - this.trophyBtn.getItem().getWidth()) * 0.5f));
        }
        this.trophyBtn.addListener(new DungeonWinTrophyListener(this, leaderboardListener));
        if (this.game.game.platform == Platform.IOS) {
            this.leaderboardBtn.getItem().remove();
        }
    }

    private void fillLabels() {
        // The saved dungeon level fills the number text and also selects the trophy key and
        // library entry, so level 3 reads TEXT_TROPHY_NAME_3 and loads the level-3 trophy graphic.
        LabelLocalizer.setTranslatedWithArgs(this.item.getLabelById("dungeonNumText"), "TEXT_DUNGEON_BEAT_N", "" + this.game.game.saveData.dungeonLvl);
        LabelLocalizer.setTranslatedWithArgs(this.item.getLabelById("goldLbl"), "LABEL_N_G", NumberFormatter.abbreviate(this.game.gameState.getCurrentDungeon().reward));
        LabelLocalizer.setTranslated(this.item.getLabelById("trophyLbl"), "TEXT_TROPHY_NAME_" + this.game.game.saveData.dungeonLvl);
        LabelLocalizer.setTranslated(this.item.getLabelById("spellLbl"), "TEXT_SPELLS_NAME_12");
        this.trophyActor = this.game.sceneLoader.getLibraryAsActor(this.game.gameState.getTrophyForDungeon(this.game.game.saveData.dungeonLvl).graphic);
        this.trophyActor.setLayerVisibilty("active", true);
        this.item.getCompositeById("trophyCircle").addActor(this.trophyActor);
    }

    @Override
    public void hide() {
        super.hide();
        if (this.game.game.viewport.layoutMode == 2) {
            this.closeDialogGroup();
        }
        if (this.trophyActor != null) {
            this.trophyActor.remove();
        }
        if (this.dialogOpen) {
            // once: a later hide (back key, another dialog) must not end a dungeon or give a spell again
            this.dialogOpen = false;
            // endDungeon runs before changeLocation, so getLevel() is read after the dungeon has
            // ended.
            this.game.endDungeon();
            this.game.changeLocation(this.game.gameState.getLevel());
            SpellVO spell = this.game.saveData.spells.get(11);
            this.game.rageState.addSpell(spell);
        }
    }

    @Override
    public void show() {
        super.show();
        this.fillLabels();
        if (this.game.game.viewport.layoutMode == 2) {
            if (this.dialogGroup == null) {
                this.createDialogGroups();
            }
            // The tree is built on the first show in this layout and reused afterwards; the
            // multiplayer selector's selectedItem is made visible along with it.
            this.game.multiplayer.setActiveGroup(this.dialogGroup);
            this.game.multiplayer.selectedItem.setVisible(true);
        }
        this.game.abilityDialog = this;
        this.dialogOpen = true;
    }

    /**
     * Uses closeButton from the base script, so init must have run first. Leaderboard, share and
     * trophy each name the other two plus close in their slots; close names leaderboard in three
     * slots and trophy in one.
     */
    private void createDialogGroups() {
        this.dialogGroup = new ItemNode("dungeonWinDialogGroup", this.game.multiplayer);
        ItemNode leaderboardGroup = new ItemNode("dungeonWinDialogLeaderboardBtnGroup", this.game.multiplayer);
        ItemNode shareGroup = new ItemNode("dungeonWinDialogShareBtnGroup", this.game.multiplayer);
        ItemNode trophyGroup = new ItemNode("dungeonWinDialogShowTrphiesBtnGroup", this.game.multiplayer);
        ItemNode closeGroup = new ItemNode("dungeonWinDialogCloseBtnGroup", this.game.multiplayer);
        this.dialogGroup.addChild(leaderboardGroup);
        this.dialogGroup.addChild(shareGroup);
        this.dialogGroup.addChild(trophyGroup);
        this.dialogGroup.addChild(closeGroup);
        leaderboardGroup.setItem(this.leaderboardBtn.getItem());
        shareGroup.setItem(this.shareBtn.getItem());
        trophyGroup.setItem(this.trophyBtn.getItem());
        closeGroup.setItem(this.closeButton.getItem());
        leaderboardGroup.setSlots(trophyGroup, closeGroup, shareGroup, closeGroup);
        shareGroup.setSlots(leaderboardGroup, closeGroup, trophyGroup, closeGroup);
        trophyGroup.setSlots(shareGroup, closeGroup, leaderboardGroup, closeGroup);
        closeGroup.setSlots(leaderboardGroup, leaderboardGroup, trophyGroup, leaderboardGroup);
    }

    private void closeDialogGroup() {
        if (this.dialogGroup != null) {
            this.game.multiplayer.clearActive();
        }
    }
}
