/*
 * Shows the adventure offer dialog: init finds the trial, buy and play buttons, wires their
 * listeners and loads the background art. show(adventureId, mode) then fills in the price, the
 * reward spell icon and the level count, and picks which buttons appear. In layoutMode 2 it also
 * builds ItemNode focus groups on the first show, enables the ones that match the mode and hands
 * the active group to game.multiplayer; hide releases it. A play tap goes through handlePlayTap,
 * which on TV may end a nearby session before confirmPlay leaves the current adventure or location
 * with a ReloadAdventureTask.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.LabelLocalizer;

/**
 * Dialog for buying, trying or playing an adventure. With layoutMode 2 it also drives focus
 * navigation through ItemNode groups.
 */
public class AdventureDialog extends BaseActorScript {
    protected SimpleButtonScript trialButton;
    protected SimpleButtonScript buyButton;
    protected SimpleButtonScript playButton;
    /**
     * Id of the adventure last passed to show(int, mode); it is set after the layout for that
     * adventure is chosen.
     */
    int selectedAdventure;
    /**
     * Rune price read from adventuresStats in coin mode. In money mode it keeps whatever value the
     * last coin-mode show left.
     */
    int cost;
    /**
     * Focus nodes stay null until the first show in layoutMode 2, and the null checks in show and
     * closeDialog depend on dialogGroup staying null until then.
     */
    private ItemNode dialogGroup;
    private ItemNode trialBtnGroup;
    private ItemNode buyBtnGroup;
    private ItemNode playBtnGroup;
    private ItemNode closeBtnGroup;

    /**
     * Attaches this script to the item and puts the item on the stage. The button fields stay null
     * until init runs.
     */
    public AdventureDialog(GameStage stage, CompositeItem item) {
        super(stage);
        item.addScript(this);
        stage.addActor(item);
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);

        trialButton = SimpleButtonScript.selfInit(item.getCompositeById("trialBtn"));
        buyButton = SimpleButtonScript.selfInit(item.getCompositeById("buyBtn"));
        playButton = SimpleButtonScript.selfInit(item.getCompositeById("playBtn"));

        // add buttons listeners
        addListeners();

        // A new Texture is loaded on every init, from a folder named after the current resolution
        // entry, and becomes the artImage drawable.
        com.badlogic.gdx.graphics.Texture texture = new com.badlogic.gdx.graphics.Texture(com.badlogic.gdx.Gdx.files.internal(game.game.viewport.resolutionEntry.name + "/adventure2/adventure2Bg.jpg"));
        item.getCompositeById("content").getImageById("artImage").setDrawable(new com.badlogic.gdx.scenes.scene2d.ui.Image(texture).getDrawable());

    }

    /**
     * Trial, play and buy taps go to separate listener classes, and each one is given this dialog.
     */
    protected void addListeners() {
        trialButton.addListener(new AdventureTryListener(this));
        playButton.addListener(new AdventurePlayListener(this));
        buyButton.addListener(new AdventureUnlockListener(this));
    }

    @Override
    public void hide() {
        super.hide();
        // Focus is released only in layoutMode 2, the only mode that builds focus groups.
        if (game.game.viewport.layoutMode == 2) {
            closeDialog();
        }
    }

    @Override
    public void show() {
        super.show();
        // Registers this dialog as the game's abilityDialog on every show. This covers the
        // show(int, mode) path too, since that method ends here.
        game.abilityDialog = this;
    }

    public void show(int adventureId, AdventureDialogMode adventureMode) {
        // Focus groups are built lazily on the first show in layoutMode 2. They must exist before
        // the switch below enables them.
        if (game.game.viewport.layoutMode == 2 && dialogGroup == null) {
            createDialogGroups();
        }

        // ---------- buy button
        if (game.game.saveData.adventurePayMode[0]) {
            buyButton.getItem().setLayerVisibilty("money", true);
            buyButton.getItem().setLayerVisibilty("rune", false);

            // When the billing lookup returns null, the label falls back to a fixed price text.
            com.d.a.a.a_2 product = game.game.billing.d("com.gartevik.clickers.adventure_1");
            buyButton.getItem().getLabelById("cost").setFontScale(0.75f);
            if (product != null) {
                buyButton.getItem().getLabelById("cost").setText(product.a + product.b);
            } else {
                buyButton.getItem().getLabelById("cost").setText("0.99 USD");
            }
        } else {
            // payWithCoins

            buyButton.getItem().getLabelById("cost").setFontScale(1f);
            buyButton.getItem().setLayerVisibilty("money", false);
            buyButton.getItem().setLayerVisibilty("rune", true);
            // Example: if adventuresStats[3] is 150, showing adventure 3 prints "150" on the buy
            // button.
            cost = game.game.saveData.adventuresStats[adventureId];

            buyButton.getItem().getLabelById("cost").setText("" + cost);
        }

        // Each mode sets both the art layers and the visible buttons. In layoutMode 2 the enabled
        // focus nodes are switched to match the visible buttons.
        switch (adventureMode) {
            case BUY_ONLY:
                item.setLayerVisibilty("play", false);
                // In BUY_ONLY the trial layer stays visible while the trial button itself is
                // hidden.
                item.setLayerVisibilty("trial", true);

                buyButton.getItem().setVisible(true);
                trialButton.getItem().setVisible(false);
                if (game.game.viewport.layoutMode == 2) {

                    buyBtnGroup.setEnabled(true);
                    trialBtnGroup.setEnabled(false);
                    playBtnGroup.setEnabled(false);

                    game.multiplayer.setActiveGroup(buyBtnGroup);
                    // Changes the trial node's fourth slot from playBtnGroup to buyBtnGroup. The
                    // other cases never reset it, so the change stays in effect for later shows.
                    trialBtnGroup.setSlots(closeBtnGroup, closeBtnGroup, buyBtnGroup, buyBtnGroup);


                }
                // The show event is tracked for both buy modes but not for PLAY.
                game.game.analytics.trackEvent("adventureAoIDialogShow");
                break;
            case BUY_AND_TRIAL:
                item.setLayerVisibilty("play", false);
                item.setLayerVisibilty("trial", true);

                buyButton.getItem().setVisible(true);
                trialButton.getItem().setVisible(true);
                if (game.game.viewport.layoutMode == 2) {

                    buyBtnGroup.setEnabled(true);
                    trialBtnGroup.setEnabled(true);
                    playBtnGroup.setEnabled(false);

                    game.multiplayer.setActiveGroup(buyBtnGroup);

                }
                game.game.analytics.trackEvent("adventureAoIDialogShow");
                break;
            case PLAY:
                item.setLayerVisibilty("play", true);
                item.setLayerVisibilty("trial", false);

                buyButton.getItem().setVisible(false);
                trialButton.getItem().setVisible(false);
                if (game.game.viewport.layoutMode == 2) {

                    buyBtnGroup.setEnabled(false);
                    trialBtnGroup.setEnabled(false);
                    playBtnGroup.setEnabled(true);

                    // Only the play node is enabled here, and it becomes the active group.
                    game.multiplayer.setActiveGroup(playBtnGroup);
                }
                break;
        }
        // Recorded before the buttons turn touchable again. All three are enabled on every show,
        // hidden ones included.
        selectedAdventure = adventureId;

        // make buttons touchable
        playButton.getItem().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        trialButton.getItem().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        buyButton.getItem().setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

        // The reward icon is found in three steps: the adventure's rewardSpellId gives the spell,
        // the spell gives its graphic name, and that name gives a region in the scene loader's
        // resource manager.
        int rewardSpellId = game.saveData.adventures.get(adventureId).rewardSpellId;
        String spellName = game.saveData.getSpellById(rewardSpellId).graphic;
        com.badlogic.gdx.graphics.g2d.TextureRegion texture1 = game.sceneLoader.getRm().getTextureRegion(spellName);

        com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable spellImage = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(new com.badlogic.gdx.graphics.g2d.Sprite(texture1));

        item.getCompositeById("content").getImageById("spellIcon").setDrawable(spellImage);

        // The level count is the number of locations in the adventure; for example, five locations
        // pass "5" to TEXT_COUNT_LEVELS.
        item.getCompositeById("content").getLabelById("levelText").setText(LabelLocalizer.translateFormat("TEXT_COUNT_LEVELS", "" + game.saveData.adventures.get(adventureId).locations.size()));
        // Ends in the plain show, which runs the base show and registers abilityDialog.
        show();

    }

    /**
     * Needs init to have run first, because it binds the nodes to the button items, including
     * closeButton from the base script. Each setSlots call gives a node four target nodes: close
     * leads to trial in all four, and play leads to close in all four.
     */
    private void createDialogGroups() {
        dialogGroup = new ItemNode("adventure2DialogGroup", game.multiplayer);

        trialBtnGroup = new ItemNode("adventures2DialogTrialBtnGroup", game.multiplayer);
        buyBtnGroup = new ItemNode("adventures2DialogBuyBtnGroup", game.multiplayer);
        playBtnGroup = new ItemNode("adventures2DialogPlayBtnGroup", game.multiplayer);
        closeBtnGroup = new ItemNode("adventures2DialogCloseBtnGroup", game.multiplayer);

        dialogGroup.addChild(trialBtnGroup);
        dialogGroup.addChild(buyBtnGroup);
        dialogGroup.addChild(closeBtnGroup);
        dialogGroup.addChild(playBtnGroup);

        trialBtnGroup.setItem(trialButton.getItem());
        buyBtnGroup.setItem(buyButton.getItem());
        playBtnGroup.setItem(playButton.getItem());
        closeBtnGroup.setItem(closeButton.getItem());

        trialBtnGroup.setSlots(closeBtnGroup, closeBtnGroup, buyBtnGroup, playBtnGroup);
        buyBtnGroup.setSlots(trialBtnGroup, closeBtnGroup, closeBtnGroup, playBtnGroup);
        playBtnGroup.setSlots(closeBtnGroup, closeBtnGroup, closeBtnGroup, closeBtnGroup);
        closeBtnGroup.setSlots(trialBtnGroup, trialBtnGroup, trialBtnGroup, trialBtnGroup);
    }

    /**
     * On TV, a guest is asked through confirmDialog with an ExitConfirmCallback before anything
     * else happens. A connected host first stops all nearby endpoints and clears notifications,
     * then goes on to confirmPlay. Outside TV mode, confirmPlay runs at once.
     */
    final void handlePlayTap(InputEvent actor) {
        if (game.isTvMode) {
            if (game.isGuestMode()) {
                game.confirmDialog.setMessage(LabelLocalizer.translate("TEXT_NEARBY_DISCONNECT_CONFIRM_TEXT"));
                game.confirmDialog.setListener(new ExitConfirmCallback(this, actor));

            } else {
                if (game.game.nearby.isConnected()) {
                    game.game.nearby.stopAllEndpoints();
                    game.notifier.hideAll();
                    game.notifier.clearQueue();
                    confirmPlay(actor);
                } else {
                    confirmPlay(actor);
                }
            }
        } else {

            confirmPlay(actor);
        }
    }

    /**
     * Inside an adventure it exits that adventure. Otherwise it marks the extra tab button and
     * replays a touchDown/touchUp pair at (0, 0) on its click listener as a synthetic tap, then
     * leaves the location. Both paths pass a ReloadAdventureTask built on this dialog.
     */
    public void confirmPlay(InputEvent actor) {
        if (game.adventureMode) {
            game.exitAdventure(new ReloadAdventureTask(this));

        } else {
            game.tabsController.extraButton.getItem().setUserObject(Boolean.TRUE);
            game.tabsController.extraButton.getClickListener().touchDown(actor, 0, 0, 0, 0);
            game.tabsController.extraButton.getClickListener().touchUp(actor, 0, 0, 0, 0);
            game.exitLocation(new ReloadAdventureTask(this));
        }
    }

    /**
     * Does nothing unless the focus groups were built.
     */
    private void closeDialog() {
        if (dialogGroup != null) {
            game.multiplayer.clearActive();
            game.multiplayer.clearActive();
        }
    }
}
