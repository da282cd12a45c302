/*
 * Runs a repeating rune spawner over a 3-by-3 grid laid on the current dungeon actor. init starts
 * a loop: scheduleSpawns waits 2 to 4 seconds, then SpawnBendersTask places runes in random cells.
 * Two seconds later, RespawnTask removes them and calls scheduleSpawns again. Four cross images
 * mark the inner grid corners. dispose stops the loop by clearing the item's actions and removes
 * the crosses and runes.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Interpolation;
import com.gartevik.clickers.game.GameStage;
import com.uwsoft.editor.renderer.actor.CompositeItem;

import java.util.ArrayList;

public class TimeBender extends ItemScript {
    /**
     * Four entries, indexed i * 2 + j by column and row; the array is null after dispose.
     */
    Image[] crosses;
    ArrayList<RuneTile> benders = new ArrayList<>();

    public TimeBender(GameStage game) {
        super(game);
    }

    public void init(CompositeItem item) {
        super.init(item);
        scheduleSpawns();
        buildCrosses();
    }

    private void buildCrosses() {
        TextureRegion crossTex = game.sceneLoader.getRm().getTextureRegion("dungeonCross");
        crosses = new Image[4];
        // Both spacings use the width, so cells are square. Crosses sit at the (i+1, j+1) corners,
        // which are the grid's inner intersections, and are centred on their own size.
        float offsetX = game.currentDungeon.getActor().getWidth() / 3.0f;
        float offsetY = game.currentDungeon.getActor().getWidth() / 3.0f;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                Image crossImg = new Image(crossTex);
                // Disabled so taps reach what lies beneath.
                crossImg.setTouchable(Touchable.disabled);
                float crossX = ((game.currentDungeon.getActor().getX() - game.dungeonHelper.getOffsetX()) + ((i + 1) * offsetX)) - (crossImg.getWidth() / 2.0f);
                float crossY = (((game.currentDungeon.getActor().getY() - (555.0f * item.mulY)) - game.dungeonHelper.getOffsetY()) + ((j + 1) * offsetY)) - (crossImg.getHeight() / 2.0f);
                crossImg.setX(crossX);
                // Raised by a third of a cell, the same shift spawnBender gives each rune.
                crossImg.setY(crossY + (offsetY / 3.0f));
                item.addActor(crossImg);
                crosses[(i * 2) + j] = crossImg;
            }
        }
    }

    private void removeCrosses() {
        for (int i = 0; i < this.crosses.length; i++) {
            this.crosses[i].remove();
        }
        this.crosses = null;
    }

    /**
     * Draws a distinct cell from 0 to 8 for each entry, since random(8) is inclusive. -1 marks an
     * unfilled entry and never matches a draw. With one entry, the loop runs once.
     */
    final int[] pickSlots() {
        int[] result = {-1};
        for (int i = 0; i < result.length; i++) {
            int slot;
            do {
                slot = MathUtils.random(8);
            } while (contains(result, slot));
            result[i] = slot;
        }
        return result;
    }

    private boolean contains(int[] array, int value) {
        boolean found = false;
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                found = true;
                break;
            }
        }
        return found;
    }

    final void scheduleSpawns() {
        this.item.addAction(Actions.sequence(Actions.delay(randomDelay()), Actions.run(new SpawnBendersTask(this)), Actions.delay(2.0f), Actions.run(new RespawnTask(this))));
    }

    /**
     * Maps the offset to a rune name and a time amount of -5 or +5, then centres the rune in its
     * cell. Its x is column times cell plus half a cell from the grid's left edge, minus half the
     * rune width; y follows the same rule by row, plus the third-of-a-cell lift.
     */
    void spawnBender(RandomOffset offset, int slot) {
        String name = "";
        int amount = 0;
        switch (offset) {
            case MINUS5:
                name = "timebenderMinus";
                amount = -5;
                break;
            case PLUS5:
                name = "timebenderPlus";
                amount = 5;
                break;
        }
        RuneTile tile = new RuneTile(this, name, amount);
        float offsetX = game.currentDungeon.getActor().getWidth() / 3.0f;
        float offsetY = game.currentDungeon.getActor().getWidth() / 3.0f;
        tile.rune.setX(((offsetX / 2.0f) + ((slotPosition(slot)[0] * offsetX) + (game.currentDungeon.getActor().getX() - game.dungeonHelper.getOffsetX()))) - (tile.rune.getWidth() / 2.0f));
        tile.rune.setY(((((game.currentDungeon.getActor().getY() - (555.0f * item.mulY)) - game.dungeonHelper.getOffsetY()) + (slotPosition(slot)[1] * offsetY)) + (offsetY / 2.0f)) - (tile.rune.getHeight() / 2.0f) + (offsetY / 3.0f));
        item.addActor(tile.rune);
        benders.add(tile);
    }

    // slots are laid out on a 3-column grid
    private int[] slotPosition(int slot) {
        // Column is slot % 3 and row is slot / 3 rounded down, so slot 7 gives column 1, row 2.
        // Rows count up from the grid's bottom.
        int[] result = new int[2];
        result[0] = slot % 3;
        result[1] = MathUtils.floor(slot / 3.0f);
        return result;
    }

    /**
     * Stops and removes each rune actor before emptying the list, so no rune action keeps running
     * on a detached actor.
     */
    final void clearBenders() {
        for (int i = 0; i < benders.size(); i++) {
            benders.get(i).rune.clearActions();
            benders.get(i).rune.remove();
        }
        benders.clear();
    }

    private int randomDelay() {
        // Whole seconds, from 2 to 4 inclusive.
        return MathUtils.random(2, 4);
    }

    /**
     * Clearing the item's actions cancels any pending spawn or respawn step. Without it,
     * RespawnTask would later call clearBenders on the null list.
     */
    public void dispose() {
        removeCrosses();
        this.item.clearActions();
        clearBenders();
        this.benders = null;
    }

    /**
     * The same fly-to-bossTimer label as Tanker.showHealLabel, but parented to this script's item
     * and finished by BossTimerRunnable.
     */
    final void showHealLabel(float x, float y, int amount) {
        CompositeItem label = game.sceneLoader.getLibraryAsActor("healWithLabel");
        label.setScale(2.0f);
        label.getParticleById("particle").setVisible(false);
        String sign = "+ ";
        String soundName = "TimerDecelerate";
        if (amount < 0) {
            sign = "- ";
            soundName = "TimerAccelerate";
            label.getLabelById("lbl").setColor(Color.RED);
        }
        label.getLabelById("lbl").setText(sign + Math.abs(amount));
        item.addActor(label);
        label.setPosition(x, y);
        label.addAction(Actions.sequence(Actions.moveTo((game.sceneLoader.getRoot().getCompositeById("bossTimer").getX() + game.sceneLoader.getRoot().getCompositeById("bossTimer").getWidth()) - label.getWidth(), game.sceneLoader.getRoot().getCompositeById("bossTimer").getY(), 0.7f, Interpolation.swingIn), Actions.run(new BossTimerRunnable(this, amount, label, soundName))));
    }
}
