/*
 * Runs the extra screen's two tabs, dungeon and adventures, as an editor script bound to a root
 * composite. init must run first: it looks up the groups, wires the tab, trophy, leaderboard, key
 * and exit buttons to small listener classes that call back into this object, builds the adventure
 * rows and the trophy list, then fills the dungeon panel and lock overlays from the save. After
 * that, game code calls refreshDungeon, refreshAdventures, updateLocks and the show/hide methods
 * to mirror save state, while act re-checks the level requirement every frame. The show/hide
 * methods switch a layer's visibility and its group's touchability together, so a hidden group
 * takes no input.
 */
package com.gartevik.clickers.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gartevik.clickers.data.DungeonVO;
import com.gartevik.clickers.data.TrophyVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.game.ScrollableGroup;
import com.gartevik.clickers.selection.LabelLocalizer;
import com.gartevik.clickers.selection.NumberFormatter;
import com.gartevik.clickers.selection.Platform;
import com.gartevik.clickers.selection.TimeFormat;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.resources.FontSizePair;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DungeonAdventureScript implements IScript {

    // constants
    private static final String TROPHY_SHELF_RESOURCE = "trophyShelf";

    // sub scripts
    private SimpleButtonScript keyButton;
    /**
     * The trophy button is toggled on while the trophy room is opened.
     */
    private SimpleButtonScript trophyButton, leaderboardButton;
    public SimpleButtonScript closeTrophyButton;
    /**
     * The trophy icon currently attached to the rewardTrophy group; refreshDungeon removes it
     * before building a new one, so repeated refreshes never stack icons.
     */
    private CompositeItem rewardTrophyIcon;
    public TabButtonScript dungeonTab, adventuresTab;
    /**
     * Holds the row scripts in list order, one for each of the first three adventures only;
     * refreshAdventures calls refresh on each.
     */
    private ArrayList<AdventureBaseScript> adventureRows;


    // resources
    private CompositeItem root;
    CompositeItem dungeonGroup;
    private CompositeItem adventuresGroup;
    public CompositeItem exitDungeonButton;
    public CompositeItem exitAdventureButton;
    public CompositeItem trophyGroup;
    public ScrollableGroup trophyList;

    // state
    public boolean dungeonLocked, adventuresLocked;
    public boolean subPanelOpen;
    /**
     * Holds 0 while the adventures panel is shown and 1 while the dungeon panel is shown. Only
     * showAdventures and showDungeon set it.
     */
    public int currentTab;
    /**
     * The shared game stage; the package listener classes reach sound, dialogs and save data
     * through this field.
     */
    GameStage game;
    public ScrollableGroup adventureList;
    /**
     * The location level that act compares against, but only for saves with no ascension.
     */
    private int requiredLevel = 0;

    public DungeonAdventureScript(GameStage game) {
        this.game = game;
        // Created here rather than in init, so the list exists before setupAdventures appends to
        // it during init.
        adventureRows = new ArrayList<AdventureBaseScript>();

    }

    @Override
    public void init(CompositeItem root) {
        this.root = root;

        dungeonGroup = root.getCompositeById("dungeon");
        adventuresGroup = root.getCompositeById("adventures");

        trophyGroup = dungeonGroup.getCompositeById("trophyGroup");

        dungeonTab = TabButtonScript.attach(root.getCompositeById("extraTabs").getCompositeById("dungeonTabBtn"));
        adventuresTab = TabButtonScript.attach(root.getCompositeById("extraTabs").getCompositeById("adventuresTabBtn"));

        // Adventures is the tab shown first, matching currentTab's default of 0, so its button
        // starts toggled.
        adventuresTab.setToggle(true);

        adventuresTab.addListener(new AdventuresTabClickListener(this));

        dungeonTab.addListener(new DungeonTabClickListener(this));




        trophyList = new ScrollableGroup(300 * root.mulY, 5 * root.mulY);
        // The list is 550 scaled units shorter than the trophy group, and setY below lifts it 135
        // scaled units off the group's bottom.
        trophyList.setSize(trophyGroup.getWidth(), trophyGroup.getHeight() - 550 * root.mulY);
        trophyGroup.addActor(trophyList);


        trophyGroup.addActor(trophyList);

        // In layout mode 0 the screen-level close button is raised to the top of root's draw
        // order, with a z-index equal to the item count. Other modes instead wire the trophy
        // room's own close button to CloseTrophyRoomListener and raise it above the room's items.
        if (game.game.viewport.layoutMode == 0) {
            root.getCompositeById("closeBtn").setZIndex(root.getItems().size());
        } else {
            closeTrophyButton = SimpleButtonScript.selfInit(trophyGroup.getCompositeById("closeBtn"));
            closeTrophyButton.addListener(new CloseTrophyRoomListener(this));
            LabelLocalizer.setTranslated(trophyGroup.getCompositeById("closeBtn").getLabelById("text"), "TEXT_CLOSE");

            closeTrophyButton.getItem().setZIndex(trophyGroup.getItems().size());
        }

        trophyList.setY(135 * root.mulY);
        trophyList.scrollToTop();

        trophyButton = SimpleButtonScript.selfInit(dungeonGroup.getCompositeById("trophyBtn"));

        trophyButton.addListener(new TrophyButtonListener(this));

        leaderboardButton = SimpleButtonScript.selfInit(dungeonGroup.getCompositeById("leaderboardBtn"));
        leaderboardButton.addListener(new DungeonLeaderboardListener(this));

        // On iOS the leaderboard button is taken out of the dungeon group, so it is never shown or
        // clicked there.
        if (game.game.platform == Platform.IOS) {
            leaderboardButton.getItem().remove();
        }

        keyButton = SimpleButtonScript.selfInit(dungeonGroup.getCompositeById("getKeyBtn"));
        keyButton.addListener(new DungeonDoorTouchListener(this));
        dungeonGroup.getCompositeById("dungeonDoor").addListener(new DungeonDoorTouchListener(this));

        // Order matters here: setupAdventures creates the rows before anything refreshes them,
        // refreshDungeon needs keyButton from above, and setupExitAdventure ends by hiding the
        // active-adventure layer.
        setupAdventures();

        refreshDungeon();

        setupExitDungeon();

        setupExitAdventure();


    }

    /**
     * Hides and disables the dungeon group, then shows and enables the adventures group. Each tab
     * button is toggled only when its state is wrong, so both buttons end up correct whichever tab
     * was shown before.
     */
    public void showAdventures() {
        root.setLayerVisibilty("dungeon", false);
        dungeonGroup.setTouchable(Touchable.disabled);
        root.setLayerVisibilty("adventures", true);
        adventuresGroup.setTouchable(Touchable.enabled);
        if (!adventuresTab.isToggled()) {
            adventuresTab.setToggle(true);
        }
        if (dungeonTab.isToggled()) {
            dungeonTab.setToggle(false);
        }
        currentTab = 0;

        // The multiplayer overlay exists only in some sessions. When present, it is laid out again
        // after each visibility change here and in the other show/hide methods.
        if (game.multiplayer != null) {
            game.multiplayer.refreshLayout();
        }
        // the rows' stars, locks and rewards, and the running adventure's exit, as the save has them
        refreshAdventures();

    }

    /**
     * Mirrors showAdventures but refreshes nothing, so the dungeon panel keeps whatever
     * refreshDungeon last wrote.
     */
    public void showDungeon() {


        root.setLayerVisibilty("dungeon", true);
        dungeonGroup.setTouchable(Touchable.enabled);
        root.setLayerVisibilty("adventures", false);
        adventuresGroup.setTouchable(Touchable.disabled);
        if (!dungeonTab.isToggled()) {
            dungeonTab.setToggle(true);
        }
        if (adventuresTab.isToggled()) {
            adventuresTab.setToggle(false);
        }
        currentTab = 1;

        if (game.multiplayer != null) {
            game.multiplayer.refreshLayout();
        }

    }

    /**
     * Makes the running dungeon's exit button work and localizes its label; whether it shows is
     * left to showActiveDungeon and hideActiveDungeon.
     */
    private void setupExitDungeon() {
        dungeonGroup.getCompositeById("activeDungeon").setTouchable(Touchable.enabled);

        exitDungeonButton = dungeonGroup.getCompositeById("activeDungeon").getCompositeById("exitBtn");

        SimpleButtonScript.selfInit(exitDungeonButton).addListener(new ExitDungeonClickListener(this));

        LabelLocalizer.setTranslated(exitDungeonButton.getLabelById("text"), "TEXT_EXIT");

    }

    /**
     * Shows the activeDungeon overlay and lets it take touches; hideActiveDungeon undoes both.
     */
    public void showActiveDungeon() {
        dungeonGroup.getCompositeById("activeDungeon").setTouchable(Touchable.enabled);
        dungeonGroup.setLayerVisibilty("active", true);

        if (game.multiplayer != null) {
            game.multiplayer.refreshLayout();
        }

    }

    public void hideActiveDungeon() {
        dungeonGroup.getCompositeById("activeDungeon").setTouchable(Touchable.disabled);
        dungeonGroup.setLayerVisibilty("active", false);

        if (game.multiplayer != null) {
            game.multiplayer.refreshLayout();
        }


    }

    /**
     * Rebuilds the shelves from the save before the slide, so the room opens with the current
     * trophies. It also hides the multiplayer selection marker.
     */
    public void openTrophyRoom() {
        subPanelOpen = true;
        // the tab's close button closes the room first while the trophy button is toggled
        trophyButton.setToggle(true);
        refreshTrophies();
        if (game.multiplayer != null) {
            game.multiplayer.selectedItem.setVisible(false);
        }

        // Slides the room up to y = height + 25 scaled units over 0.7 s; TrophyRoomOpenRunnable
        // runs only after the move ends.
        trophyGroup.addAction(Actions.sequence(Actions.moveTo(trophyGroup.getX(), trophyGroup.getHeight() + 25 * trophyGroup.mulY, 0.7f), Actions.run(new TrophyRoomOpenRunnable(this))));
        game.soundPlayer.play("TrophyRoomSlide");

    }


    /**
     * Handles touches on the dungeon door and key button. With a key, or during a running dungeon,
     * it enters; otherwise it opens the get-key dialog. The click sound plays in every branch. In
     * TV mode a guest must first confirm leaving the nearby session, and the confirm listener
     * replays this same touch. A host drops endpoints and pending notifications itself and enters
     * at once.
     */
    final void handleTouch(InputEvent event, float x, float y, int pointer, int button) {

        if (hasDungeonKey()) {
            if (game.isTvMode) {
                if (game.isGuestMode()) {

                    game.confirmDialog.setMessage(LabelLocalizer.translate("TEXT_NEARBY_DISCONNECT_CONFIRM_TEXT"));
                    game.confirmDialog.setListener(new DungeonEnterConfirmListener(this, event, x, y, pointer, button));
                    game.confirmDialog.show();

                } else {
                    if (game.game.nearby.isConnected()) {
                        // disconnect all nearby connections
                        game.game.nearby.stopAllEndpoints();
                        game.notifier.hideAll();
                        game.notifier.clearQueue();
                        enterDungeon(event, x, y, pointer, button);
                    } else {
                        enterDungeon(event, x, y, pointer, button);
                    }

                }
            } else {
                enterDungeon(event, x, y, pointer, button);
            }


        } else {
            game.getKeyDialog.show();
        }
        game.soundPlayer.play("Click");
    }

    /**
     * Clears the key flag before startDungeon, so the key is spent by the time the run starts.
     */
    final void enterDungeon(InputEvent event, float x, float y, int pointer, int button) {
        game.game.saveData.dungeonKey = false;
        game.startDungeon();
        // Sets the extra button's user object to true, then replays the original touch as a
        // touchDown/touchUp pair on that button's click listener, so it reacts as if the player
        // had pressed it.
        game.tabsController.extraButton.getItem().setUserObject(true);
        game.tabsController.extraButton.getClickListener().touchDown(event, x, y, pointer, button);
        game.tabsController.extraButton.getClickListener().touchUp(event, x, y, pointer, button);
        game.rageState.reset();
        // The analytics event carries the dungeon level from the save as its only parameter.
        game.game.analytics.trackEvent("EVENT_DUNGEON_ENTER", new DungeonEventParams(this));
    }


    /**
     * The dungeon needs level 41 and adventures need level 16, unless the save has ascended at
     * least once. For example, level 20 with ascension 0 unlocks adventures but keeps the dungeon
     * locked. A locked overlay is made touchable and gets its touch-swallowing listener. Unlocking
     * only hides the layer and clears the flag.
     */
    public void updateLocks() {

        CompositeItem lockedDungeon = dungeonGroup.getCompositeById("lockedDungeon");
        CompositeItem lockedAdventures = adventuresGroup.getCompositeById("lockedAdventures");

        if (game.gameState.getLevel() < 41 && game.game.saveData.ascension <= 0) {
            dungeonLocked = true;
            lockedDungeon.setTouchable(Touchable.enabled);
            dungeonGroup.setLayerVisibilty("locked", true);
            // The listener is added only while the overlay has none, so repeated calls don't stack
            // listeners.
            if (lockedDungeon.getListeners().isEmpty()) lockedDungeon.addListener(new LockedDungeonTouchListener(this));
        } else {
            dungeonGroup.setLayerVisibilty("locked", false);
            dungeonLocked = false;

        }

        if (game.gameState.getLevel() < 16 && game.game.saveData.ascension <= 0) {
            adventuresLocked = true;
            lockedAdventures.setTouchable(Touchable.enabled);
            adventuresGroup.setLayerVisibilty("locked", true);
            if (lockedAdventures.getListeners().isEmpty()) lockedAdventures.addListener(new LockedAdventuresTouchListener(this));
        } else {
            adventuresGroup.setLayerVisibilty("locked", false);
            adventuresLocked = false;
        }

    }

    /**
     * Clears the list and lays out every configured trophy, three to a shelf. A trophy shows its
     * active layer when the save's user trophies contain its id, and its passive layer otherwise.
     * Afterwards the count label gets earned and total counts.
     */
    private void refreshTrophies() {
        FontSizePair garageFont = new FontSizePair("berlinsans", 48);
        trophyList.clear();
        float moveY = 350 * game.sceneLoader.getRoot().mulY;
        int trophies = 0;
        // At index 0 this shelf is replaced before use; it only gives the variable an initial
        // value.
        CompositeItem shelf = game.sceneLoader.getLibraryAsActor(TROPHY_SHELF_RESOURCE);
        for (int i = 0; i < game.saveData.trophies.size(); i++) {
            if (i % 3 == 0) {
                shelf = game.sceneLoader.getLibraryAsActor(TROPHY_SHELF_RESOURCE);
                shelf.setX(50 * shelf.mulX);
                // Each row of three drops by 50 scaled units plus moveY. With both scales at 1,
                // moveY is 350, so the shelf for index 4 (row 1) sits at -325 - (50 + 350) = -725.
                shelf.setY(-325 * shelf.mulY - ((i / 3) * ((50 * shelf.mulY) + moveY)));
                trophyList.addActor(shelf);
            }
            CompositeItem trophy = game.sceneLoader.getLibraryAsActor(game.saveData.trophies.get(i).graphic);
            if (game.game.saveData.userTrophies.contains(game.saveData.trophies.get(i).id)) {
                trophy.setLayerVisibilty("active", true);
                trophy.setLayerVisibilty("passive", false);
                trophies++;
            } else {
                trophy.setLayerVisibilty("passive", true);
                trophy.setLayerVisibilty("active", false);
            }
            // The column is i % 3, and each step adds one trophy width plus 50 units. For index 4
            // at scale 1 this gives x = 150 + width + 50, and the trophy sits 100 units above its
            // shelf.
            trophy.setX((150 * trophy.mulX) + ((i % 3) * trophy.getWidth()) + ((i % 3) * 50 * trophy.mulX));
            trophy.setY(shelf.getY() + 100 * shelf.mulY);


            Label trophyName = new Label(game.saveData.trophies.get(i).name, new Label.LabelStyle(game.gameResources.getBitmapFont(garageFont.fontName, garageFont.fontSize), null));
            // Centers the name under the trophy, leaving a 10-unit gap below it.
            trophyName.setX(trophy.getX() + (trophy.getWidth() / 2) - (trophyName.getGlyphLayout().width / 2));
            trophyName.setY(trophy.getY() - trophyName.getGlyphLayout().height - (10 * trophy.mulY));

            trophyList.addActor(trophy);
            trophyList.addActor(trophyName);

        }

        // Both counts are passed as strings, e.g. "2" of "9".
        LabelLocalizer.setTranslatedWithArgs(trophyGroup.getLabelById("trophiesCountLbl"), "TEXT_TROPHY_INFO_N", trophies + "", game.saveData.trophies.size() + "");

    }

    /**
     * Builds the scrollable adventure list inside the content group, with one library row for each
     * adventure in the save. Rows are stacked downward by row height.
     */
    public void setupAdventures() {
        adventureList = new ScrollableGroup(300 * root.mulY, 50 * root.mulY);
        adventureList.setSize(root.getWidth(), adventuresGroup.getCompositeById("content").getHeight() - 1f * root.mulY);
        adventuresGroup.getCompositeById("content").addActor(adventureList);
        adventuresGroup.setTouchable(Touchable.enabled);
        adventureList.clear();
        CompositeItem advRow = null;
        String adventureRowName = "adventuresRow";
        for (int i = 0; i < game.saveData.adventures.size(); i++) {

            // Library names: index 0 uses "adventuresRow", index 1 uses "adventures2Row", index 2
            // uses "adventures3Row", and so on.
            if (i != 0) {
                adventureRowName = "adventures" + (i + 1) + "Row";
            }
            advRow = game.sceneLoader.getLibraryAsActor(adventureRowName);
            // Row i sits at -height * (i + 1), so with 200-unit rows the second row is at y =
            // -400.
            advRow.setY((-advRow.getHeight()) * (i + 1));
            adventureList.addActor(advRow);
            // Scripts are attached only for indices 0 to 2. Any further row is shown without a
            // script and is not in adventureRows.
            if (i == 0) {

                WheelPanelScript wheelPanel = new WheelPanelScript(game, game.saveData.adventures.get(i), i);
                advRow.addScript(wheelPanel);
                adventureRows.add(wheelPanel);

            } else if (i == 1) {
                AdventureProgressScript progressPanel = new AdventureProgressScript(game, game.saveData.adventures.get(i), i);
                advRow.addScript(progressPanel);
                adventureRows.add(progressPanel);
            } else if (i == 2) {
                AdventureSelectScript selectPanel = new AdventureSelectScript(game, game.saveData.adventures.get(i), i);
                advRow.addScript(selectPanel);
                adventureRows.add(selectPanel);
            }
        }
        adventureList.scrollToTop();
        adventureList.setY(14 * root.mulY);
        // Syncs the lock overlays with the current level right after the rows exist.
        updateLocks();
    }


    /**
     * Fills the dungeon panel for the save's current dungeon level, or shows the finished overlay
     * when every dungeon is done. Then it syncs the active-run exit and the locks.
     */
    public void refreshDungeon() {
        int rewards = 1;
        if (rewardTrophyIcon != null) {
            rewardTrophyIcon.remove();
        }
        // Levels count from 1: with 10 dungeons, a level of 11 means all are finished.
        if (game.game.saveData.dungeonLvl > game.saveData.dungeons.size()) {
            dungeonGroup.setLayerVisibilty("dungeonsFinished", true);
            dungeonGroup.getCompositeById("dungeonsFinished").setTouchable(Touchable.enabled);
            // Finished clicks are swallowed by a listener that is added only once.
            if (dungeonGroup.getCompositeById("dungeonsFinished").getListeners().isEmpty()) dungeonGroup.getCompositeById("dungeonsFinished").addListener(new DungeonsFinishedClickListener(this));
        } else {

            // The key layer and the door's opened and closed layers all follow hasDungeonKey, so
            // during an active run the door also shows open.
            keyButton.getItem().setLayerVisibilty("key", hasDungeonKey());

            dungeonGroup.getCompositeById("dungeonDoor").setLayerVisibilty("opened", hasDungeonKey());
            dungeonGroup.getCompositeById("dungeonDoor").setLayerVisibilty("closed", !hasDungeonKey());

            LabelLocalizer.setTranslatedWithArgs(dungeonGroup.getLabelById("dungeonIndexLbl"), "TEXT_DUNGEON_N", "" + game.game.saveData.dungeonLvl);
            // Both counters show level - 1, so level 4 shows 3.
            dungeonGroup.getLabelById("dungeonsFinishedLbl").setText((game.game.saveData.dungeonLvl - 1) + "");
            dungeonGroup.getLabelById("trophiesEarnedLbl").setText((game.game.saveData.dungeonLvl - 1) + "");

            LabelLocalizer.setTranslatedWithArgs(dungeonGroup.getCompositeById("required").getLabelById("entranceFeeLbl"), "TEXT_RUNES_N", NumberFormatter.abbreviate(game.gameState.getCurrentDungeon().fee));
            dungeonGroup.getCompositeById("required").getLabelById("durationLbl").setText(TimeFormat.formatDuration(game.gameState.getCurrentDungeon().time));
            dungeonGroup.getCompositeById("required").getLabelById("mobLifeLbl").setText(NumberFormatter.abbreviate(game.gameState.getCurrentDungeon().averageHP));
            dungeonGroup.getCompositeById("required").getLabelById("quantityLbl").setText(NumberFormatter.abbreviate(game.gameState.getCurrentDungeon().mobsNum));

            dungeonGroup.getCompositeById("rewardGold").getLabelById("valLbl").setText(NumberFormatter.abbreviate(game.gameState.getCurrentDungeon().reward));

            // Trophy icon
            CompositeItem reward = dungeonGroup.getCompositeById("rewardTrophy");

            TrophyVO trophy = game.gameState.getTrophyForDungeon(game.game.saveData.dungeonLvl);
            if (trophy != null) {
                rewardTrophyIcon = game.sceneLoader.getLibraryAsActor(trophy.graphic);
                rewardTrophyIcon.setScale(0.5f, 0.5f);
                // Centers the icon on the top-right corner of the rect image: x = rect right edge
                // - icon width / 2, and the same for y.
                rewardTrophyIcon.setX((reward.getImageById("rect").getX() + reward.getImageById("rect").getWidth()) - rewardTrophyIcon.getWidth() / 2f);
                rewardTrophyIcon.setY((reward.getImageById("rect").getY() + reward.getImageById("rect").getHeight()) - rewardTrophyIcon.getHeight() / 2f);
                rewardTrophyIcon.setLayerVisibilty("active", true);
                reward.addActor(rewardTrophyIcon);

            } else {
                // no trophy for this level: no icon, and none is counted
                rewards = 0;
            }


            // Shows 1 when this level has a trophy and 0 when it does not.
            dungeonGroup.getCompositeById("rewardTrophy").getLabelById("valLbl").setText("" + rewards);

            updateDifficulty();


        }
        // the exit button of a running dungeon shows only during the run
        if (game.dungeonMode) showActiveDungeon(); else hideActiveDungeon();
        updateLocks();


    }

    /**
     * Rates the player's click damage against the dungeon's passClickDamage. For example, with 100
     * the bands are above 120 EASY (green), above 80 NORMAL (yellow), above 50 HARD (coral),
     * otherwise IMPOSSIBLE (red).
     */
    private void updateDifficulty() {
        BigDecimal playerDamage = game.gameState.getClickDamage();
        DungeonVO dungeonVO = game.gameState.getCurrentDungeon();
        BigDecimal goodConfig = new BigDecimal(dungeonVO.passClickDamage).multiply(new BigDecimal(1.2f));
        BigDecimal normalConfig = new BigDecimal(dungeonVO.passClickDamage).multiply(new BigDecimal(0.8f));
        BigDecimal badConfig = new BigDecimal(dungeonVO.passClickDamage).multiply(new BigDecimal(0.5f));
        String tag = "";
        // For BigDecimal, compareTo returns 1 only when the value is strictly greater, so a tie
        // such as damage exactly 120 falls into the lower band.
        if (playerDamage.compareTo(goodConfig) == 1) {
            tag = "TEXT_EASY";
            dungeonGroup.getLabelById("possibilityLbl").setColor(Color.GREEN);
        } else if (playerDamage.compareTo(normalConfig) == 1) {
            tag = "TEXT_NORMAL";
            dungeonGroup.getLabelById("possibilityLbl").setColor(Color.YELLOW);
        } else if (playerDamage.compareTo(badConfig) == 1) {
            tag = "TEXT_HARD";
            dungeonGroup.getLabelById("possibilityLbl").setColor(Color.CORAL);
        } else {
            tag = "TEXT_IMPOSSIBLE";
            dungeonGroup.getLabelById("possibilityLbl").setColor(Color.RED);
        }
        LabelLocalizer.setTranslated(dungeonGroup.getLabelById("possibilityLbl"), tag);
    }

    /**
     * Resets the door to closed, then animates the key icon. The icon fades in over 0.5 s while a
     * parallel sequence waits 0.1 s, plays the key sound, and scales the icon to 1.3 and back over
     * 0.6 s. The door sound follows, then after 0.2 s DungeonDoorToggleTask runs, about 0.9 s in
     * total.
     */
    public void onDungeonKeyChanged() {
        dungeonGroup.getCompositeById("dungeonDoor").setLayerVisibilty("opened", false);
        dungeonGroup.getCompositeById("dungeonDoor").setLayerVisibilty("closed", true);
        keyButton.getItem().getImageById("keyIcon").getColor().a = 0.0f;
        keyButton.getItem().getImageById("keyIcon").addAction(Actions.fadeIn(0.5f));
        // Setting the origin at the icon's center makes the scale pulse grow around its middle
        // instead of its corner.
        keyButton.getItem().getImageById("keyIcon").setOrigin(keyButton.getItem().getImageById("keyIcon").getWidth() / 2f, keyButton.getItem().getImageById("keyIcon").getHeight() / 2f);
        keyButton.getItem().getImageById("keyIcon").addAction(Actions.sequence(Actions.delay(0.1f),
                Actions.run(new GetDungeonKeyRunnable(this)),
                Actions.scaleTo(1.3f, 1.3f, 0.4f, com.badlogic.gdx.math.Interpolation.pow2),
                Actions.scaleTo(1.0f, 1.0f, 0.2f, com.badlogic.gdx.math.Interpolation.pow2),
                Actions.run(new DoorSoundTask(this)), Actions.delay(0.2f),
                Actions.run(new DungeonDoorToggleTask(this))));
    }

    /**
     * Slides the room down to y = -height over 0.7 s, the reverse of openTrophyRoom, and restores
     * the multiplayer cursor.
     */
    public void closeTrophyRoom() {
        game.soundPlayer.play("TrophyRoomSlide");
        trophyGroup.addAction(Actions.moveTo(trophyGroup.getX(), -trophyGroup.getHeight(), 0.7f));
        if (game.multiplayer != null) {
            game.multiplayer.showCursor();
        }
    }

    /**
     * True with an unused key or while a dungeon run is active, so handleTouch lets the player in
     * during a run without a new key.
     */
    private boolean hasDungeonKey() {
        return game.game.saveData.dungeonKey || game.game.saveData.dungeonActive;
    }

    @Override
    public void dispose() {

    }

    /**
     * Runs every frame. The info layer with the required-level text replaces the dungeon list only
     * for a save with ascension 0 whose location level is below requiredLevel.
     */
    @Override
    public void act(float delta) {
        if (game.game.saveData.ascension == 0 && game.game.saveData.locationLevel < requiredLevel) {
            dungeonGroup.getLabelById("levelRequiredLbl").setText("Level " + requiredLevel + " required");
            dungeonGroup.setLayerVisibilty("info", true);
            dungeonGroup.setLayerVisibilty("dungeonList", false);
        } else {
            dungeonGroup.setLayerVisibilty("info", false);
            dungeonGroup.setLayerVisibilty("dungeonList", true);
        }
    }

    public SimpleButtonScript getKeyButton() {
        return keyButton;
    }

    public SimpleButtonScript getTrophyButton() {
        return trophyButton;
    }

    public SimpleButtonScript getLeaderboardButton() {
        return leaderboardButton;
    }

    /**
     * Wires the adventure exit button to ClaimClickListener and starts with the active-adventure
     * layer hidden; refreshAdventures shows it while adventure mode is on.
     */
    public void setupExitAdventure() {
        exitAdventureButton = adventuresGroup.getCompositeById("activeAdventures").getCompositeById("exitBtn");

        SimpleButtonScript.selfInit(exitAdventureButton);

        exitAdventureButton.addListener(new ClaimClickListener(this));

        hideActiveAdventure();

    }

    public ArrayList<AdventureBaseScript> getAdventureRows() {
        return adventureRows;
    }

    /**
     * game.adventureIndex must point at a valid adventure in the save. The award text gets that
     * adventure's location count.
     */
    public void showActiveAdventure() {
        adventuresGroup.setLayerVisibilty("active", true);
        adventuresGroup.getCompositeById("activeAdventures").setTouchable(Touchable.enabled);
        LabelLocalizer.setTranslatedWithArgs(adventuresGroup.getCompositeById("activeAdventures").getLabelById("awardText"), "TEXT_ADVENTURES_ACTIVE_AWARD_TEXT", game.saveData.adventures.get(game.adventureIndex).locations.size() + "");

        if (game.multiplayer != null) {
            game.multiplayer.refreshLayout();
        }

        int spell = game.saveData.adventures.get(game.adventureIndex).rewardSpellId;
        String resource = game.saveData.getSpellById(spell).graphic;


        TextureRegion reg = game.sceneLoader.getRm().getTextureRegion(resource);
        com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable drawable = new com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable(new com.badlogic.gdx.graphics.g2d.Sprite(reg));
        // The reward spell's icon in slot2 is sized to its sprite's natural size.
        ImageItem item = adventuresGroup.getCompositeById("activeAdventures").getCompositeById("slot2").getImageById("icon");
        item.setWidth(drawable.getMinWidth());
        item.setHeight(drawable.getMinHeight());
        item.setDrawable(drawable);
        // Centers the icon horizontally in the slot: with a 200-wide slot and an 80-wide icon, x
        // is 60.
        item.setX(adventuresGroup.getCompositeById("activeAdventures").getCompositeById("slot2").getWidth() / 2f - item.getWidth() / 2f);

        // The quantity label reads like "x3".
        adventuresGroup.getCompositeById("activeAdventures").getCompositeById("slot2").getLabelById("text").setText("x" + game.saveData.adventures.get(game.adventureIndex).rewardSpellQuantity);


    }

    public void hideActiveAdventure() {
        adventuresGroup.setLayerVisibilty("active", false);
        adventuresGroup.getCompositeById("activeAdventures").setTouchable(Touchable.disabled);

        if (game.multiplayer != null) {
            game.multiplayer.refreshLayout();
        }

    }

    public void refreshAdventures() {

        if (game.adventureMode) {
            showActiveAdventure();
        } else {
            hideActiveAdventure();
        }

        for (int i = 0; i < adventureRows.size(); i++) {
            adventureRows.get(i).refresh();
        }
    }

    /**
     * Each enable or disable pair flips a tab's "disabled" layer and its touchability together.
     */
    public void enableAdventuresTab() {
        adventuresTab.getItem().setLayerVisibilty("disabled", false);
        adventuresTab.getItem().setTouchable(Touchable.enabled);
    }

    public void disableAdventuresTab() {
        adventuresTab.getItem().setLayerVisibilty("disabled", true);
        adventuresTab.getItem().setTouchable(Touchable.disabled);
    }

    public void enableDungeonTab() {
        dungeonTab.getItem().setLayerVisibilty("disabled", false);
        dungeonTab.getItem().setTouchable(Touchable.enabled);
    }

    public void disableDungeonTab() {
        dungeonTab.getItem().setLayerVisibilty("disabled", true);
        dungeonTab.getItem().setTouchable(Touchable.disabled);
    }
}
