/*
 * Shows a dialog of six booster slots that reports the current purse, its boosted capacity and the
 * active booster, and passes a tap on any slot to a BoosterSlotListener with that slot's index, 0
 * to 5. init looks up the slots by id and attaches the listeners once, while show refills the
 * labels and chest picture from game state on every opening. When layoutMode is 2, show builds an
 * ItemNode navigation tree on first use and makes it active, and hide clears the active group.
 * Showing also records this dialog as game.abilityDialog.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasSprite;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gartevik.clickers.data.PurseBoosterVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.selection.NumberFormatter;
import com.gartevik.clickers.selection.TimeFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

public class BoosterSelectDialog extends BaseActorScript {
    private CompositeItem slot1;
    private CompositeItem slot2;
    private CompositeItem slot3;
    private CompositeItem slot4;
    private CompositeItem slot5;
    private CompositeItem infiniteSlot;

    private ItemNode inputGroup;

    /**
     * Registers this script on the composite and adds the composite to the stage. The slot fields
     * stay null until init runs, and buildInputGroups hands them to the nodes, so init must come
     * before the first show.
     */
    public BoosterSelectDialog(GameStage stage, CompositeItem root) {
        super(stage);
        root.addScript(this);
        stage.addActor(root);
    }

    @Override
    public void init(CompositeItem root) {
        super.init(root);

        // The index given to each listener below is also its position in saveData.purseBoosters
        // when it is clicked, so the infinite slot maps to entry 5.
        slot1 = root.getCompositeById("booster1");
        slot2 = root.getCompositeById("booster2");
        slot3 = root.getCompositeById("booster3");
        slot4 = root.getCompositeById("booster4");
        slot5 = root.getCompositeById("booster5");
        infiniteSlot = root.getCompositeById("boosterInfinite");

        slot1.addListener(new BoosterSlotListener(this, 0));
        slot2.addListener(new BoosterSlotListener(this, 1));
        slot3.addListener(new BoosterSlotListener(this, 2));
        slot4.addListener(new BoosterSlotListener(this, 3));
        slot5.addListener(new BoosterSlotListener(this, 4));
        infiniteSlot.addListener(new BoosterSlotListener(this, 5));
    }

    @Override
    public void hide() {
        super.hide();
        // The nodes built in show are kept for the next opening. Hiding only drops the active
        // selection.
        if(game.game.viewport.layoutMode == 2) {
            releaseInputGroups();
        }
    }

    @Override
    public void show() {
        super.show();

        if(game.game.viewport.layoutMode == 2) {
            // inputGroup stays non-null after the first build, so the tree is created once and
            // reused on later openings.
            if(inputGroup == null) buildInputGroups();
            game.multiplayer.setActiveGroup(inputGroup);
        }

        game.abilityDialog = this;

        LabelLocalizer.setTranslatedWithArgs(item.getLabelById("currentPurseSize"), "LABEL_N_GOLD", NumberFormatter.abbreviate(game.gameState.getPurse()));
        LabelLocalizer.setTranslatedWithArgs(item.getLabelById("boostedSize"), "LABEL_N_G", NumberFormatter.abbreviate(game.gameState.getPurseCapacity()));

        LabelItem boosterTimeLabel = item.getLabelById("boosterTimeLbl");
        PurseBoosterVO vo = game.gameState.getActiveBooster();
        // Defaults to 1, so boosterX reads "1" when no booster is active. Otherwise it shows the
        // active booster's multiplier, for example "10".
        int boosterN = 1;
        if(vo == null) {
            LabelLocalizer.setTranslated(boosterTimeLabel, "TEXT_YOU_HAVE_NO_BOOSTER_ACTIVATED");
        } else {
            boosterN = game.gameState.getActiveBooster().booster;
            LabelLocalizer.setTranslatedWithArgs(boosterTimeLabel, "TEXT_CHEST_EXPIRES_N", TimeFormat.formatDuration(game.gameState.getPurseBoosterRemaining()));

            //get image
            ImageItem img = item.getImageById("boosterImg");
            TextureAtlas.AtlasRegion r;
            // A booster value of 10 picks the magicchest region, and any other value picks chest.
            // The picture changes only when a booster is active, so with none active boosterImg
            // keeps its previous drawable.
            if(vo.booster == 10) {
                r = game.sceneLoader.getRm().getTextureRegion("magicchest");
            } else {
                r = game.sceneLoader.getRm().getTextureRegion("chest");
            }
            img.setDrawable(new TextureRegionDrawable(new AtlasSprite(r)));
        }

        LabelItem boosterX = item.getLabelById("boosterX");
        boosterX.setText(String.valueOf(boosterN));
    }

    /**
     * Builds one parent node with seven children: the six slots and the close button. The slots
     * form a chain. Each slot's first neighbour is the previous slot and its third is the next
     * one, and every other neighbour is the close button. For example, slot 3 links to slots 2 and
     * 4, the first slot's first neighbour is the close button, and so is the last slot's third.
     * The close button's first neighbour is slot 5, and its others are slot 1.
     */
    private void buildInputGroups() {
        inputGroup = new ItemNode("chestGroup", game.multiplayer);
        ItemNode slot1Group = new ItemNode("chestBooster1", game.multiplayer);
        ItemNode slot2Group = new ItemNode("chestBooster2", game.multiplayer);
        ItemNode slot3Group = new ItemNode("chestBooster3", game.multiplayer);
        ItemNode slot4Group = new ItemNode("chestBooster4", game.multiplayer);
        ItemNode slot5Group = new ItemNode("chestBooster5", game.multiplayer);
        ItemNode slot6Group = new ItemNode("chestBooster6", game.multiplayer);
        ItemNode closeBtnGroup = new ItemNode("chestCloseBtnGroup", game.multiplayer);

        inputGroup.addChild(slot1Group);
        inputGroup.addChild(slot2Group);
        inputGroup.addChild(slot3Group);
        inputGroup.addChild(slot4Group);
        inputGroup.addChild(slot5Group);
        inputGroup.addChild(slot6Group);
        inputGroup.addChild(closeBtnGroup);

        slot1Group.setItem(slot1);
        slot2Group.setItem(slot2);
        slot3Group.setItem(slot3);
        slot4Group.setItem(slot4);
        slot5Group.setItem(slot5);
        slot6Group.setItem(infiniteSlot);
        // closeButton is not set in this class; it comes from the BaseActorScript superclass.
        closeBtnGroup.setItem(closeButton.getItem());

        slot1Group.setSlots(closeBtnGroup, closeBtnGroup, slot2Group, closeBtnGroup);
        slot2Group.setSlots(slot1Group, closeBtnGroup, slot3Group, closeBtnGroup);
        slot3Group.setSlots(slot2Group, closeBtnGroup, slot4Group, closeBtnGroup);
        slot4Group.setSlots(slot3Group, closeBtnGroup, slot5Group, closeBtnGroup);
        slot5Group.setSlots(slot4Group, closeBtnGroup, slot6Group, closeBtnGroup);
        slot6Group.setSlots(slot5Group, closeBtnGroup, closeBtnGroup, closeBtnGroup);
        closeBtnGroup.setSlots(slot5Group, slot1Group, slot1Group, slot1Group);
    }

    /**
     * Clears only the active selection. The built tree stays in inputGroup so that show can reuse
     * it.
     */
    private void releaseInputGroups() {
        if(inputGroup != null) {
            game.multiplayer.clearActive();
        }
    }
}
