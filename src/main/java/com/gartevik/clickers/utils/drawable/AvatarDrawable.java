/*
 * Behaves as a plain TextureRegionDrawable of the region it is given, so its minimum width and
 * height are that region's size.
 */
package com.gartevik.clickers.utils.drawable;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A guest's avatar in the guest list. It draws the empty avatar region it is given; the game has
 * no service to fetch the picture of the player userId names, so that region stays.
 */
public class AvatarDrawable extends TextureRegionDrawable {

    public AvatarDrawable(TextureRegion emptyAvatar, String userId) {
        super(emptyAvatar);
    }
}
