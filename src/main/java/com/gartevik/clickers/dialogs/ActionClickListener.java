package com.gartevik.clickers.dialogs;

import com.badlogic.gdx.f.a.c.h;
import com.badlogic.gdx.f.a.f;

class ActionClickListener extends h {
    final AdventureWinScript owner;

    ActionClickListener(AdventureWinScript owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(f event, float x, float y) {
        // The dialog is hidden before onCloseClicked runs.
        owner.game.soundPlayer.play("Click");
        owner.hide();
        owner.onCloseClicked();
    }
}
