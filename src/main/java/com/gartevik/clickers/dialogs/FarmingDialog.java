/*
 * Offers three spells, each row a FarmingSpellScript built from a saved spell, plus a more-runes
 * button and a not-now button. disableItems() keeps the rows' use buttons transparent, on their
 * "disabled" layer and untouchable. show() fades each button in over two seconds, then runs a
 * FarmingRowNEnabler that reverses the layer and touch state. hide() disables the rows again so
 * the next show replays the fade. In layout mode 2, a selection tree is built on first show and
 * cleared on hide.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.clickers.ui.FarmingSpellScript;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.selection.ItemNode;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

import java.util.ArrayList;

public class FarmingDialog extends BaseActorScript {

    private ItemNode dialogGroup;
    private SimpleButtonScript noBtn;
    private SimpleButtonScript moreRunesBtn;
    /**
     * Indices into saveData.spells. Entry i becomes the script on composite "item" + (i + 1), so 8
     * goes to item1, 10 to item2 and 11 to item3. disableItems, show and the selection tree
     * address exactly items 0 to 2, so this array needs at least three entries.
     */
    private int[] itemSpellIds = new int[]{8, 10, 11};
    /**
     * Package-visible so the row enablers can reach the scripts; init fills it in the order of
     * itemSpellIds.
     */
    ArrayList<FarmingSpellScript> items = new ArrayList<>();

    public FarmingDialog(GameStage gameStage, CompositeItem item) {
        super(gameStage);
        item.addScript(this);
        gameStage.addActor(item);
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);
        int i = 0;
        while (i < this.itemSpellIds.length) {
            CompositeItem spellObject = item.getCompositeById("item" + (i + 1));
            FarmingSpellScript script = new FarmingSpellScript(this.game.tabsController.abilitiesTab, this.game.saveData.spells.get(this.itemSpellIds[i]));
            spellObject.addScript(script);
            this.items.add(script);
            ++i;
        }
        this.noBtn = this.closeButton = SimpleButtonScript.selfInit(item.getCompositeById("noBtn"));
        this.moreRunesBtn = this.closeButton = SimpleButtonScript.selfInit(item.getCompositeById("moreRunesBtn"));
        this.noBtn.addListener(new FarmingNotNowListener(this));
        this.moreRunesBtn.addListener(new FarmingMoreRunesListener(this));
        // Runs at init so the buttons start hidden and untouchable before the first show.
        this.disableItems();
    }

    private void disableItems() {
        // Alpha 0 is the start value that fadeIn in show() raises to full over two seconds.
        this.items.get(0).getUseScript().getItem().getColor().a= 0.0f;
        this.items.get(0).getUseScript().getItem().setLayerVisibilty("disabled", true);
        this.items.get(0).getUseScript().getItem().setTouchable(Touchable.disabled);
        this.items.get(1).getUseScript().getItem().getColor().a= 0.0f;
        this.items.get(1).getUseScript().getItem().setLayerVisibilty("disabled", true);
        this.items.get(1).getUseScript().getItem().setTouchable(Touchable.disabled);
        this.items.get(2).getUseScript().getItem().getColor().a= 0.0f;
        this.items.get(2).getUseScript().getItem().setLayerVisibilty("disabled", true);
        this.items.get(2).getUseScript().getItem().setTouchable(Touchable.disabled);
    }

    @Override
    public void hide() {
        super.hide();
        // This check lets hide() run before init has filled the list, without an index error.
        if (this.items.size() > 0) {
            this.disableItems();
        }
        if (this.game.game.viewport.layoutMode == 2) {
            this.closeDialogGroup();
        }
    }

    @Override
    public void show() {
        super.show();
        // Unlike hide(), show() has no size check, so init must have filled items first. The three
        // fades start together, and each row becomes usable after about two seconds through its
        // own enabler.
        this.items.get(0).getUseScript().getItem().addAction(Actions.sequence(Actions.fadeIn(2f), Actions.run(new FarmingRow1Enabler(this))));
        this.items.get(1).getUseScript().getItem().addAction(Actions.sequence(Actions.fadeIn(2f), Actions.run(new FarmingRow2Enabler(this))));
        this.items.get(2).getUseScript().getItem().addAction(Actions.sequence(Actions.fadeIn(2f), Actions.run(new FarmingRow3Enabler(this))));
        if (this.game.game.viewport.layoutMode == 2) {
            if (this.dialogGroup == null) {
                this.createDialogGroups();
            }
            this.game.multiplayer.setActiveGroup(this.dialogGroup);
        }
        this.game.abilityDialog = this;
    }

    private void createDialogGroups() {
        this.dialogGroup = new ItemNode("farmingDialogGroup", this.game.multiplayer);
        ItemNode row1Group = new ItemNode("farmingDialogRow1Group", this.game.multiplayer);
        ItemNode row2Group = new ItemNode("farmingDialogRow2Group", this.game.multiplayer);
        ItemNode row3Group = new ItemNode("farmingDialogRow3Group", this.game.multiplayer);
        ItemNode moreRunesGroup = new ItemNode("farmingDialogMoreRunesGroup", this.game.multiplayer);
        ItemNode notNowGroup = new ItemNode("farmingDialogNotNowGroup", this.game.multiplayer);
        this.dialogGroup.addChild(row1Group);
        this.dialogGroup.addChild(row2Group);
        this.dialogGroup.addChild(row3Group);
        this.dialogGroup.addChild(moreRunesGroup);
        this.dialogGroup.addChild(notNowGroup);
        row1Group.setItem(this.items.get(0).getUseScript().getItem());
        row2Group.setItem(this.items.get(1).getUseScript().getItem());
        row3Group.setItem(this.items.get(2).getUseScript().getItem());
        moreRunesGroup.setItem(this.moreRunesBtn.getItem());
        notNowGroup.setItem(this.noBtn.getItem());
        // The slots link the rows in order and tie the more-runes and not-now nodes back to rows 1
        // and 3 and to each other.
        row1Group.setSlots(row2Group, moreRunesGroup, row2Group, row2Group);
        row2Group.setSlots(row1Group, row1Group, row3Group, row3Group);
        row3Group.setSlots(row2Group, row2Group, moreRunesGroup, moreRunesGroup);
        moreRunesGroup.setSlots(row3Group, row3Group, notNowGroup, row1Group);
        notNowGroup.setSlots(moreRunesGroup, row3Group, row1Group, row1Group);
    }

    private void closeDialogGroup() {
        if (this.dialogGroup != null) {
            this.game.multiplayer.clearActive();
        }
    }
}
