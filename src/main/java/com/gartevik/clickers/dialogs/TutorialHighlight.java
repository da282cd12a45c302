/*
 * Builds a tutorial spotlight: a copy of an on-screen CompositeItem sits at the same stage
 * position inside an overlay group, with a localized prompt below it and a bobbing arrow, while
 * the stage blackout is on. One constructor spotlights a spell-cost upgrade button that fades in
 * before it accepts touch. The other spotlights a tab button with a pulsing highlight and a new
 * tag. Both call blockInput, and dismiss removes the overlay and blackout and releases tab input.
 */
package com.gartevik.clickers.dialogs;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.selection.NumberFormatter;
import com.gartevik.clickers.ui.ScriptAttachers;
import com.gartevik.clickers.ui.SpellCostLockScript;
import com.gartevik.clickers.ui.TabButtonScript;
import com.uwsoft.editor.renderer.actor.CompositeItem;

import java.math.BigDecimal;

public class TutorialHighlight {

    /**
     * TutorialTouchListener also reaches the game's saveData through this.
     */
    protected GameStage screen;
    /**
     * Set only by the tab constructor; null in the upgrade path.
     */
    protected TabButtonScript targetButton;
    /**
     * Original item whose data and stage position the copy reuses.
     */
    protected CompositeItem anchorItem;
    /**
     * The tab's own click listener, set only by the tab constructor.
     */
    ClickListener targetListener;
    /**
     * Created by the upgrade constructor; TutorialTouchListener passes touchDown and touchUp to
     * it.
     */
    ClickListener inputListener;

    /**
     * The copy shown in the overlay; EnableTutorialTouchTask switches its touch on.
     */
    CompositeItem highlightItem;
    private TabButtonScript tapButton;
    private SpellCostLockScript upgradeButton;
    private Label promptLabel;
    private Group overlay;
    /**
     * True from blockInput until dismiss.
     */
    public boolean active;
    /**
     * Built on the first blockInput with layoutMode 2.
     */
    private ItemNode modalLayer;

    /**
     * Everything is built at once; the cost is read from the script a single time.
     */
    public TutorialHighlight(GameStage screen, SpellCostLockScript spellCostLockScript){
        this.screen = screen;
        anchorItem = spellCostLockScript.getItem();
        inputListener = screen.tabsController.inputHandler.createInputListener();
        showUpgradePrompt(spellCostLockScript.getCost());
    }

    public TutorialHighlight(GameStage screen, TabButtonScript tab) {
        this.screen = screen;
        targetButton = tab;
        anchorItem = tab.getHolder();
        targetListener = tab.getClickListener();
        showTutorialPrompt();
    }

    public void showUpgradePrompt(BigDecimal cost){
        overlay = new Group();
        screen.addActor(overlay);

        String text = LabelLocalizer.translate("TEXT_UPGRADE_YOUR_TAP_POWER");

        // The copy is built from the anchor's data and scaled by the root's mulX and mulY so it
        // matches the scene resolution.
        highlightItem = new CompositeItem(anchorItem.getDataVO(), screen.essentials);
        highlightItem.applyResolution(screen.sceneLoader.getRoot().mulX, screen.sceneLoader.getRoot().mulY);
        // The anchor's local origin mapped to stage coordinates is its bottom-left corner; the
        // overlay sits directly on the stage, so these values place the copy over the original.
        highlightItem.setX(anchorItem.localToStageCoordinates(new Vector2(0,0)).x);
        highlightItem.setY(anchorItem.localToStageCoordinates(new Vector2(0,0)).y);
        // The label shows the abbreviated cost, and the lock state follows the current gold.
        highlightItem.getLabelById("cost").setText(NumberFormatter.abbreviate(cost));
        upgradeButton = ScriptAttachers.attachSpellCostLockScript(highlightItem);
        upgradeButton.setCost(cost);
        upgradeButton.updateLock(screen.gameState.getGold());
        overlay.addActor(highlightItem);
        // Starts at alpha 0.2; the fadeIn(2) below raises it to full over 2 seconds.
        highlightItem.getColor().a = 0.2f;

        highlightItem.setTouchable(Touchable.disabled);

        upgradeButton.addListener(new TutorialTouchListener(this));

        // the copy only becomes touchable once its intro action has finished
        highlightItem.addAction(sequence(fadeIn(2), run(new EnableTutorialTouchTask(this))));

        // Runs after upgradeButton is set because createModalLayer, reached with layoutMode 2,
        // reads its item.
        blockInput();

        SequenceAction highlightAnim = sequence(
                fadeOut(0.5f),
                fadeIn(0.5f));

        Label.LabelStyle font = new Label.LabelStyle(screen.gameResources.getBitmapFont("berlinsans", 102), null);

        promptLabel = new Label(text, font);
        promptLabel.setX(screen.getWidth() / 2 - promptLabel.getPrefWidth() / 2);
        // Centred horizontally; vertically, a copy at y 900 with a prompt height of 100 and mulY 1
        // puts the label at 900 - 100 - 300 = 500.
        promptLabel.setY(highlightItem.getY() - promptLabel.getPrefHeight() - 300 * screen.sceneLoader.getRoot().mulY);

        overlay.addActor(promptLabel);

        Image arrow = new Image(screen.gameResources.getTextureRegion("tutorialArrow"));
        arrow.setX(highlightItem.getX() + highlightItem.getWidth() / 2 - arrow.getWidth() / 2);
        // Centred on the copy and placed 25 * mulY below its bottom edge.
        arrow.setY(highlightItem.getY() - arrow.getHeight() - screen.sceneLoader.getRoot().mulY * 25);
        overlay.addActor(arrow);

        // Each cycle moves up 25 * mulY in 0.25 s and back down in 0.25 s, so a cycle lasts 0.5 s
        // and ends where it began; the cycle repeats 999999 times.
        arrow.addAction(repeat(999999, sequence(moveBy(0, screen.sceneLoader.getRoot().mulY * 25, 0.25f), moveBy(0, -25 * screen.sceneLoader.getRoot().mulY, 0.25f))));
    }

    public void showTutorialPrompt() {

        overlay = new Group();
        screen.addActor(overlay);

        // Stays empty when the tab is neither charBtn nor companionsBtn.
        String text = "";
        if (targetButton.getItem().getDataVO().itemIdentifier.equals("charBtn")){
            text = LabelLocalizer.translate("TEXT_UPGRADE_YOUR_TAP_POWER");
        } else if (targetButton.getItem().getDataVO().itemIdentifier.equals("companionsBtn")){
            text = LabelLocalizer.translate("TEXT_HIRE_COMPANION");
        }

        highlightItem = new CompositeItem(anchorItem.getDataVO(), screen.essentials);
        highlightItem.applyResolution(screen.sceneLoader.getRoot().mulX, screen.sceneLoader.getRoot().mulY);
        highlightItem.setX(anchorItem.localToStageCoordinates(new Vector2(0,0)).x);
        highlightItem.setY(anchorItem.localToStageCoordinates(new Vector2(0,0)).y);

        // Unlike the upgrade copy, this copy is touchable from the start.
        tapButton = TabButtonScript.attach(highlightItem);
        overlay.addActor(highlightItem);

        tapButton.addListener(new ButtonTouchForwarder(this));
        blockInput();

        SequenceAction highlightAnim = sequence(
                fadeOut(0.5f),
                fadeIn(0.5f));

        // The copy's highlight image pulses with 0.5 s out and 0.5 s in, a 1 s cycle.
        tapButton.getItem().getImageById("highlight").addAction(repeat(999999, highlightAnim));
        tapButton.getItem().setLayerVisibilty("newTag", true);

        // Applied to the original tab's item, not to the copy.
        targetButton.getItem().setUserObject(true);

        Label.LabelStyle font = new Label.LabelStyle(screen.gameResources.getBitmapFont("berlinsans", 102), null);

        promptLabel = new Label(text, font);
        promptLabel.setX(screen.getWidth() / 2 - promptLabel.getPrefWidth() / 2);
        promptLabel.setY(highlightItem.getY() - promptLabel.getPrefHeight() - 300 * screen.sceneLoader.getRoot().mulY);

        overlay.addActor(promptLabel);

        Image arrow = new Image(screen.gameResources.getTextureRegion("tutorialArrow"));
        arrow.setX(highlightItem.getX() + highlightItem.getWidth() / 2 - arrow.getWidth() / 2);
        arrow.setY(highlightItem.getY() - arrow.getHeight() - screen.sceneLoader.getRoot().mulY * 25);
        overlay.addActor(arrow);

        arrow.addAction(repeat(999999, sequence(moveBy(0, screen.sceneLoader.getRoot().mulY * 25, 0.25f), moveBy(0, -25 * screen.sceneLoader.getRoot().mulY, 0.25f))));
    }

    /**
     * Turns on the stage blackout, and when layoutMode is 2 also makes modalLayer the
     * multiplayer's active group.
     */
    public void blockInput(){
        active = true;
        screen.setBlackoutVisible(true);
        if(screen.game.viewport.layoutMode == 2) {
            if(modalLayer == null) {
                createModalLayer();
            }
            screen.multiplayer.setActiveGroup(modalLayer);
        }
    }

    /**
     * Removing the overlay detaches the copy, prompt and arrow together, and their actions stop
     * once they are off the stage.
     */
    public void dismiss() {
        active = false;
        screen.tabsController.inputLocked = false;
        overlay.remove();
        screen.setBlackoutVisible(false);
        if(screen.game.viewport.layoutMode == 2) {
            removeModalLayer();
        }
    }

    /**
     * One-child group holding the upgrade button copy, with all four slots pointing at itself.
     */
    private void createModalLayer() {
        modalLayer = new ItemNode("tutorialModalLayerGroup", screen.multiplayer);
        ItemNode btnGroup = new ItemNode("tutorialModalLayerBtnGroup", screen.multiplayer);
        modalLayer.addChild(btnGroup);

        btnGroup.setItem(upgradeButton.getItem());
        btnGroup.setSlots(btnGroup, btnGroup, btnGroup, btnGroup);
    }

    /**
     * Touches the multiplayer only if a modal layer was ever built.
     */
    private void removeModalLayer() {
        if(modalLayer != null) {
            screen.multiplayer.show();
        }
    }

}
