/*
 * Dialog showing lifetime statistics from saveData.statistics. The constructor attaches the script
 * and adds the item to the stage; init wires the OK button and looks up the six value labels. show
 * refills the labels on every opening and records itself as game.abilityDialog. When layoutMode is
 * 2, show also activates an ItemNode group that is built on first use, and hide clears it.
 */
package com.gartevik.clickers.dialogs;

import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.gartevik.clickers.selection.TimeFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class StatisticsDialog extends BaseActorScript {

    private SimpleButtonScript okButtonScript;
    private LabelItem clicksLabel;
    private LabelItem monsterLabel;
    private LabelItem bossLabel;
    private LabelItem critLabel;
    private LabelItem timeLabel;
    private LabelItem bestTpsLabel;
    /**
     * Null until the first show with layoutMode 2, then reused.
     */
    private ItemNode group;

    public StatisticsDialog(GameStage game, CompositeItem item){

        super(game);
        item.addScript(this);
        game.addActor(item);

    }

    @Override
    public void init(CompositeItem item) {
        // super.init calls this class's hide before okButtonScript and the labels exist;
        // hideGroup's null check on group keeps that call harmless.
        super.init(item);

        okButtonScript = SimpleButtonScript.selfInit(item.getCompositeById("okBtn"));
        clicksLabel = item.getLabelById("clicksVal");
        monsterLabel = item.getLabelById("monsterVal");
        bossLabel = item.getLabelById("bossVal");
        critLabel = item.getLabelById("critVal");
        timeLabel = item.getLabelById("timeVal");
        bestTpsLabel = item.getLabelById("bestTPSVal");
        okButtonScript.addListener(new StatisticsOkClickListener(this));
    }

    @Override
    public void hide() {
        super.hide();

        if(game.game.viewport.layoutMode == 2) {
            hideGroup();
        }
    }

    @Override
    public void show() {
        super.show();

        if(game.game.viewport.layoutMode == 2) {
            // Built lazily so hidden dialogs never create ItemNodes.
            if(group == null) {
                createGroups();
            }
            game.multiplayer.setActiveGroup(group);
        }

        // Indices: 0 clicks, 1 monsters, 2 bosses, 3 crits, 4 time (passed through
        // TimeFormat.formatDuration) and 5 best TPS. Prefixing "" turns each value into text.
        clicksLabel.setText(""+game.game.saveData.statistics[0]);
        monsterLabel.setText(""+game.game.saveData.statistics[1]);
        bossLabel.setText(""+ game.game.saveData.statistics[2]);
        critLabel.setText(""+game.game.saveData.statistics[3]);
        timeLabel.setText(""+TimeFormat.formatDuration(game.game.saveData.statistics[4]));
        bestTpsLabel.setText(""+game.game.saveData.statistics[5]);
        // Recorded so the next dialog's show can close this one first.
        game.abilityDialog = this;

    }

    /**
     * One-child group whose OK button node has all four slots pointing back at itself.
     */
    private void createGroups() {
        group = new ItemNode("statisticsGroup", game.multiplayer);

        ItemNode okBtnGroup = new ItemNode("statisticsOkBtn", game.multiplayer);
        group.addChild(okBtnGroup);

        okBtnGroup.setItem(okButtonScript.getItem());
        okBtnGroup.setSlots(okBtnGroup, okBtnGroup, okBtnGroup, okBtnGroup);
    }

    /**
     * Clears the multiplayer's active group only if this dialog ever built one.
     */
    private void hideGroup() {
        if(group != null) {
            game.multiplayer.clearActive();
        }
    }
}
