/*
 * An adventure panel that animates a machine when init runs. Five wheels turn around their
 * centers, a pointer swings, and a part slides back and forth. Clicks anywhere on the item go to
 * AdventureClickListener. Each animation is an action sequence that ends by running a runnable
 * given the same image and timing. act and dispose do nothing, so all motion comes from the
 * actors' actions.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;
import com.gartevik.clickers.data.adventures.AdventureVO;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.IScript;

public class WheelPanelScript extends AdventureBaseScript implements IScript {
        public WheelPanelScript(GameStage game, AdventureVO adventureVO, int index) {
                super(game,adventureVO, index);
        }

        @Override
        public void init(CompositeItem item) {
            super.init(item);
            ImageItem pointer = item.getImageById("pointer");
            // The pointer pivots 7 scaled units from its bottom-left corner rather than around its
            // center like the wheels.
            pointer.setOrigin(pointer.mulX*7,pointer.mulY*7);

            ImageItem leftWheel = item.getImageById("leftWheel");
            leftWheel.setOrigin(Align.center);

            ImageItem rightWheel1 = item.getImageById("rightWheel1");
            rightWheel1.setOrigin(Align.center);

            ImageItem rightWheel2 = item.getImageById("rightWheel2");
            rightWheel2.setOrigin(Align.center);

            ImageItem rightWheel3 = item.getImageById("rightWheel3");
            rightWheel3.setOrigin(Align.center);

            ImageItem bottomWheel = item.getImageById("bottomWheel");
            bottomWheel.setOrigin(Align.center);

            // movePart lives inside the nested composite topMovePanel.
            ImageItem movePart = item.getCompositeById("topMovePanel").getImageById("movePart");
            shakeMovePart(movePart, 0.5f);

            // Durations are seconds per full turn, so leftWheel turns 360 degrees in 2.5 s, or 144
            // degrees per second. Only rightWheel2 turns the opposite way.
            rotateWheel(leftWheel, 2.5f, 1);
            rotateWheel(rightWheel1, 1.5f, 1);
            rotateWheel(rightWheel2, 1.7f, -1);
            rotateWheel(rightWheel3, 1.9f, 1);
            rotateWheel(bottomWheel, 2.7f, 1);
            pulsePointer(pointer, 1.5f);
            addClickListener();
        }


        private void addClickListener() {
            item.addListener(new AdventureClickListener(this));
        }

        /**
         * Rotates the image by 360 × direction degrees over duration, so direction 1 gives +360,
         * counterclockwise in scene2d. It then runs a DelayedImageRunnable with the same image,
         * duration and direction.
         */
        final void rotateWheel(ImageItem item, float duration, int direction) {
           item.addAction( Actions.sequence(Actions.rotateBy(360*direction, duration),Actions.run(new DelayedImageRunnable(this, item, duration, direction))));
        }

        /**
         * The -90 and +90 steps cancel out, so the pointer is back at its start angle when
         * PointerPulseRunnable runs.
         */
        final void pulsePointer(ImageItem item, float duration) {
                item.addAction(Actions.sequence(Actions.rotateBy(-90,duration, Interpolation.bounce), Actions.rotateBy(90,duration, Interpolation.bounce), Actions.run(new PointerPulseRunnable(this, item, duration))));
        }

        final void shakeMovePart(ImageItem item, float duration) {
                // Moves right 50 scaled units with pow2 easing, then back by the same amount, so
                // the net movement is zero. At duration 0.5 one cycle takes 1 s before
                // ImageTaskRunnable runs.
                item.addAction(Actions.sequence(Actions.moveBy(50*item.mulX, 0, duration, Interpolation.pow2), Actions.moveBy(-50*item.mulX, 0, duration, Interpolation.pow2), Actions.run(new ImageTaskRunnable(this, item, duration))));
        }
        
        @Override
        public void dispose() {

        }

            @Override
            public void act(float delta) {

            }

        @Override
        public int getIndex() {
            // Returns the index given to the constructor through the base class.
            return index;
        }

        @Override
        public CompositeItem getItem(){
            // Returns the composite set by init in the base class.
            return item;
        }
    
}
