/*
 * Row click handler: on release it runs the host's callback, then hides the list.
 */
package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class HostListItemListener extends ClickListener {
    final HostListDialog owner;
    final HostListCallback callback;

    HostListItemListener(HostListDialog owner, HostListCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        callback.onSelected();
        owner.hide();
        // super.touchUp keeps ClickListener's pressed state in step; the override acts on any
        // release, including one dragged off the row.
        super.touchUp(event, x, y, pointer, button);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return super.touchDown(event, x, y, pointer, button);
    }
}
