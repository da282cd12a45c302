/*
 * Builds a scrolling list of companion rows inside a composite and keeps those rows in step with
 * the save data. init creates the scroll group below a 60-unit header, raises the close button and
 * calls refresh. refresh clears the group, replaces the row list and adds a "heroRow" library item
 * for each companion that qualifies. reloadRows and animateRows then forward to each stored row's
 * refreshView or refreshAffordability.
 */
package com.gartevik.clickers.ui;

import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.game.ScrollableGroup;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.script.IScript;

import java.util.ArrayList;

public class CompanionListScript implements IScript{


    public ScrollableGroup scrollView;
    private CompositeItem root;
    private ArrayList<CompanionRowScript> rows = new ArrayList<>();
    private GameStage game;

    public CompanionListScript(GameStage game) {
        this.game = game;
    }

    @Override
    public void init(CompositeItem composite) {
        root = composite;

        scrollView = new ScrollableGroup(300 * composite.mulY, 50 * composite.mulY);
        // Sizes are multiplied by mulY so they scale with the composite, leaving 60 scaled units
        // free at the top.
        scrollView.setSize(composite.getWidth(), composite.getHeight() - 60 * composite.mulY);
        composite.addActor(scrollView);

        // Setting the z-index to the item count moves the close button to the end of the draw
        // order, above the scroll group added just before.
        composite.getCompositeById("closeBtn").setZIndex(composite.getItems().size());

        scrollView.setY(14 * composite.mulY);
        scrollView.scrollToTop();
        refresh();
    }

   private int rowCount;
    public void refresh() {
        rows = new ArrayList<>();

        scrollView.clear();

        scrollView.padding = root.mulY * 110f;
        // only the first companion that is not hired yet gets a row
        boolean unlockedFirst = false;
        // Only companions whose availability is at most the current ascension count. With levels
        // [3, 0, 0], rows appear for indexes 0 and 1.
        for (int i = 0; i < game.saveData.companions.size(); i++) {
            if (game.saveData.companions.get(i).availability <= game.game.saveData.ascension) {
                if (game.game.saveData.companionLevels.length > i && game.game.saveData.companionLevels[i] == 0 && !unlockedFirst) {
                    unlockedFirst = true;
                    addCompanionRow(i);
                    rowCount++;
                    continue;
                }
                if (!(game.game.saveData.companionLevels.length > i)) {
                    continue;
                }
                if (game.game.saveData.companionLevels[i] > 0) {
                    addCompanionRow(i);
                    rowCount++;
                }
            }
        }

        if (scrollView.getMaxScroll() > root.getHeight() - 60 * root.mulY) {
            scrollView.setScrollY(scrollView.getMaxScroll());
        }
    }

    public void addCompanionRow(int i) {
        CompositeItem item = game.sceneLoader.getLibraryAsActor("heroRow");
        scrollView.addActor(item);

        item.setX(root.mulX * 27.5f);
        // Y comes from the companion index, not the row's place in the list: with 100-unit rows,
        // index 2 sits at -300 + 15·mulY, and skipped indexes leave gaps.
        item.setY(-(i+1) * item.getHeight() + 15 * root.mulY);
        CompanionRowScript row = new CompanionRowScript(this, game.saveData.companions.get(i));
        item.addScript(row);
        // the first five companions show no speed-up button
        if (i < 5) {
            row.speedUpButton.getItem().setScale(0);
        }
        rows.add(row);
    }

    public void reloadRows() {
        // Stats are recalculated first, so each row's refreshView runs after the new values exist.
        game.gameState.recalculateStats();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).refreshView();
        }
    }

    public void animateRows() {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).refreshAffordability();
        }
    }

    @Override
    public void dispose() {

    }

    @Override
    public void act(float delta) {
    }

    public GameStage getGame() {
        return game;
    }

    public ArrayList<CompanionRowScript> getRows() {
        return rows;
    }

}
