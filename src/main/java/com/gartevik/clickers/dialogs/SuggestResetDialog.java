/*
 * Dialog that suggests a reset and offers an open button that leads to restartDialog. show records
 * itself as game.abilityDialog and logs a Shown event with runes, level and ascension. When
 * layoutMode is 2, show activates a two-button ItemNode group built on first use, and hide clears
 * it.
 */
package com.gartevik.clickers.dialogs;

import com.gartevik.clickers.analytics.AnalyticsTracker;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

public class SuggestResetDialog extends BaseActorScript {

    private SimpleButtonScript openButtonScript;
    private ItemNode group;
    int counter =0;
    final AnalyticsTracker analytics;

    public SuggestResetDialog(GameStage game, CompositeItem item){

        super(game);
        item.addScript(this);
        game.addActor(item);
        // Cached once from game.game.analytics; the accept listener also logs through it.
        analytics = game.game.analytics;
    }

    @Override
    public void init(CompositeItem item) {
        // super.init calls this class's hide before openButtonScript exists; hideGroup tolerates
        // the still-null group.
        super.init(item);

        openButtonScript = SimpleButtonScript.selfInit(item.getCompositeById("openBtn"));
        openButtonScript.addListener(new SuggestResetAcceptListener(this));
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
            if(group == null) {
                createGroups();
            }
            game.multiplayer.setActiveGroup(group);
        }

        game.abilityDialog = this;
        // Logs on every show, not only the first.
        analytics.trackEvent("Suggest Reset Dialog Shown", new SuggestResetShownParams(this));
    }

    /**
     * Two nodes, open and close, where each node's four slots all refer to the other node.
     */
    private void createGroups() {
        group = new ItemNode("suggestResetDialogGroup", game.multiplayer);

        ItemNode openBtnGroup = new ItemNode("suggestResetDialogOpenBtnGroup", game.multiplayer);
        ItemNode closeBtnGroup = new ItemNode("suggestResetDialogCloseBtnGroup", game.multiplayer);
        group.addChild(openBtnGroup);
        group.addChild(closeBtnGroup);

        openBtnGroup.setItem(openButtonScript.getItem());
        // Requires the dialog item to have a closeBtn child, since closeButton is only set by
        // BaseActorScript.init when one exists.
        closeBtnGroup.setItem(closeButton.getItem());

        openBtnGroup.setSlots(closeBtnGroup, closeBtnGroup, closeBtnGroup, closeBtnGroup);
        closeBtnGroup.setSlots(openBtnGroup, openBtnGroup, openBtnGroup, openBtnGroup);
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
