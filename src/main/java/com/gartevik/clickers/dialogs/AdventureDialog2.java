/*
 * Drives an adventure offer dialog. show(int, AdventureMode) picks money or rune pricing, shows
 * the trial, buy or play buttons for the mode, fills in the reward spell icon and level count,
 * then opens the dialog. Separate listener classes read selectedAdventure and runeCost back from
 * this object. Trial, play and a successful rune unlock all go through checkAndPurchase. purchase
 * then leaves the current adventure or location with an AdventureDialogReloadTask that starts the
 * chosen one. In layoutMode 2, ItemNode button groups are built on the first show and one of them
 * is made the active group. init starts looping wheel, circle and drone animations.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.payment.billing.Billing;
import com.payment.billing.model.Product;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

/**
 * Dialog showing an adventure with buy, trial or play buttons. The buy button
 * pays either with money or with runes.
 */
public class AdventureDialog2 extends BaseActorScript {

    /**
     * Found by id in init. show(int, AdventureMode) toggles their visibility and re-enables touch
     * on them on each call.
     */
    protected SimpleButtonScript trialButton;
    protected SimpleButtonScript buyButton;
    protected SimpleButtonScript playButton;

    /**
     * Root of the button groups. It stays null until the first show(int, AdventureMode) with
     * layoutMode 2, and both show and hideGroupDialogs use that null check to tell whether the
     * groups exist.
     */
    private ItemNode dialogGroup;
    /**
     * Index passed to the last show(int, AdventureMode). The buy listener and the reload tasks read it later.
     */
    int selectedAdventure;

    /**
     * Child groups, each wrapping one button. They are built together with dialogGroup, so they
     * are null whenever it is.
     */
    private ItemNode trialGroup;
    private ItemNode buyGroup;
    private ItemNode playGroup;
    private ItemNode closeGroup;

    /**
     * Bird position at init. show(int, AdventureMode) moves the bird back here on every setup.
     */
    private float birdStartX;
    private float birdStartY;
    private ImageItem birdImage;
    /**
     * Rune price, written by show(int, AdventureMode) only in rune pay mode, from
     * adventuresStats[index]. BuyButtonListener spends exactly this amount.
     */
    int runeCost;

    /**
     * Attaches this script to the dialog composite and adds the composite to the stage.
     */
    public AdventureDialog2(GameStage stage, CompositeItem dialog) {
        super(stage);
        dialog.addScript(this);
        stage.addActor(dialog);
    }

    /**
     * The three buttons are looked up before addButtonListeners runs, because the listeners attach
     * to them. setupWheels then starts animations that keep repeating for the life of the dialog.
     */
    @Override
    public void init(CompositeItem item) {
        super.init(item);

        trialButton = SimpleButtonScript.selfInit(item
                .getCompositeById("trialBtn"));
        buyButton = SimpleButtonScript.selfInit(item
                .getCompositeById("buyBtn"));
        playButton = SimpleButtonScript.selfInit(item
                .getCompositeById("playBtn"));
        item.getImageById("pntik");

        addButtonListeners();
        setupWheels();

    }

    /**
     * Centers the rotation origin of each wheel and circle, then starts spins with different
     * periods. The drones start bobbing, and the bird starts one long drift after its start
     * position is saved.
     */
    private void setupWheels() {

        // top and bottom wheels
        ImageItem topWheel1 = item.getImageById("topWheel1");
        ImageItem topWheel2 = item.getImageById("topWheel2");
        ImageItem topWheel3 = item.getImageById("topWheel3");
        ImageItem topWheel4 = item.getImageById("topWheel4");

        ImageItem bottomWheel1 = item.getImageById("bottomWheel1");
        ImageItem bottomWheel2 = item.getImageById("bottomWheel2");

        // Shifts topWheel2 right and up by half its width and height before its origin is
        // centered. The other wheels keep their layout position.
        topWheel2.setX(topWheel2.getX() + topWheel2.getWidth() / 2);
        topWheel2.setY(topWheel2.getY() + topWheel2.getHeight() / 2);

        // Each image rotates about its middle.
        topWheel1.setOrigin(Align.center);
        topWheel2.setOrigin(Align.center);
        topWheel3.setOrigin(Align.center);
        topWheel4.setOrigin(Align.center);
        bottomWheel1.setOrigin(Align.center);
        bottomWheel2.setOrigin(Align.center);

        // spin wheels
        spinWheel(item.getImageById("topWheel1"), 1.5f, 1);
        spinWheel(item.getImageById("topWheel2"), 3.5f, -1);
        spinWheel(item.getImageById("topWheel3"), 4.5f, 1);
        spinWheel(item.getImageById("topWheel4"), 2.5f, 1);

        spinWheel(item.getImageById("bottomWheel1"), 2.5f, 1);
        spinWheel(item.getImageById("bottomWheel2"), 2.5f, 1);

        ImageItem c1Image = item.getCompositeById("content").getImageById(
                "circle1");
        ImageItem c2Image = item.getCompositeById("content").getImageById(
                "circle2");
        ImageItem c3Image = item.getCompositeById("content").getImageById(
                "circle3");
        c1Image.setOrigin(Align.center);
        c2Image.setOrigin(Align.center);
        c3Image.setOrigin(Align.center);
        birdImage = item.getCompositeById("content").getImageById("bird");
        ImageItem d1Image = item.getCompositeById("content").getImageById(
                "drone1");
        ImageItem d2Image = item.getCompositeById("content").getImageById(
                "drone2");

        // The circles take 5.5, 7.5 and 5.75 seconds per turn, slower than any wheel above, whose
        // longest period is 4.5.
        spinWheel(c1Image, 5.5f, 1);
        spinWheel(c2Image, 7.5f, 1);
        spinWheel(c3Image, 5.75f, 1);

        // Each half of the bob takes 1.75 s, so one full up-and-down cycle takes 3.5 s.
        bobItem(d1Image, 1.75f);
        bobItem(d2Image, 1.75f);

        // Saved here so the reset in show(int, AdventureMode) puts the bird back at its layout
        // position.
        birdStartX = birdImage.getX();
        birdStartY = birdImage.getY();
        // Added only once, at init. show(int, AdventureMode) resets the bird's position but does not add this
        // action again.
        birdImage.addAction(Actions.moveBy(birdImage.mulX * 100, birdImage.mulY * 100,
                70f));

    }

    // one full turn in the given direction, then starts over
    final void spinWheel(ImageItem wheel, float time, int direction) {
        // For example, time 1.5 and direction 1 rotate by +360 degrees over 1.5 s. The trailing
        // run action makes a WheelSpinRunnable that calls this method again with the same
        // arguments, so the spin repeats forever.
        wheel.addAction(Actions.sequence(
                Actions.rotateBy(direction * 360, time),
                Actions.run(new WheelSpinRunnable(this, wheel, time, direction))));

    }

    // moves the drone up and back down, then starts over
    void bobItem(ImageItem drone, float time) {
        // Rises by 10 * mulY, then falls by the same amount, each over time seconds with pow2
        // easing. The net move is zero, so the drone is back at its start when DroneBobRunnable
        // calls this method again.
        drone.addAction(Actions.sequence(
				Actions.moveBy(0f, 10 * drone.mulY, time, Interpolation.pow2),
				Actions.moveBy(0f, -10 * drone.mulY, time, Interpolation.pow2),
                Actions.run(new DroneBobRunnable(this, drone, time))));

    }

    /**
     * Each button gets its own listener instance, and each listener holds this dialog to reach
     * selectedAdventure, runeCost and the game.
     */
    protected void addButtonListeners() {
        trialButton.addListener(new TrialButtonListener(this));
        playButton.addListener(new PlayButtonListener(this));

        buyButton.addListener(new BuyButtonListener(this));

    }

    @Override
    public void hide() {
        super.hide();
        // Groups exist only in layoutMode 2. hideGroupDialogs also checks that they were
        // built.
        if (game.game.viewport.layoutMode == 2) {
            hideGroupDialogs();
        }
        // The dialog's music is stopped, then the track matching game.adventureMode is played:
        // adventure music while it is set, otherwise the normal music.
        game.soundPlayer.stopMusic();

        if (game.adventureMode) {
            game.soundPlayer.playAdventureMusic();
        } else {
            game.soundPlayer.playMusic();
        }
    }

    /**
     * Registers this dialog as game.abilityDialog and restarts music. show(int, AdventureMode)
     * calls this as its last step, after all content is set.
     */
    @Override
    public void show() {
        super.show();
        game.abilityDialog = this;
        game.soundPlayer.stopMusic();
        game.soundPlayer.resumeMusic();

    }

    /**
     * Make preperations and decide on which mode it is going to use
     */
    public void show(int index, AdventureMode mode) {
        // Groups are built lazily on the first layoutMode 2 show. The null check stops them being
        // rebuilt later, and they must exist before the switch below dereferences them.
        if (game.game.viewport.layoutMode == 2 && dialogGroup == null) {
            createButtonGroups();
        }

        // decide on the price tag
        if (game.game.saveData.adventurePayMode[1]) {
            // dollar pay mode
            buyButton.getItem().setLayerVisibilty("money", true);
            buyButton.getItem().setLayerVisibilty("rune", false);
            Billing billing = game.game.billing;

            // The price text comes from the billing product when it is known. The label is scaled
            // to 0.75 here and back to 1 in rune mode, since one label serves both modes.
            Product product = billing.getProduct("com.gartevik.clickers.adventure_2");
            buyButton.getItem().getLabelById("cost").setFontScale(0.75f);
            // A null product gets a fixed fallback price string instead.
            if (product != null) {
                buyButton.getItem().getLabelById("cost").setText(product.price + product.currency);
            } else {
                buyButton.getItem().getLabelById("cost").setText("2.99 USD");
            }

        } else {
            // changefontsize
            buyButton.getItem().getLabelById("cost").setFontScale(1f);
            buyButton.getItem().setLayerVisibilty("money", false);
            buyButton.getItem().setLayerVisibilty("rune", true);
            // The price is looked up per adventure. For example, adventuresStats[index] = 50
            // stores runeCost 50 and shows "50".
            runeCost = game.game.saveData.adventuresStats[index];
            buyButton.getItem().getLabelById("cost").setText("" + runeCost);

        }

        // Each mode sets the play and trial layers and the buy and trial button visibility. In
        // layoutMode 2 it also enables only the groups that match and picks the active one. Only
        // the two buy modes send the show analytics event.
        switch (mode) {
            case BUY_ONLY:
                // the play button should dissapear
                item.setLayerVisibilty("play", false);
                item.setLayerVisibilty("trial", true);
                buyButton.getItem().setVisible(true);
                trialButton.getItem().setVisible(false);
                // change group activations
                if (game.game.viewport.layoutMode == 2) {
                    buyGroup.setEnabled(true);
                    trialGroup.setEnabled(false);
                    playGroup.setEnabled(false);
                    game.multiplayer.setActiveGroup(buyGroup);
                    // Repoints trialGroup's last slot from playGroup to buyGroup while play is
                    // hidden.
                    trialGroup.setSlots(closeGroup, closeGroup, buyGroup,
                            buyGroup);

                }
                // init event
                game.game.analytics.trackEvent("adventureMLIDialogShow");
                break;
            case BUY_AND_TRIAL:
                // the trial button and play button should both be visible
                item.setLayerVisibilty("play", false);
                item.setLayerVisibilty("trial", true);
                buyButton.getItem().setVisible(true);
                trialButton.getItem().setVisible(true);
                // change group activations
                if (game.game.viewport.layoutMode == 2) {
                    buyGroup.setEnabled(true);
                    trialGroup.setEnabled(true);
                    playGroup.setEnabled(false);
                    // Buy is the active group in both buy modes.
                    game.multiplayer.setActiveGroup(buyGroup);
                }
                // init event
                game.game.analytics.trackEvent("adventureMLIDialogShow");
                break;
            case PLAY:
                // the buy and trial buttons should dissapear
                item.setLayerVisibilty("play", true);
                item.setLayerVisibilty("trial", false);
                buyButton.getItem().setVisible(false);
                trialButton.getItem().setVisible(false);
                // change group activations
                if (game.game.viewport.layoutMode == 2) {
                    buyGroup.setEnabled(false);
                    trialGroup.setEnabled(false);
                    playGroup.setEnabled(true);
                    game.multiplayer.setActiveGroup(playGroup);
                }
                break;

        }

        // Stored so the button listeners and AdventureDialogReloadTask act on this adventure.
        selectedAdventure = index;
        // Touch is re-enabled on all three buttons on every setup, so an earlier disable does not
        // carry over.
        playButton.getItem().setTouchable(Touchable.enabled);
        trialButton.getItem().setTouchable(Touchable.enabled);
        buyButton.getItem().setTouchable(Touchable.enabled);
        // The reward spell's graphic name is resolved to a texture region and wrapped in a new
        // SpriteDrawable for spellIcon.
        int rewardSpellId = game.saveData.adventures.get(index).rewardSpellId;
        String spellGraph = game.saveData.getSpellById(rewardSpellId).graphic;
        TextureRegion region = game.sceneLoader.getRm()
                .getTextureRegion(spellGraph);
        com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable drawable = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(new com.badlogic.gdx.graphics.g2d.Sprite(
                region));
        ImageItem image = item.getCompositeById("content").getImageById("spellIcon");
        image.setDrawable(drawable);

        // The level count is the number of locations in this adventure, formatted through the
        // TEXT_COUNT_LEVELS key.
        LabelItem label = item.getCompositeById("content").getLabelById("levelText");
        label.setText(LabelLocalizer.translateFormat("TEXT_COUNT_LEVELS", ""
                + game.saveData.adventures.get(index).locations.size()));

        // setup
        birdImage.setPosition(birdStartX, birdStartY);

        show();
    }

    /**
     * Builds a root with four child groups, one per button including closeButton, and links each
     * child to four others through setSlots.
     */
    private void createButtonGroups() {
        // t adventuresDialogTrialBtnGroup
        // b adventuresDialogBuyBtnGroup
        // p adventuresDialogPlayBtnGroup
        // c adventuresDialogCloseBtnGroup
        dialogGroup = new ItemNode("adventureDialogGroup",
                game.multiplayer);
        trialGroup = new ItemNode(
                "adventuresDialogTrialBtnGroup", game.multiplayer);
        buyGroup = new ItemNode(
                "adventuresDialogBuyBtnGroup", game.multiplayer);
        playGroup = new ItemNode(
                "adventuresDialogPlayBtnGroup", game.multiplayer);
        closeGroup = new ItemNode(
                "adventuresDialogCloseBtnGroup", game.multiplayer);

        dialogGroup.addChild(trialGroup);
        dialogGroup.addChild(buyGroup);
        dialogGroup.addChild(closeGroup);
        dialogGroup.addChild(playGroup);
        trialGroup.setItem(trialButton.getItem());
        buyGroup.setItem(buyButton.getItem());
        playGroup.setItem(playButton.getItem());
        closeGroup.setItem(closeButton.getItem());
        // wire them
        trialGroup.setSlots(closeGroup, closeGroup, buyGroup, playGroup);
        buyGroup.setSlots(trialGroup, closeGroup, closeGroup, playGroup);
        playGroup.setSlots(closeGroup, closeGroup, closeGroup, closeGroup);
        closeGroup.setSlots(trialGroup, trialGroup, trialGroup, trialGroup);

    }

    // hide buttons
    private void hideGroupDialogs() {
        // Clears the active group only if the groups were built, so a hide before any layoutMode 2
        // show does nothing here.
        if (dialogGroup != null) {
            game.multiplayer.clearActive();
            game.multiplayer.clearActive();
        }

    }

    // need to check for tv mode then turn off connection and checks
    final void checkAndPurchase(InputEvent event) {
        // Outside TV mode, purchase runs at once. In TV mode a guest is asked to confirm
        // disconnecting, and purchase waits for DisconnectConfirmCallback.onResume. A connected
        // session first stops all endpoints and clears notifications.
        if (game.isTvMode) {
            if (game.isGuestMode()) {
                // we need to pop up the disconnect request dialog
                game.confirmDialog.setMessage(LabelLocalizer.translate(
                        "TEXT_NEARBY_DISCONNECT_CONFIRM_TEXT"));
                game.confirmDialog
                        .setListener(new DisconnectConfirmCallback(this, event));

            } else if (game.game.nearby.isConnected()) {
                game.game.nearby.stopAllEndpoints();
                game.notifier.hideAll();
                game.notifier.clearQueue();
                purchase(event);
            } else {
                purchase(event);
            }
        } else {
            purchase(event);
        }

    }

    public void purchase(InputEvent event) {
        // Both branches hand an AdventureDialogReloadTask to the exit call, and the task starts
        // selectedAdventure when it runs, so that field must still hold the chosen index then.
        if (game.adventureMode) {
            game.exitAdventure(
                    new AdventureDialogReloadTask(this));
        } else {
            // Outside an adventure, the extra tab button is marked with user object true and sent
            // a press and release at (0, 0) with the current event before the location is exited.
            game.tabsController.extraButton.getItem().setUserObject(true);
            game.tabsController.extraButton.getClickListener().touchDown(event, 0, 0,
                    0, 0);
            game.tabsController.extraButton.getClickListener().touchUp(event, 0, 0, 0,
                    0);
            game.exitLocation(new AdventureDialogReloadTask(
                    this));
        }
    }

}
