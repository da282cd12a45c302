/*
 * ExitDialog variant for leaving a dungeon. init hides the close button, sets the dungeon-exit
 * info text and relabels the buttons. The addButtonListeners override, called from
 * ExitDialog.init, attaches the forced-exit handlers in place of the plain ones. show() also stops
 * the game's low timer.
 */
package com.gartevik.clickers.dialogs;

import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.uwsoft.editor.renderer.actor.CompositeItem;

public class ForcedExitDialog extends ExitDialog {

    public ForcedExitDialog(GameStage gameStage, CompositeItem item) {
        super(gameStage, item);
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);
        item.getCompositeById("closeBtn").setVisible(false);
        this.exitBtn.getItem().getLabelById("text").setText(LabelLocalizer.translate("TEXT_EXIT"));
        this.resumeBtn.getItem().getLabelById("text").setText(LabelLocalizer.translate("TEXT_RESUME"));
        LabelLocalizer.setTranslated(item.getLabelById("text"), "TEXT_EXIT_DUNGEON_INFO_TEXT");
    }

    @Override
    public void show() {
        super.show();
        this.game.stopLowTimer();
    }

    public void showExitInfo(boolean chestMiss) {
        // The second info text stays in the label for later show() calls too, since init is the
        // only place that sets the first text.
        LabelLocalizer.setTranslated(this.item.getLabelById("text"), "TEXT_EXIT_DUNGEON_INFO_TEXT_2");
        this.show();
    }

    @Override
    protected void addButtonListeners() {
        this.resumeBtn.addListener(new ForcedExitResumeListener(this));
        this.exitBtn.addListener(new ForcedExitExitListener(this));
    }
}
