/*
 * Keeps a vertical stack of guest items near the right edge of the stage, keyed by id in the
 * guests map. addGuest builds an item from the library, sets its avatar and name, and slides it
 * into the slot after the current ones. removeGuest fades an item out; GuestRemoveTask then shifts
 * the items above it down one slot and drops the entry. clearGuests removes every item at once,
 * without animation.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.utils.drawable.AvatarDrawable;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;
import com.uwsoft.editor.renderer.script.IScript;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GuestListScript implements IScript {
    public HashMap<String, GuestEntry> guests;
    private GameStage game;
    private CompositeItem container;

    public GuestListScript(GameStage game) {
        this.guests = new HashMap<>();
        this.game = game;
    }

    @Override
    public void init(CompositeItem item) {
        // Removes the layout's placeholder image so that only guest items remain in the container.
        item.getImageById("dummy").remove();
        this.container = item;
        // Placed 400 scaled units left of the stage's right edge and 200 scaled units up.
        this.container.setX(this.game.getWidth() - 400.0F * item.mulX);
        this.container.setY(200.0F * item.mulY);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void act(float delta) {
    }

    public void addGuest(String id, String userId, String displayName) {
        CompositeItem guestItem = this.game.sceneLoader.getLibraryAsActor("guestItem");
        Image avatarImage = guestItem.getImageById("img");
        LabelItem nameLabel = guestItem.getLabelById("name");
        GuestEntry entry = new GuestEntry(this, userId, guestItem, displayName);
        // Putting an id that is already present replaces its entry, but the earlier actor stays in
        // the container.
        this.guests.put(id, entry);
        nameLabel.setText(displayName);
        avatarImage.setDrawable(new AvatarDrawable(this.game.gameResources.getTextureRegion("gplusEmptyAvatar"), userId));
        this.container.addActor(guestItem);
        // The item starts one height below the container. Its slot is guests.size() - 1 after the
        // put, so the third guest ends at y = 2 × height, after first overshooting by 20 scaled
        // units.
        guestItem.setY(-guestItem.getHeight());
        // slide in slightly past the final slot, then settle into it
        guestItem.addAction(Actions.sequence(Actions.moveTo(0.0F, 20.0F * guestItem.mulY + (this.guests.size() - 1) * guestItem.getHeight(), 0.2F), Actions.moveTo(0.0F, (this.guests.size() - 1) * guestItem.getHeight(), 0.2F)));
    }

    public void removeGuest(String id) {
        GuestEntry entry = this.guests.get(id);
        entry.actor.addAction(Actions.sequence(Actions.fadeOut(0.5F), Actions.run(new GuestRemoveTask(this, id))));
    }

    /**
     * Moves every guest whose y is above the threshold down by one item height. Called with the
     * removed guest's y, this closes its gap.
     */
    void shiftGuests(float threshold) {
        Iterator<Map.Entry<String, GuestEntry>> iterator = this.guests.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, GuestEntry> entry = iterator.next();
            CompositeItem actor = entry.getValue().actor;
            if (actor.getY() > threshold) {
                actor.setY(actor.getY() - actor.getHeight());
            }
        }

    }

    public void clearGuests() {
        Iterator<Map.Entry<String, GuestEntry>> iterator = this.guests.entrySet().iterator();

        // Iterator.remove lets the map be emptied during the loop.
        while (iterator.hasNext()) {
            Map.Entry<String, GuestEntry> entry = iterator.next();
            entry.getValue().actor.remove();
            iterator.remove();
        }

    }
}
