/*
 * Drives the adventure win dialog: it attaches itself to its composite, adds the composite to the
 * stage, and on init wires the close button and starts looping wheel, circle and drone animations
 * plus a one-off bird drift. Each show sets the reward spell icon and plays a sound, and in layout
 * mode 2 lazily builds a two-node selection group and makes it active, while hide clears it.
 * Closing restarts the music and leaves the adventure.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class AdventureWinScript extends BaseActorScript {

    private SimpleButtonScript closeButtonScript;

    /**
     * Null until the first show in layout mode 2 builds it; every later show reuses the same
     * group.
     */
    private ItemNode dialogGroup;

    public AdventureWinScript(GameStage gameStage, CompositeItem item) {
        super(gameStage);

        item.addScript(this);

        gameStage.addActor(item);
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);

        closeButtonScript = SimpleButtonScript.selfInit(item.getCompositeById("closeBtn"));

        addCloseListener();
        setupWheels();
    }

    private void setupWheels() {
        ImageItem top1 = item.getImageById("topWheel1");
        ImageItem top2 = item.getImageById("topWheel2");
        ImageItem top3 = item.getImageById("topWheel3");
        ImageItem top4 = item.getImageById("topWheel4");

        ImageItem bottom1 = item.getImageById("bottomWheel1");
        ImageItem bottom2 = item.getImageById("bottomWheel2");

        // Shifts topWheel2 by half its width and height; this runs before the origins are
        // centered, so only its position changes, not its pivot.
        top2.setX(top2.getX() + top2.getWidth() / 2);
        top2.setY(top2.getY() + top2.getHeight() / 2);

        // 1 = center alignment
        top1.setOrigin(Align.center);
        top2.setOrigin(Align.center);
        top3.setOrigin(Align.center);
        top4.setOrigin(Align.center);
        bottom1.setOrigin(Align.center);
        bottom2.setOrigin(Align.center);

        // Each spin repeats; the second argument is the seconds per full turn, so topWheel1 turns
        // once every 1.5 s, and -1 makes topWheel2 turn the other way.
        startSpinning(item.getImageById("topWheel1"), 1.5f, 1);
        startSpinning(item.getImageById("topWheel2"), 3.5f, -1);
        startSpinning(item.getImageById("topWheel3"), 4.5f, 1);
        startSpinning(item.getImageById("topWheel4"), 2.5f, 1);

        startSpinning(item.getImageById("bottomWheel1"), 2.5f, 1);
        startSpinning(item.getImageById("bottomWheel2"), 2.5f, 1);

        ImageItem circle1 = item.getCompositeById("content").getImageById("circle1");
        ImageItem circle2 = item.getCompositeById("content").getImageById("circle2");
        ImageItem circle3 = item.getCompositeById("content").getImageById("circle3");

        circle1.setOrigin(Align.center);
        circle2.setOrigin(Align.center);
        circle3.setOrigin(Align.center);

        ImageItem bird = item.getCompositeById("content").getImageById("bird");
        ImageItem drone1 = item.getCompositeById("content").getImageById("drone1");
        ImageItem drone2 = item.getCompositeById("content").getImageById("drone2");

        startSpinning(circle1, 5.5f, 1);
        startSpinning(circle2, 7.5f, 1);
        startSpinning(circle3, 5.75f, 1);

        startBobbing(drone1, 1.75f);
        startBobbing(drone2, 1.75f);

        // Unlike the loops above, the bird gets one move of 100 units scaled by its mulX and mulY,
        // spread over 70 seconds, and then stops.
        bird.addAction(Actions.moveBy(bird.mulX * 100, bird.mulY * 100, 70));
    }

    // Moves up and down once, then schedules the next cycle
    final void startBobbing(final ImageItem item, final float delay) {
        // Moving up and then down by the same 10 * mulY keeps the net offset at zero, so cycles
        // never drift; pow2 eases each leg, and the final run action starts a fresh sequence, so
        // with delay 1.75 one cycle takes 3.5 s.
        item.addAction(Actions.sequence(
                Actions.moveBy(0, 10 * item.mulY, delay, Interpolation.pow2),
                Actions.moveBy(0, -10 * item.mulY, delay, Interpolation.pow2),
                Actions.run(new DelayedBobTask(this, item, delay))
        ));
    }

    // Rotates one full turn, then schedules the next turn
    final void startSpinning(ImageItem item, float delay, int direction) {
        // direction is 1 or -1 in the calls here and multiplies the 360 degrees, so its sign picks
        // the turning sense while delay sets how long one turn takes.
        item.addAction(Actions.sequence(
                Actions.rotateBy(360 * direction, delay),
                Actions.run(new ImageActionTask(this, item, delay, direction))
        ));
    }

    protected void addCloseListener() {
        closeButtonScript.addListener(new AdventureWinScriptCloseListener(this));
    }

    @Override
    public void show() {
        super.show();

        setSpellIcon();

        game.soundPlayer.play("AdventuresWinShow");

        if(game.game.viewport.layoutMode == 2) {
            if (dialogGroup == null) {
                createDialogGroups();
            }

            game.multiplayer.setActiveGroup(dialogGroup);
        }
    }

    @Override
    public void hide() {
        super.hide();

        if(game.game.viewport.layoutMode == 2) {
            hideDialogGroup();
        }
    }

    private void setSpellIcon() {
        int adventureIndex = game.adventureIndex;
        // Follows game.adventureIndex to that adventure's reward spell id, then to the spell's
        // graphic name, and loads the matching texture region from the scene loader's resource
        // manager.
        int spellId = game.saveData.adventures.get(adventureIndex).rewardSpellId;
        String spIconName = game.saveData.getSpellById(spellId).graphic;

        TextureRegion spTexture = game.sceneLoader.getRm().getTextureRegion(spIconName);
        // A new SpriteDrawable is built on each show and replaces the spellIcon image inside the
        // content composite.
        SpriteDrawable spIcon = new SpriteDrawable(new Sprite(spTexture));

        item.getCompositeById("content").getImageById("spellIcon").setDrawable(spIcon);
    }

    final void onCloseClicked() {
        // Stopping before playing makes the music restart instead of continuing, and this happens
        // before the adventure is left.
        game.soundPlayer.stopMusic();
        game.soundPlayer.playMusic();
        game.leaveAdventure();
    }

    private void createDialogGroups() {
            dialogGroup = new ItemNode("adventureWinDialogGroup", game.multiplayer);

            ItemNode okButtonNode = new ItemNode("adventureWinDialogOkBtnGroup", game.multiplayer);
            ItemNode closeButtonNode = new ItemNode("adventureWinDialogCloseBtnGroup", game.multiplayer);

            dialogGroup.addChild(okButtonNode);
            dialogGroup.addChild(closeButtonNode);

            okButtonNode.setItem(closeButtonScript.getItem());
            closeButtonNode.setItem(closeButton.getItem());

            // All four slots of each node point at the other node, so any move from one button
            // lands on the other.
            okButtonNode.setSlots(closeButtonNode, closeButtonNode, closeButtonNode, closeButtonNode);
            closeButtonNode.setSlots(okButtonNode, okButtonNode, okButtonNode, okButtonNode);
    }

    private void hideDialogGroup() {
        // The guard skips clearActive until a group has been built by a show in input mode 2.
        if(dialogGroup != null) {
            game.multiplayer.clearActive();
        }
    }
}
