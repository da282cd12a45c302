/*
 * Lays a three-by-three grid of bonus buttons over the dungeon. init starts the roll loop and
 * draws four cross markers at the inner grid crossings. After zero or one second, RollAction picks
 * three distinct cells from 0 to 8 and places a BenderButton with a random bonus in each. Two
 * seconds later, RefreshSlotsAction removes the buttons and schedules the next roll. slots holds
 * the current buttons, and dispose clears the queued loop and removes markers and buttons.
 */
package com.gartevik.clickers.scripts;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.gartevik.clickers.game.GameStage;

import java.util.ArrayList;

public class RandomMultiplierScript extends ItemScript {

	ArrayList<BenderButton> slots = new ArrayList<BenderButton>();
	private Image[] gridCells;

	public RandomMultiplierScript(GameStage game) {
		super(game);
	}

	public void init(CompositeItem item) {
		super.init(item);

		scheduleRoll();

		createSlots();
	}

	private void createSlots() {
		TextureRegion crossRegion = game.sceneLoader.getRm().getTextureRegion("dungeonCross");
		gridCells = new Image[4];
		// Both cell sizes are derived from the dungeon width, so the cells are square; a width of
		// 900 gives 300-unit cells.
		float i = game.currentDungeon.getActor().getWidth() / 3;
		float j = game.currentDungeon.getActor().getWidth() / 3;

		// Markers sit at (abscissa+1) and (ord+1) cell widths, which are the two inner lines each
		// way, and they fill gridCells indexes 0 to 3 as abscissa*2+ord.
		for (int abscissa = 0; abscissa < 2; abscissa++) {
			for (int ord = 0; ord < 2; ord++) {
				Image aCell = new Image(crossRegion);
				aCell.setTouchable(Touchable.disabled);
				float x = game.currentDungeon.getActor().getX() - game.dungeonHelper.getLeftOffset() + i * (abscissa + 1) - aCell.getWidth() / 2;
				// The 555*mulY shift and the extra j/3 match the y formula in placeSlot, which
				// keeps the markers aligned with the button cells.
				float y = game.currentDungeon.getActor().getY() - 555 * item.mulY - (game.dungeonHelper).getBottomOffset() + j * (ord + 1) - aCell.getHeight() / 2
						+ j / 3;
				aCell.setX(x);
				aCell.setY(y);
				item.addActor(aCell);
				gridCells[abscissa * 2 + ord] = aCell;
			}
		}
	}

	private void removeSlots() {
		for (int i = 0; i < gridCells.length; i++) {
			gridCells[i].remove();
		}

		gridCells = null;
	}

	final int[] rollIndexes() {
		// Starting from -1 lets containsIndex reject only cells already taken, and the do-while
		// redraws until a new cell appears. The three results are therefore distinct values in
		// 0..8, since MathUtils.random(8) includes 8.
		int[] indexes = { -1, -1, -1 };
		for (int i = 0; i < indexes.length; i++) {
			int index;
			do {
				index = MathUtils.random(8);
			} while (containsIndex(indexes, index));

			indexes[i] = index;
		}
		return indexes;
	}

	private boolean containsIndex(int[] indexes, int index) {
		boolean b = false;
		for (int i = 0; i < indexes.length; i++) {
			if (indexes[i] == index) {
				b = true;
				break;
			}
		}
		return b;
	}

	final void scheduleRoll() {
		// The delay is 0 or 1 second, since the integer random includes both ends.
		int delay = randomDelay();

		// Buttons stay for two seconds after the roll, so one full cycle lasts two to three
		// seconds.
		item.addAction(Actions.sequence(Actions.delay(delay), Actions.run(new RollAction(this)), Actions.delay(2), Actions.run(new RefreshSlotsAction(this))));
	}

	void placeSlot(BonusType bonusType, int slotIndex) {
		String name;
		int mul;
		
		// mul is handed to BenderButton: 2 or 3 for the multipliers and -1 for heal. Any other
		// value gets an empty name and 0.
		switch (bonusType) {
		case X2:
			name = "dungeonMul2";
			mul = 2;
			break;
		case X3:
			name = "dungeonMul3";
			mul = 3;
			break;
		case HEAL:
			name = "dungeonMulHeal";
			mul = -1;
			break;
		default:
			name = "";
			mul = 0;
			break;
		}

		BenderButton btn = new BenderButton(this, name, mul);

		float i = game.currentDungeon.getActor().getWidth() / 3;
		float j = game.currentDungeon.getActor().getWidth() / 3;

		// Example: slotIndex 5 is column 2, row 1. With 300-unit cells, x is 150 + 600 from the
		// dungeon's left edge minus half the button width, which centres the button in its cell.
		btn.item.setX(i / 2 + (gridPosition(slotIndex)[0] * i + (game.currentDungeon.getActor().getX() - game.dungeonHelper.getLeftOffset())) - btn.item.getWidth()
				/ 2);
		btn.item.setY(game.currentDungeon.getActor().getY() - 555 * item.mulY - game.dungeonHelper.getBottomOffset() + gridPosition(slotIndex)[1] * j + j / 2
				- btn.item.getHeight() / 2 + (j) / 3);

		item.addActor(btn.item);

		slots.add(btn);
	}

	private int[] gridPosition(int cellIndex) {
		int[] xy = new int[2];
		int x = cellIndex % 3;
		// Cells are numbered row by row: column is index % 3 and row is floor(index / 3), so 7
		// gives column 1, row 2.
		int y = MathUtils.floor(cellIndex / 3f);

		xy[0] = x;
		xy[1] = y;
		return xy;
	}

	final void clearSlots() {
		for (int i = 0; i < slots.size(); i++) {
			// Actions are cleared before removal so no pending animation on a button keeps
			// running.
			slots.get(i).item.clearActions();
			slots.get(i).item.remove();
		}

		slots.clear();
	}

	private int randomDelay() {
		return MathUtils.random(0, 1);
	}

	@Override
	public void dispose() {
		// The roll loop is cleared before clearSlots, so no queued roll can add buttons after they
		// are removed.
		removeSlots();
		item.clearActions();
		clearSlots();

		slots = null;
	}
}
