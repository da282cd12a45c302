package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.f.a.c.h;
import com.badlogic.gdx.f.a.f;

class OkClickListener extends h {
    final BossWinDialog owner;

    OkClickListener(BossWinDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(f event, float x, float y) {
        // super.clicked runs before the dialog is hidden.
        super.clicked(event, x, y);

        owner.hide();
    }
}
