/*
 * List of hosts keyed by systemId, with one library row per host stacked downward in listGroup.
 * show empties the list, so hosts are added after it, and tapping a row runs its callback and
 * hides the dialog.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;

import java.util.HashMap;

public class HostListDialog extends BaseActorScript {
    public HashMap<String, CompositeItem> itemsByName = new HashMap<String, CompositeItem>();
    private Group listGroup;

    public HostListDialog(GameStage game, CompositeItem item) {
        super(game);
        item.addScript(this);
        game.addActor(item);
    }

    @Override
    public void init(CompositeItem item) {
        super.init(item);
        listGroup = new Group();
        item.addActor(listGroup);
    }

    public void addHost(String systemId, String name, HostListCallback callback) {
        CompositeItem hostItem = game.sceneLoader.getLibraryAsActor("hostListDialogItem");
        hostItem.setX(150 * hostItem.mulX);
        // Row n, counted from zero, sits n row steps below the first: with item height 1000, mulY
        // 1 and row height 100, rows land at 550, 400, 250.
        hostItem.setY(item.getHeight() - 450 * hostItem.mulY - itemsByName.size() * (hostItem.getHeight() + 50 * hostItem.mulY));
        hostItem.getLabelById("lbl").setText(name + " " + systemId);

        listGroup.addActor(hostItem);
        hostItem.addListener(new HostListItemListener(this, callback));

        itemsByName.put(systemId, hostItem);
    }

    /**
     * systemId must be present, since its row's Y is read on every pass and then removed.
     */
    public void removeHost(String systemId) {
        // move the entries below the removed one up by one row
        for (CompositeItem item : itemsByName.values()) {
            if (item.getY() < itemsByName.get(systemId).getY()) {
                // Removing the middle of rows at 550, 400 and 250 leaves 550 and 400, so the next
                // addHost, using size 2, lands at 250.
                item.setY(item.getY() + item.getHeight() + 50 * item.mulY);
            }
        }

        itemsByName.get(systemId).remove();
        itemsByName.remove(systemId);
    }

    @Override
    public void show() {
        super.show();

        for (CompositeItem i : itemsByName.values()) {
            i.remove();
        }
        itemsByName.clear();

        game.abilityDialog = this;
    }
}
