/*
 * Tweens the width and height of a nine-patch image actor linearly from its size at start to a
 * target size. setTargetSize must supply that size before the action begins.
 */
package com.gartevik.clickers.game;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.uwsoft.editor.renderer.actor.Image9patchItem;

public class ImageResizeAction extends TemporalAction {
    private float startWidth;
    private float startHeight;
    private float targetWidth;
    private float targetHeight;
    private Image9patchItem image;

    @Override
    protected void begin () {
        // The cast means the action only works on an Image9patchItem; any other actor type throws
        // ClassCastException when the action starts.
        this.image = (Image9patchItem)this.actor;
        this.startWidth = this.image.getWidth();
        this.startHeight = this.image.getHeight();
    }

    @Override
    protected void update (float percent) {
        // For example, going from 100 to 300 wide at percent 0.25 gives 100 + 200*0.25 = 150.
        float currentWidth = this.startWidth + (this.targetWidth - this.startWidth) * percent;
        float currentHeight = this.startHeight + (this.targetHeight - this.startHeight) * percent;
        this.image.setWidth(currentWidth);
        this.image.setHeight(currentHeight);
    }

    public void setTargetSize(float width, float height) {
        this.targetWidth = width;
        this.targetHeight = height;
    }
}
