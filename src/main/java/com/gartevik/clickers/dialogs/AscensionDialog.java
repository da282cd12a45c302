/*
 * Ascension dialog in which the player holds the OK button for five seconds to reset progress in
 * exchange for five runes and one more ascension. VortexButtonListener starts progress on press
 * and clears it on release, and act advances it each frame, drives the bar and particle layer, and
 * ascends once it reaches five. When layoutMode is 2, show activates a cached selection group and
 * hide clears it.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.Image9patchItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class AscensionDialog extends BaseActorScript {
    /**
     * Grows by delta from the 0.01 start value; zero means idle, and act advances it only while it
     * is above zero.
     */
    float progress;
    Sound vortexSound;

    private SimpleButtonScript okButton;
    private Image9patchItem progressBar;
    private float barFullWidth;

    private ItemNode dialogGroup;

    public AscensionDialog(GameStage game, CompositeItem item) {
        super(game);
        item.addScript(this);
        game.addActor(item);
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);

        okButton = SimpleButtonScript.selfInit(item.getCompositeById("okBtn"));
        progressBar = okButton.getItem().getNinePatchById("prg");

        // Captured at init, before act ever sets the bar to width 0 while idle.
        barFullWidth = progressBar.getWidth();

        okButton.addListener(new VortexButtonListener(this));
    }

    @Override
    public void hide() {
        super.hide();

        if (game.game.viewport.layoutMode == 2) {
            closeDialog();
        }
    }

    @Override
    public void show(){
        // The ascension count indexes the companion list, so companions needs an entry at that
        // index whose ascensions list has at least two items.
        int companionId = game.game.saveData.ascension;

        Image hero
                =
                new Image(game.sceneLoader.getRm().getTextureRegion(game.saveData.companions.get(companionId).ascensions.get(1).graphic));

        item.getImageById("heroIcon").setDrawable(hero.getDrawable());

        super.show();

        if (game.game.viewport.layoutMode == 2) {
            if (dialogGroup == null) {
                buildDialog();
            }

            game.multiplayer.setActiveGroup(dialogGroup);
        }

        game.abilityDialog = this;
    }

    @Override
    public void act(float delta) {
        // while the button is held the bar fills over five seconds
        if (progress > 0) {
            progress += delta;
            item.setLayerVisibilty("particle", true);
            // Width grows linearly: after about 2.5 s held, progress is about 2.51 and the bar is
            // about half of barFullWidth, and at 5 it is full.
            progressBar.setWidth(progress * barFullWidth / 5.0F);
        }

        // The exact float compare holds because progress is only reset by assigning 0. This check
        // runs before completion, so the completing frame keeps the full bar and the next frame
        // clears it.
        if(progress == 0){
            item.setLayerVisibilty("particle", false);
            progressBar.setWidth(0);
        }

        // Order matters here. The runes and ascension change before saveNow so they are saved,
        // and progress is zeroed before hide.
        if (progress >= 5.0F) {
            game.savingSnapshot = true;
            game.game.saveData.resetDataFromGame(game.saveData);
            game.game.saveData.runes += 5;
            game.game.achievements.onRunesGained(5);
            game.game.saveData.ascension++;
            game.onAchievementsLoaded();

            game.gameState.saveNow();
            progress = 0;
            applyCompanionBonuses();

            hide();

            // Built after the increments, so the params carry the new rune total and ascension
            // count.
            game.game.analytics.trackEvent("Ascension", new AscensionAnalyticsParams(this));
            game.onAscended();
        }

        super.act(delta);
    }

    private void applyCompanionBonuses() {
        for (int i = 0; i < game.saveData.companions.size(); i++) {
            game.saveData.companions.get(i).adjust(game.game.saveData);
        }
        game.tabsController.refreshTabs();
    }

    private void buildDialog() {
        dialogGroup = new ItemNode("restartGameDialogGroup", game.multiplayer);

        ItemNode okBtnGroup = new ItemNode("restartGameDialogOkBtnGroup", game.multiplayer);
        ItemNode closeBtnGroup = new ItemNode("restartGameDialogCloseBtnGroup", game.multiplayer);

        dialogGroup.addChild(okBtnGroup);
        dialogGroup.addChild(closeBtnGroup);

        okBtnGroup.setItem(okButton.getItem());
        closeBtnGroup.setItem(closeButton.getItem());

        okBtnGroup.setSlots(closeBtnGroup, closeBtnGroup, closeBtnGroup, closeBtnGroup);
        closeBtnGroup.setSlots(okBtnGroup, okBtnGroup, okBtnGroup, okBtnGroup);
    }

    private void closeDialog() {
        if (dialogGroup != null) {
            game.multiplayer.clearActive();
        }
    }
}
