/*
 * Shows the victory screen after a boss falls: setBossData stores the boss and its stats, then
 * show fills the labels, plays a fanfare and animates both horn pieces from an offset back to the
 * rest positions recorded in init. In layoutMode 2, show makes a two-node focus group of the share
 * and close buttons active, and hide releases it. hide also reports the location as defeated when
 * the current mob is a boss. showNext or showEnd then set the close caption.
 */
package com.gartevik.clickers.dialogs;

import com.gartevik.clickers.data.MobVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class BossWinDialog extends BaseActorScript {

    MobVO mob;
    private String bossName;
    private float killCount;
    private int tps;
    private String gold;
    /**
     * Rest positions of the horns as laid out, recorded once in init; every show animates the
     * horns back to them.
     */
    private float leftHornX;
    private float leftHornY;
    private float rightHornX;
    private float rightHornY;
    private CompositeItem hornsLeft;
    private CompositeItem hornsRight;
    private CompositeItem shareButton;
    private ItemNode winDialogGroup;
    private CompositeItem okButton;

    private float hornDuration = 0.8f;
    /**
     * Set by markDismissed and cleared on every show.
     */
    private boolean dismissed = false;

    public BossWinDialog(GameStage stage, CompositeItem item) {
        super(stage);
        item.addScript(this);
        stage.addActor(item);
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);

        hornsLeft = item.getCompositeById("hornsLeft");
        hornsRight = item.getCompositeById("hornsRight");

        leftHornX = hornsLeft.getX();
        leftHornY = hornsLeft.getY();

        rightHornX = hornsRight.getX();
        rightHornY = hornsRight.getY();

        shareButton = item.getCompositeById("shareBtn");
        SimpleButtonScript.selfInit(shareButton);

        // okBtn is looked up and wired only in TV mode. Elsewhere okButton stays null, which
        // setCloseText checks for.
        if (game.isTvMode) {
            okButton = item.getCompositeById("okBtn");
            SimpleButtonScript.selfInit(okButton);
            okButton.addListener(new OkClickListener(this));

        }
        shareButton.addListener(new ShareClickListener(this));

        if (game.multiplayer != null) {
        }
    }

    private com.badlogic.gdx.scenes.scene2d.Action leftHornAction() {
        // Built from the rest position recorded in init and hornDuration.
        return com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(leftHornX, leftHornY, hornDuration, com.badlogic.gdx.math.Interpolation.bounceOut));
    }

    /**
     * Mirror of leftHornAction, using the right horn's rest position.
     */
    private com.badlogic.gdx.scenes.scene2d.Action rightHornAction() {
        return com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(rightHornX, rightHornY, hornDuration, com.badlogic.gdx.math.Interpolation.bounceOut));
    }

    @Override
    public void show() {
        super.show();

        dismissed = false;

        item.getLabelById("nameLbl").setText(bossName);
        // killCount is truncated, so 12.9 shows as 12.
        item.getLabelById("killedValLbl").setText(String.valueOf((int) killCount));
        item.getLabelById("tpsValLbl").setText(String.valueOf(tps));
        item.getLabelById("goldValLbl").setText(String.valueOf(gold));

        // Example: with mulX and mulY of 1.5, both offsets are 300. The left horn starts 300 right
        // of and 300 below its rest position, and the right horn starts 300 left and 300 below.
        float offsetX = item.mulX * 200;
        float offsetY = item.mulY * 200;

        hornsLeft.setPosition(leftHornX + offsetX, leftHornY - offsetY);
        hornsRight.setPosition(rightHornX - offsetX, rightHornY - offsetY);

        // bounceOut moves both horns back to rest over hornDuration, which is 0.8 seconds.
        hornsLeft.addAction(leftHornAction());
        hornsRight.addAction(rightHornAction());

        game.soundPlayer.play("Fanfare");

        if (game.game.viewport.layoutMode == 2) {
            if (winDialogGroup == null) {
                createDialogGroups();
            }
            game.multiplayer.setActiveGroup(winDialogGroup);
        }

        game.abilityDialog = this;

    }

    /**
     * Must be called before show, which reads these fields; ShareClickListener also reads mob.
     */
    public void setBossData(MobVO mob, float killCount, int tps, String gold) {
        this.bossName = mob.name;
        this.mob = mob;
        this.killCount = killCount;
        this.tps = tps;
        this.gold = gold;
    }

    @Override
    public void hide() {
        super.hide();

        // The defeat is reported only when the current mob is a boss, and for a guest only on TV.
        if ((game.currentMob != null) && ("BOSS_MOB".equals(game.currentMob.getType())) && (!game.isGuestMode() || game.isTvMode)) {
            game.onLocationMobDefeated(game.currentLocation, true);
        }

        if (game.game.viewport.layoutMode == 2) {
            closeDialog();
        }
    }

    /**
     * Called by BossMob after show when the beaten boss was a later mob of its stage (index above
     * 0): the button that closes the dialog reads "Next".
     */
    public void showNext() {
        setCloseText("TEXT_NEXT");
    }

    /**
     * Called by BossMob after show for a boss at index 0: the button reads "Close".
     */
    public void showEnd() {
        setCloseText("TEXT_CLOSE");
    }

    /** Both close the dialog: closeBtn everywhere, okBtn where it is wired (TV). */
    private void setCloseText(String key) {
        if (closeButton != null) {
            LabelLocalizer.setTranslated(closeButton.getItem().getLabelById("text"), key);
        }
        if (okButton != null) {
            LabelLocalizer.setTranslated(okButton.getLabelById("text"), key);
        }
    }

    public void markDismissed() {
        dismissed = true;
    }

    /**
     * True from markDismissed until the next show.
     */
    public boolean isDismissed() {
        return dismissed;
    }

    /**
     * Share and close point at each other in all four slots, so any move from one node goes to the
     * other. Needs init first, for shareButton and the base closeButton.
     */
    private void createDialogGroups() {
        winDialogGroup = new ItemNode("bossWinDialogGroup", game.multiplayer);

        ItemNode shareBtnGroup = new ItemNode("bossWinDialogShareBtnGroup", game.multiplayer);
        ItemNode closeBtnGroup = new ItemNode("bossWinDialogCloseBtnGroup", game.multiplayer);

        winDialogGroup.addChild(shareBtnGroup);
        winDialogGroup.addChild(closeBtnGroup);

        shareBtnGroup.setItem(shareButton);
        closeBtnGroup.setItem(closeButton.getItem());

        shareBtnGroup.setSlots(closeBtnGroup, closeBtnGroup, closeBtnGroup, closeBtnGroup);
        closeBtnGroup.setSlots(shareBtnGroup,shareBtnGroup,shareBtnGroup,shareBtnGroup);

    }

    /**
     * Does nothing unless the focus group was built.
     */
    private void closeDialog() {
        if (winDialogGroup != null) {
            game.multiplayer.clearActive();
        }
    }

}
