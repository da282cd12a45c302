/*
 * Moves a pulsing highlight frame between scene items so the HUD can be driven by focus moves and
 * taps. Each ItemNode wraps an item or a group of child nodes and holds four slots naming its
 * neighbours, and groupsByName resolves slot values to nodes. buildGroups creates the nodes, wires
 * their slots and ends by activating the main screen, so it must run before moveFocus or
 * tapCurrent, which read currentGroup. moveFocus follows a slot, passes over disabled nodes and
 * calls setActiveGroup, which scrolls lists, sizes and places the frame and enters or leaves
 * interactive-layer mode; tapCurrent then acts on the focused item. onTabSelected,
 * onSpellTabChanged, refreshHeroRows and refreshLayout rewire slots when the UI changes.
 */
package com.gartevik.clickers.selection;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.ui.AdventureBaseScript;
import com.gartevik.clickers.ui.CompanionRowScript;
import com.gartevik.clickers.ui.SpellRowScript;
import com.uwsoft.editor.renderer.actor.CompositeItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the focus graph and the highlight actor for one GameStage; nodes kept in fields are the
 * ones later rewiring methods reach again.
 */
public class SelectionHighlight {

    private ItemNode settingsButtonGroup;
    private ItemNode chestItemGroup;
    private ItemNode purseUpgradeGroup;
    private ItemNode runeGroup;
    private ItemNode tabButtonsGroup;
    private ItemNode interactiveLayerGroup;
    private ItemNode topPanelGroup;

    /**
     * Parent of one hero row node per companion; refreshHeroRows clears and refills it, and
     * onTabSelected makes it the target of the companion tab.
     */
    private ItemNode companionTabGroup;


    /**
     * Parent of the spell row nodes; onSpellTabChanged clears and refills it, and it stays null
     * until buildGroups creates it.
     */
    private ItemNode abilitiesTabGroup;
    private ItemNode abilitiesTabSubBtnGroup;
    private ItemNode basicAbilityTabBtnGroup;
    private ItemNode runicAbilityTabBtnGroup;
    private ItemNode extraAbilityTabBtnGroup;


    /**
     * Parent of the adventure row nodes; refreshLayout points the sub-tab buttons' fourth slot
     * here while sub-tab 0 is shown.
     */
    private ItemNode adventuresTabGroup;
    private ItemNode extraTabSubBtnGroup;
    private ItemNode adventuresTabBtnGroup;
    private ItemNode dungeonTabBtnGroup;
    private ItemNode adventuresBackToMainGameBtnGroup;
    private ItemNode dungeonBackToMainGameBtnGroup;

    private ItemNode getDungeonKeyBtnGroup;
    private ItemNode showTrophiesBtnGroup;
    private ItemNode hideTrophiesBtnGroup;

    private ItemNode locationNavigatorGroup;

    /**
     * The four tab bar buttons: onTabSelected rewrites all their slots whenever the tab changes,
     * and setActiveGroup taps one as soon as it is focused.
     */
    private ItemNode charTabBtnGroup;
    private ItemNode companionTabBtnGroup;
    private ItemNode abilitiesTabBtnGroup;
    private ItemNode extraTabBtnGroup;
    private ItemNode mainScreenGroup;

    /**
     * Kept as fields because onTabSelected points the tab buttons and top panel at these character
     * tab nodes.
     */
    private ItemNode characterUpgradeBtnGroup;
    private ItemNode characterAchievementBtnGroup;
    private ItemNode characterTabRestartBtnGroup;
    private ItemNode characterTabOpenChestGroups;

    /**
     * The node the frame sits on: the visible node resolved by setActiveGroup, or a disabled node
     * that moveFocus is passing over. Null until the first setActiveGroup.
     */
    private ItemNode currentGroup;
    private GameStage screen;

    /**
     * Name-to-node index used to resolve slot values in moveFocus and to chain rows by name; an
     * unknown name returns null.
     */
    private HashMap<String, ItemNode> groupsByName;

    /**
     * These are the tabIndex values that onTabSelected compares against. Any other value links
     * the tab buttons to the interactive layer. The fields are not final, so reassigning one
     * changes which tab it matches.
     */
    public static int TAB_CHARACTER = 0;
    public static int TAB_COMPANION = 1;
    public static int TAB_ABILITIES = 2;
    public static int TAB_ADVENTURES = 3;

    /**
     * Library actor drawn as the frame; added to the stage in the constructor and raised above
     * every actor on each setActiveGroup.
     */
    public CompositeItem selectedItem;
    /**
     * Set by setActiveGroup and read by tapCurrent. While it is true, a tap becomes a rune tap instead of
     * a simulated touch.
     */
    public boolean inInteractiveLayer = false;


    /**
     * Loads and adds the frame but builds no nodes, so buildGroups must follow before focus can
     * move.
     */
    public SelectionHighlight(GameStage screen) {
        this.screen = screen;

        groupsByName = new HashMap<>();

        // The library item must contain a nine-patch with id "image", because reposition and
        // setActiveGroup read and resize it.
        selectedItem = screen.sceneLoader.getLibraryAsActor("selectedItem");

        // Starts the endless pulse before the frame is added to the stage.
        reposition();

        screen.addActor(selectedItem);

        // Touches pass through the frame to the item beneath, which tapCurrent needs because it
        // touches the frame's own centre.
        selectedItem.setTouchable(Touchable.disabled);

    }

    // pulses once; the trailing runnable starts the next pulse
    final void reposition() {

        // The origin is recomputed on every pulse because setActiveGroup resizes the image. This keeps the
        // 1.05 scale centred. For example, a 290x140 image gets an origin of (145, 70).
        selectedItem.setOrigin(selectedItem.getNinePatchById("image").getWidth() / 2,
                selectedItem.getNinePatchById("image").getHeight() / 2);

        // One pulse lasts 0.5 s (0.25 s up, 0.25 s down). Actions are queued, so a caller
        // restarting the pulse must clear actions first, as setActiveGroup does, or two chains run
        // together.
        selectedItem.addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.25f), Actions.scaleTo(1, 1, 0.25f), Actions.run(new PulseRunnable(this))));

    }

    private void clearActions() {
        selectedItem.clearActions();
    }

    /**
     * Moves the frame onto the visible node under itemGroup, scrolls a hero or spell list by one
     * row if that node lies outside the menu, and switches interactive-layer mode on or off. Names
     * are matched with contains.
     */
    public void setActiveGroup(ItemNode itemGroup) {

        // Stops the running pulse so the reposition call below starts exactly one chain.
        clearActions();

        // Measurements below use the resolved visible node's item, which can belong to a child of
        // itemGroup.
        CompositeItem item = itemGroup.findVisibleNode().getItem();

        if(itemGroup.name.contains("heroRowGroup")) {
            // Only one row height is scrolled per call, so a target further away is brought one
            // row closer per focus move.
            float rowHeight = screen.sceneLoader.getLibraryAsActor("heroRow").getHeight();
            Vector2 coords = item.localToStageCoordinates(new Vector2(0, 0));

            // Target's top above the menu's top scrolls up. Example: menu at y 100 with height 400
            // has its top at 500; a row at stage y 480 with height 60 reaches 540 > 500, so the
            // list scrolls up one row.
            if(coords.y+item.getHeight()>screen.tabsController.getMenuItem().getY()+screen.tabsController.getMenuItem().getHeight()) {
                screen.tabsController.companionTab.scrollView.scrollUp(rowHeight);
            } else if(coords.y<screen.tabsController.getMenuItem().getY()) {
                screen.tabsController.companionTab.scrollView.scrollDown(rowHeight);
            }
        } else if(itemGroup.name.contains("spellRowGroup")) {
            float rowHeight = screen.sceneLoader.getLibraryAsActor("runicSpellRow").getHeight();
            Vector2 coords = item.localToStageCoordinates(new Vector2(0, 0));

            // Same test as for hero rows, but the menu's bottom is taken in stage coordinates
            // rather than from getY.
            if(coords.y+item.getHeight()>screen.tabsController.getMenuItem().localToStageCoordinates(new Vector2(0,0)).y+screen.tabsController.getMenuItem().getHeight()) {
                screen.tabsController.abilitiesTab.scrollList.scrollUp(rowHeight);
            } else if(coords.y<screen.tabsController.getMenuItem().localToStageCoordinates(new Vector2(0,0)).y) {
                screen.tabsController.abilitiesTab.scrollList.scrollDown(rowHeight);
            }
        }

        // The check uses the resolved node, so a group whose visible node is the interactive layer
        // enters this mode too.
        if (itemGroup.findVisibleNode().name.equals("interactiveLayerGroup")) {

            // Layer centre in stage coordinates, truncated to int. Example: a layer mapped to (0,
            // 200) and sized 480x600 gives (240, 500).
            int x = (int) (screen.dungeonHelper.getInteractiveLayer().localToStageCoordinates(new Vector2(0, 0)).x + screen.dungeonHelper.getInteractiveLayer().getWidth() / 2);
            int y = (int) (screen.dungeonHelper.getInteractiveLayer().localToStageCoordinates(new Vector2(0, 0)).y + screen.dungeonHelper.getInteractiveLayer().getHeight() / 2);

            // The game's touch point moves to the layer centre while this mode is on.
            screen.touchX = x;
            screen.touchY = y;

            // Read by tapCurrent, which then sends rune taps instead of touches.
            inInteractiveLayer = true;

            // In each mode the frame is hidden while a location or dungeon holds the focus; a
            // location already selected is left as it is, and focus() is skipped while farming is
            // active.
            if(screen.adventureMode) {
                if(screen.currentAdventureLocation!=null&&!screen.currentAdventureLocation.selected) {
                    selectedItem.setVisible(false);
                    if(!screen.farmingController.active) {
                        screen.currentAdventureLocation.focus();
                    }
                }
            } else if(screen.dungeonMode) {
                if(screen.currentDungeon!=null) {
                    selectedItem.setVisible(false);
                }
            } else {
                if(screen.currentLocation!=null&&!screen.currentLocation.selected) {
                    selectedItem.setVisible(false);
                    if(!screen.farmingController.active) {
                        screen.currentLocation.focus();
                    }
                }
            }

        } else {
            // Leaving the layer shows the frame again and unfocuses a selected location; in
            // adventure mode the frame is shown only if that location was selected, and with no
            // current location or dungeon visibility is left unchanged.
            inInteractiveLayer = false;
            if(screen.adventureMode) {
                if(screen.currentAdventureLocation!=null&&screen.currentAdventureLocation.selected) {
                    selectedItem.setVisible(true);
                    screen.currentAdventureLocation.unfocus();
                }
            } else if(screen.dungeonMode) {
                if(screen.currentDungeon!=null) {
                    selectedItem.setVisible(true);
                }
            } else {
                if(screen.currentLocation!=null) {
                    if(screen.currentLocation.selected) {
                        selectedItem.setVisible(true);
                        screen.currentLocation.unfocus();
                    } else {
                        selectedItem.setVisible(true);
                    }
                }
            }
        }

        // The item's local origin in stage coordinates, before the origin and flip adjustments
        // below.
        Vector2 coords = item.localToStageCoordinates(new Vector2(0, 0));

        // Sign of each scale, used so the sizes below come out positive for flipped items.
        int itemScaleX = 1;
        int itemScaleY = 1;

        if (item.getScaleX() < 0) {
            itemScaleX = -1;
        }
        if (item.getScaleY() < 0) {
            itemScaleY = -1;
        }

        // Frame size is the scaled item size plus a margin of 90 times mulX, made positive by the
        // sign factor. Example: width 200, scale 1, mulX 1 gives 290; with scale -1 it is
        // 200*-1*-1 + -1*90*1*-1, again 290.
        selectedItem.getNinePatchById("image").setWidth(item.getWidth() * item.getScaleX() *itemScaleX+ itemScaleX*90 *selectedItem.mulX* item.getScaleX());
        selectedItem.getNinePatchById("image").setHeight(item.getHeight() * item.getScaleY() * itemScaleY    + itemScaleY*90* selectedItem.mulY* item.getScaleY());

        selectedItem.setPosition(coords.x - item.getOriginX(), coords.y - item.getOriginY());
        // tapCurrent touches the middle of the highlight: the item's own middle.
        selectedItem.setSize(item.getWidth() * Math.abs(item.getScaleX()), item.getHeight() * Math.abs(item.getScaleY()));

        // With a negative scale the item extends left of its mapped corner, so the frame moves
        // left by its width less the margin. Example: width 290 with mulX 1 moves it 200 left.
        if (item.getScaleX() < 0) {
            selectedItem.setX(selectedItem.getX() - selectedItem.getNinePatchById("image").getWidth() +selectedItem.mulX* 90);
        }

        if (item.getScaleY() < 0) {
            selectedItem.setY(selectedItem.getY() - selectedItem.getNinePatchById("image").getHeight() + selectedItem.mulY*90);
        }

        // Recomputed on each call so the frame stays above actors added since the constructor.
        selectedItem.setZIndex(screen.getActors().size+1);

        // Slots for the next moveFocus are read from the node actually highlighted, not from the
        // group passed in.
        currentGroup = itemGroup.findVisibleNode();
        // relink is called on the newly focused node before the next moveFocus reads its slots.
        currentGroup.relink();

        // Restarts the pulse so the scale origin follows the new image size.
        reposition();

        // tab buttons are tapped as soon as they are selected

        if (itemGroup.name.contains("charTabBtnGroup") || itemGroup.name.contains("companionTabBtnGroup") || itemGroup.name.contains("abilitiesTabBtnGroup") || itemGroup.name.contains("extraTabBtnGroup")) {
            tapCurrent();
        }
    }

    /**
     * Follows slot index of the current node. The slot value must be registered in groupsByName,
     * or nextNode is null. A disabled node becomes current and the same slot is followed from it.
     * Example: from the leaderboard button, the fourth slot reaches the restart button, disabled
     * in buildGroups, whose fourth slot leads on to topPanelGroup.
     */
    public void moveFocus(int index) {

        ItemNode nextNode = groupsByName.get(currentGroup.getSlot(index));
        if (nextNode.isEnabled()) {
            setActiveGroup(nextNode);
        } else {
            // This value lasts only until the enabled node's setActiveGroup replaces it.
            currentGroup = nextNode;
            moveFocus(index);
        }
    }

    /**
     * In interactive-layer mode the tap goes to onRuneTap with 2 in adventure mode and 3
     * otherwise; in any other case a full touch is simulated at the frame's centre.
     */
    public void tapCurrent() {

        if (inInteractiveLayer) {
            if(screen.adventureMode) {
                screen.onRuneTap(2);
            } else {
                screen.onRuneTap(3);
            }

            return;
        }

        // Frame centre in stage coordinates; since setActiveGroup sized the frame to the item,
        // this is the item's middle. Example: frame at (100, 40) sized 200x50 gives (200, 65).
        int xp = (int) (selectedItem.getX() + selectedItem.getWidth() / 2);
        int yp = (int) (selectedItem.getY() + selectedItem.getHeight() / 2);

        // Converted to screen coordinates because the Stage's touchDown and touchUp take screen
        // positions.
        int xs = (int) (screen.stageToScreenCoordinates(new Vector2(xp,yp)).x);
        int ys = (int) (screen.stageToScreenCoordinates(new Vector2(xs,yp)).y);

        // Down then up with pointer 0 and button 0, so listeners see a complete click.
        screen.touchDown(xs, ys, 0, 0);
        screen.touchUp(xs, ys, 0, 0);

    }

    /**
     * A node registered under an existing name replaces the earlier one for every later lookup.
     */
    public void registerGroup(ItemNode node) {
        groupsByName.put(node.name, node);
    }

    /**
     * Removes by name, so whatever node is registered under that name at the time is dropped.
     */
    public void removeGroup(ItemNode node) {
        groupsByName.remove(node.name);
    }

    /**
     * Returns null for an unknown name.
     */
    public ItemNode findGroup(String n) {
        return groupsByName.get(n);
    }

    public void clearActive() {
        // A dialog that hides gives the focus back: the main screen's links still hold the item
        // focused before the dialog took it.
        show();
    }

    /**
     * Creates every node, attaches items from the screen's widgets, wires slots and focuses the
     * main screen. Order matters: abilitiesTabGroup and adventuresTabBtnGroup must exist before
     * onSpellTabChanged and refreshLayout run or those return without work, and setActiveGroup
     * comes last.
     */
    public void buildGroups() {

        // Made visible up front; the final setActiveGroup may hide it again for the interactive
        // layer.
        showCursor();

        settingsButtonGroup = new ItemNode("settingsBtnGroup", this);
        chestItemGroup = new ItemNode("chestItemGroup", this);
        purseUpgradeGroup = new ItemNode("purseUpgradeGroup", this);
        runeGroup = new ItemNode("runeGroup", this);


        // Local nodes stay reachable only through their parents and the slots that name them.
        ItemNode locationBarLeftBtnGroup = new ItemNode("locationBarLeftBtnGroup", this);
        ItemNode locationBarRightBtnGroup = new ItemNode("locationBarRightBtnGroup", this);

        charTabBtnGroup = new ItemNode("charTabBtnGroup", this);
        companionTabBtnGroup = new ItemNode("companionTabBtnGroup", this);
        abilitiesTabBtnGroup = new ItemNode("abilitiesTabBtnGroup", this);
        extraTabBtnGroup = new ItemNode("extraTabBtnGroup", this);

        interactiveLayerGroup = new ItemNode("interactiveLayerGroup", this);

        topPanelGroup = new ItemNode("topPanelGroup", this);
        // Root of the main screen, focused by show, clearActive and the end of this method.
        mainScreenGroup = new ItemNode("mainScreenGroup", this);
        tabButtonsGroup = new ItemNode("tabButtonsGroup", this);
        locationNavigatorGroup = new ItemNode("locationNavigatorGroup", this);
        characterUpgradeBtnGroup = new ItemNode("characterUpgradeBtnGroup", this);

        characterTabOpenChestGroups = new ItemNode("characterTabOpenChestGroups", this);
        ItemNode characterNearbyBtnGroup = new ItemNode("characterNearbyBtnGroup", this);
        ItemNode characterLeaderboardBtnGroup = new ItemNode("characterLeaderboardBtnGroup", this);
        ItemNode characterQuestBtnGroup = new ItemNode("characterQuestBtnGroup", this);
        characterAchievementBtnGroup = new ItemNode("characterAchievementBtnGroup", this);
        characterTabRestartBtnGroup = new ItemNode("characterTabRestartBtnGroup", this);

        // Starts disabled, so moveFocus passes over the restart button until it is enabled.
        characterTabRestartBtnGroup.setEnabled(false);

        ItemNode characterSlikksBtnGroups = new ItemNode("characterSkillssBtnGroup", this);

        // Container for the character tab's buttons; the skill items join it through
        // characterSlikksBtnGroups.
        ItemNode characterTabGroup = new ItemNode("characterTabGroup", this);
        characterTabGroup.addChild(characterTabOpenChestGroups);
        characterTabGroup.addChild(characterNearbyBtnGroup);
        characterTabGroup.addChild(characterLeaderboardBtnGroup);
        characterTabGroup.addChild(characterQuestBtnGroup);
        characterTabGroup.addChild(characterAchievementBtnGroup);
        characterTabGroup.addChild(characterTabRestartBtnGroup);
        characterTabGroup.addChild(characterSlikksBtnGroups);

        // Leaf nodes take an item through setItem, while chestItemGroup and runeGroup take
        // ready-made screen nodes as children.
        settingsButtonGroup.setItem(screen.settingsBtn.getItem());
        chestItemGroup.addChild(screen.chestIcon);
        purseUpgradeGroup.setItem(screen.claimGoldBtn.getItem());
        runeGroup.addChild(screen.runeGroup);


        locationBarLeftBtnGroup.setItem(screen.locationBarScript.getLeftItem());
        locationBarRightBtnGroup.setItem(screen.locationBarScript.getRightItem());

        extraTabBtnGroup.setItem(screen.tabsController.extraButton.getItem());
        abilitiesTabBtnGroup.setItem(screen.tabsController.abilitiesButton.getItem());
        companionTabBtnGroup.setItem(screen.tabsController.companionsButton.getItem());
        charTabBtnGroup.setItem(screen.tabsController.charButton.getItem());


        interactiveLayerGroup.setItem(screen.dungeonHelper.getInteractiveLayer());

        topPanelGroup.addChild(settingsButtonGroup);
        topPanelGroup.addChild(chestItemGroup);
        topPanelGroup.addChild(purseUpgradeGroup);
        topPanelGroup.addChild(runeGroup);

        tabButtonsGroup.addChild(charTabBtnGroup);
        tabButtonsGroup.addChild(companionTabBtnGroup);
        tabButtonsGroup.addChild(abilitiesTabBtnGroup);
        tabButtonsGroup.addChild(extraTabBtnGroup);

        locationNavigatorGroup.addChild(locationBarLeftBtnGroup);
        locationNavigatorGroup.addChild(locationBarRightBtnGroup);

        mainScreenGroup.addChild(topPanelGroup);
        mainScreenGroup.addChild(interactiveLayerGroup);
        mainScreenGroup.addChild(tabButtonsGroup);
        mainScreenGroup.addChild(locationNavigatorGroup);
        mainScreenGroup.addChild(tabButtonsGroup);
        mainScreenGroup.addChild(characterTabGroup);

        // All four targets are given in slot order. The fourth slot of the top panel buttons is
        // overwritten later by onTabSelected.
        settingsButtonGroup.setSlots(locationNavigatorGroup, runeGroup, runeGroup, charTabBtnGroup);
        // On the top panel, the second slot steps settings, rune, chest, purse, then the location
        // navigator, and the first slot walks the same chain back.
        chestItemGroup.setSlots(runeGroup, purseUpgradeGroup, purseUpgradeGroup, charTabBtnGroup);
        purseUpgradeGroup.setSlots(chestItemGroup, locationNavigatorGroup, locationNavigatorGroup, charTabBtnGroup);
        runeGroup.setSlots(settingsButtonGroup, chestItemGroup, chestItemGroup, charTabBtnGroup);

        // The left and right location buttons point at each other and at the interactive layer;
        // the left one's first slot leads back to the purse button.
        locationBarLeftBtnGroup.setSlots(purseUpgradeGroup, locationBarRightBtnGroup, locationBarRightBtnGroup, interactiveLayerGroup);
        locationBarRightBtnGroup.setSlots(locationBarLeftBtnGroup, locationBarLeftBtnGroup, interactiveLayerGroup, interactiveLayerGroup);

        // Needs tabButtonsGroup and locationNavigatorGroup, both created above.
        linkTabButtons();

        // One node per character skill item, chained on the first and third slots. The first
        // item's first and second slots go to the upgrade button; the last item's third and fourth
        // go to the open chest button. Example with three items: third slot 0 → 1 → 2 → chest,
        // first slot 2 → 1 → 0 → upgrade.
        ItemNode[] slikkItems =  new ItemNode[screen.tabsController.characterTab.skillItems.size()];
        // characer slikks links
        for(int i=0;i<screen.tabsController.characterTab.skillItems.size();i++) {
            // Named by position, so item 2 is named characterSlikksBtnGroups2.
            slikkItems[i]  = new ItemNode("characterSlikksBtnGroups"+i,screen.multiplayer);
            slikkItems[i].setItem(screen.tabsController.characterTab.skillItems.get(i));
            characterSlikksBtnGroups.addChild(slikkItems[i]);
        }

        for(int i=0;i<screen.tabsController.characterTab.skillItems.size();i++) {
            if(i==0) {
                slikkItems[i].setSlots(characterUpgradeBtnGroup,characterUpgradeBtnGroup,slikkItems[i+1],characterTabOpenChestGroups);
            } else if(i==screen.tabsController.characterTab.skillItems.size()-1) {
                slikkItems[i].setSlots(slikkItems[i-1],characterUpgradeBtnGroup,characterTabOpenChestGroups,characterTabOpenChestGroups);
            } else {
                slikkItems[i].setSlots(slikkItems[i-1],characterUpgradeBtnGroup,slikkItems[i+1],characterTabOpenChestGroups);
            }
        }


        characterUpgradeBtnGroup.setItem(screen.tabsController.characterTab.upgradeButton.getItem());
        characterTabOpenChestGroups.setItem(screen.tabsController.characterTab.chestButton.getItem());
        characterNearbyBtnGroup.setItem(screen.tabsController.characterTab.nearbyItem);
        characterLeaderboardBtnGroup.setItem(screen.tabsController.characterTab.leaderboardButton);
        characterQuestBtnGroup.setItem(screen.tabsController.characterTab.questItem);
        characterAchievementBtnGroup.setItem(screen.tabsController.characterTab.achievementsButton);
        characterTabRestartBtnGroup.setItem(screen.tabsController.characterTab.resetButton.getItem());

        // The upgrade button's third slot goes back to the character tab button.
        characterUpgradeBtnGroup.setSlots(characterSlikksBtnGroups, purseUpgradeGroup, charTabBtnGroup, characterSlikksBtnGroups);
        characterTabOpenChestGroups.setSlots(characterSlikksBtnGroups, characterSlikksBtnGroups, tabButtonsGroup, characterNearbyBtnGroup);

        // right group
        characterNearbyBtnGroup.setSlots(characterTabOpenChestGroups, characterTabOpenChestGroups, characterQuestBtnGroup, characterTabRestartBtnGroup);
        characterQuestBtnGroup.setSlots(characterNearbyBtnGroup, characterTabOpenChestGroups, characterLeaderboardBtnGroup, characterTabRestartBtnGroup);
        characterLeaderboardBtnGroup.setSlots(characterQuestBtnGroup, characterTabOpenChestGroups, characterAchievementBtnGroup, characterTabRestartBtnGroup);
        characterAchievementBtnGroup.setSlots(characterLeaderboardBtnGroup, characterTabOpenChestGroups, tabButtonsGroup, characterTabRestartBtnGroup);
        // As the restart button starts disabled, moveFocus arriving here on the fourth slot
        // continues to topPanelGroup.
        characterTabRestartBtnGroup.setSlots(characterLeaderboardBtnGroup, characterLeaderboardBtnGroup, extraTabBtnGroup, topPanelGroup);

        // Wires the tab buttons and top panel for the character tab, the one linked at start.
        screen.multiplayer.onTabSelected(TAB_CHARACTER);

        companionTabGroup = new ItemNode("companinTabGroup", this);

        // Rows are added before the lookup below so that the last row's name can be found.
        for (int i = 0; i < screen.tabsController.companionTab.getRows().size(); i++) {
            addHeroRow(screen.tabsController.companionTab.getRows().get(i));
        }

        // Looks up the row named with size - 1; rows are named by companion id, so this finds the
        // last row only when ids run 0 to size - 1.
        companionTabGroup.setLinkedNode(groupsByName.get("heroRowGroup" + (screen.tabsController.companionTab.getRows().size() - 1)));

        abilitiesTabGroup = new ItemNode("abilitiesTabGroup", this);
        abilitiesTabSubBtnGroup = new ItemNode("abilitiesTabSubBtnGroup", this);
        basicAbilityTabBtnGroup = new ItemNode("basicAbilityTabBtnGroup", this);
        runicAbilityTabBtnGroup = new ItemNode("runicAbilityTabBtnGroup", this);
        extraAbilityTabBtnGroup = new ItemNode("extraAbilityTabBtnGroup", this);

        basicAbilityTabBtnGroup.setItem(screen.tabsController.abilitiesTab.basicTab.getItem());
        runicAbilityTabBtnGroup.setItem(screen.tabsController.abilitiesTab.runicTab.getItem());
        extraAbilityTabBtnGroup.setItem(screen.tabsController.abilitiesTab.extraTab.getItem());

        abilitiesTabSubBtnGroup.addChild(basicAbilityTabBtnGroup);
        abilitiesTabSubBtnGroup.addChild(runicAbilityTabBtnGroup);
        abilitiesTabSubBtnGroup.addChild(extraAbilityTabBtnGroup);

        // First slots step back basic ← runic ← extra ← basic, third slots go basic → runic →
        // extra → tab bar, and every fourth slot leads into the spell rows.
        basicAbilityTabBtnGroup.setSlots(extraAbilityTabBtnGroup, runeGroup, runicAbilityTabBtnGroup, abilitiesTabGroup);
        runicAbilityTabBtnGroup.setSlots(basicAbilityTabBtnGroup, runeGroup, extraAbilityTabBtnGroup, abilitiesTabGroup);
        extraAbilityTabBtnGroup.setSlots(runicAbilityTabBtnGroup, purseUpgradeGroup, tabButtonsGroup, abilitiesTabGroup);

        // Runs now that abilitiesTabGroup exists, keeping the current row order.
        onSpellTabChanged(false);


        extraTabSubBtnGroup = new ItemNode("extraTabSubBtnGroup", this);
        adventuresTabBtnGroup = new ItemNode("adventuresTabBtnGroup", this);
        dungeonTabBtnGroup = new ItemNode("dungeonTabBtnGroup", this);

        adventuresTabBtnGroup.setItem(screen.tabsController.extraTab.adventuresTab.getItem());
        dungeonTabBtnGroup.setItem(screen.tabsController.extraTab.dungeonTab.getItem());

        extraTabSubBtnGroup.addChild(adventuresTabBtnGroup);
        extraTabSubBtnGroup.addChild(dungeonTabBtnGroup);

        getDungeonKeyBtnGroup = new ItemNode("getDungeonKeyBtnGroup", this);
        ItemNode showDungeonLeaderboardBtnGroup = new ItemNode("showDungeonLeaderboardBtnGroup", this);
        showTrophiesBtnGroup = new ItemNode("showTrophiesBtnGroup", this);
        hideTrophiesBtnGroup = new ItemNode("hideTrophiesBtnGroup", this);

        getDungeonKeyBtnGroup.setItem(screen.tabsController.extraTab.getKeyButton().getItem());
        hideTrophiesBtnGroup.setItem(screen.tabsController.extraTab.closeTrophyButton.getItem());
        showDungeonLeaderboardBtnGroup.setItem(screen.tabsController.extraTab.getLeaderboardButton().getItem());
        showTrophiesBtnGroup.setItem(screen.tabsController.extraTab.getTrophyButton().getItem());

        // Every slot points to the button itself, so any focus move stays on it.
        hideTrophiesBtnGroup.setSlots(hideTrophiesBtnGroup, hideTrophiesBtnGroup, hideTrophiesBtnGroup, hideTrophiesBtnGroup);


        basicAbilityTabBtnGroup.setSlots(extraAbilityTabBtnGroup, runeGroup, runicAbilityTabBtnGroup, abilitiesTabGroup);

        // The key and leaderboard buttons point at each other, and both reach the trophies button
        // on the third slot.
        getDungeonKeyBtnGroup.setSlots(showDungeonLeaderboardBtnGroup, dungeonTabBtnGroup, showTrophiesBtnGroup, showDungeonLeaderboardBtnGroup);
        showDungeonLeaderboardBtnGroup.setSlots(getDungeonKeyBtnGroup, getDungeonKeyBtnGroup, showTrophiesBtnGroup, dungeonTabBtnGroup);
        showTrophiesBtnGroup.setSlots(showDungeonLeaderboardBtnGroup, getDungeonKeyBtnGroup, tabButtonsGroup, dungeonTabBtnGroup);

        dungeonBackToMainGameBtnGroup = new ItemNode("dungeonBackToMainGameBtnGroup", this);
        dungeonBackToMainGameBtnGroup.setItem(screen.tabsController.extraTab.exitDungeonButton);
        dungeonBackToMainGameBtnGroup.setSlots(dungeonTabBtnGroup, dungeonTabBtnGroup, tabButtonsGroup, dungeonTabBtnGroup);

        adventuresBackToMainGameBtnGroup = new ItemNode("adventuresBackToMainGameBtnGroup", this);
        adventuresBackToMainGameBtnGroup.setItem(screen.tabsController.extraTab.exitAdventureButton);

        // From the adventure exit button the third slot leads to the interactive layer, and the
        // other three return to the adventures sub-tab button.
        adventuresBackToMainGameBtnGroup.setSlots(adventuresTabBtnGroup, adventuresTabBtnGroup, interactiveLayerGroup, adventuresTabBtnGroup);


        adventuresTabGroup = new ItemNode("adventuresTabGroup", this);

        // Each row after the first links to the row named with the previous index, so rows must
        // arrive in index order from 0.
        for (int i = 0; i < screen.tabsController.extraTab.getAdventureRows().size(); i++) {
            addAdventureRow(screen.tabsController.extraTab.getAdventureRows().get(i));
        }

        // Wires the extra tab's sub-buttons for the sub-tab now shown, using the adventure and
        // dungeon nodes built above.
        refreshLayout();

        // Focuses the root, landing the frame on whatever visible node it resolves to.
        setActiveGroup(mainScreenGroup);
    }

    /**
     * Rebuilds the spell row nodes from the abilities tab's rows; with forceSort the rows are
     * first reordered by spell order.
     */
    public void onSpellTabChanged(boolean forceSort) {
        // The abilities tab shows its spells while the HUD is built, before buildGroups.
        if (abilitiesTabGroup == null) return;

        // Spells

        abilitiesTabGroup.clearChildren();

        ArrayList<SpellRowScript> spellLst = screen.tabsController.abilitiesTab.getSpellRows();
        // Index i of sorted takes the row whose spell order is i, so orders must be distinct
        // values from 0 to size - 1. Example: orders 2, 0, 1 for rows A, B, C give B, C, A.
        SpellRowScript[] sorted = new SpellRowScript[spellLst.size()];

        // reorder by each spell's order
        if(forceSort) {
            for(int i=0;i<spellLst.size();i++) {
                sorted[spellLst.get(i).getSpell().order] = spellLst.get(i);
            }

            // The list from getSpellRows is cleared and refilled in sorted order, so the loop
            // below walks it in that order.
            spellLst.clear();

            for(int i=0;i<sorted.length;i++) {
                spellLst.add(sorted[i]);
            }
        }


        // Row and button nodes are named by position i, not by spell.
        for (int i = 0; i < spellLst.size(); i++) {
            ItemNode spellRow = new ItemNode("spellRowGroup" + i, this);

            ItemNode spellBtnGrp = new ItemNode("spellRowBtnGroup" + i, this);
            spellBtnGrp.setItem(spellLst.get(i).getButtonScript().getItem());
            spellRow.addChild(spellBtnGrp);

            // The first button's first slot goes back to the sub-tab buttons; later buttons point
            // at the row before them on both first and second slots.
            if (i == 0) {
                spellBtnGrp.setSlots(abilitiesTabSubBtnGroup, extraAbilityTabBtnGroup, abilitiesTabBtnGroup, spellBtnGrp);
            } else {
                spellBtnGrp.setSlots(groupsByName.get("spellRowGroup" + (i - 1)), groupsByName.get("spellRowGroup" + (i - 1)), abilitiesTabBtnGroup, spellBtnGrp);
                linkSpellRow(i);
            }

            // Every button's fourth slot starts on itself; linkSpellRow moves the previous one's
            // to this row.
            abilitiesTabGroup.addChild(spellRow);
        }
    }

    /**
     * Rebuilds every hero row node and, while the companions button is toggled, moves the frame
     * onto the newly built row with the highest index.
     */
    public void refreshHeroRows() {

        companionTabGroup.clearChildren();

        for (int i = 0; i < screen.tabsController.companionTab.getRows().size(); i++) {
            addHeroRow(screen.tabsController.companionTab.getRows().get(i));
        }

        if(screen.tabsController.companionsButton.isToggled()) {
            setActiveGroup(groupsByName.get("heroRowGroup" + (screen.tabsController.companionTab.getRows().size() - 1)));
        }
    }

    /**
     * First two slots go to the previous row (or the sub-tab buttons for row 0), the third to the
     * extra tab button; the fourth starts on the row itself until the next row links it.
     */
    private void addAdventureRow(AdventureBaseScript adventureBaseScript) {
        int i = adventureBaseScript.getIndex();
        ItemNode heroRow = new ItemNode("adventureRowGroup" + i, this);
        heroRow.setItem(adventureBaseScript.getItem());

        if (i == 0) {
            heroRow.setSlots(extraTabSubBtnGroup, extraTabSubBtnGroup, extraTabBtnGroup, heroRow);
        } else {
            heroRow.setSlots(groupsByName.get("adventureRowGroup" + (i - 1)), groupsByName.get("adventureRowGroup" + (i - 1)), extraTabBtnGroup, heroRow);
            linkAdventureRow(i);
        }
        adventuresTabGroup.addChild(heroRow);
    }

    /**
     * Builds one hero row, named by companion id. A locked row holds only its upgrade button; an
     * unlocked row adds a skills group whose buttons are chained between the upgrade button and
     * the row above.
     */
    public void addHeroRow(CompanionRowScript companionRowScript) {
        int i = companionRowScript.getCompanion().id;
        ItemNode heroRow = new ItemNode("heroRowGroup" + i, this);
        if(companionRowScript.locked) {
            ItemNode heroUpgradeBtnGroup = new ItemNode("heroUpgradeBtnGroup", screen.multiplayer);
            heroUpgradeBtnGroup.setItem(companionRowScript.upgradeButton.getItem());
            if (i == 0) {
                // First locked row: first two slots go to the purse button, the third to the
                // interactive layer, and the fourth stays on itself until the next row links it.
                heroUpgradeBtnGroup.setSlots(purseUpgradeGroup, purseUpgradeGroup, interactiveLayerGroup, heroUpgradeBtnGroup);
            } else {
                heroUpgradeBtnGroup.setSlots(groupsByName.get("heroRowGroup" + (i - 1)), groupsByName.get("heroRowGroup" + (i - 1)), interactiveLayerGroup, heroUpgradeBtnGroup);
                linkHeroRow(i);
            }
            heroRow.addChild(heroUpgradeBtnGroup);
        } else {

            ItemNode heroUpgradeBtnGroup = new ItemNode("heroUpgradeBtnGroup" + i, this);

            ItemNode heroSkillsBtnGroup = new ItemNode("heroSkillsBtnGroup" + i, this);


            // Skill buttons chain on the third slot from the first skill to the upgrade button,
            // and each first slot steps back, the first skill's to the upgrade button; every
            // second slot goes to lastNode and every fourth to the upgrade button. Example with
            // two skills: third slot s0 → s1 → upgrade.
            ItemNode[] titans =  new ItemNode[companionRowScript.skillButtons.size()];
            for(int k=0;k<screen.tabsController.companionTab.getRows().get(i).skillButtons.size();k++) {
                titans[k]  = new ItemNode("heroSkillsBtnGroups"+i+k,screen.multiplayer);
                titans[k].setItem(screen.tabsController.companionTab.getRows().get(i).skillButtons.get(k));
                heroSkillsBtnGroup.addChild(titans[k]);
            }

            // Second-slot target for this row: the purse button for row 0, otherwise the previous
            // hero row.
            ItemNode lastNode;
            if (i == 0) {
                lastNode = purseUpgradeGroup;
                heroUpgradeBtnGroup.setSlots(heroSkillsBtnGroup, lastNode, companionTabBtnGroup, heroUpgradeBtnGroup);
            } else {
                lastNode = groupsByName.get("heroRowGroup" + (i - 1));
                heroUpgradeBtnGroup.setSlots(heroSkillsBtnGroup, lastNode, companionTabBtnGroup, heroUpgradeBtnGroup);
                linkHeroRow(i);
            }

            for(int k=0;k<titans.length;k++) {
                if(k==0) {
                    titans[k].setSlots(heroUpgradeBtnGroup,lastNode,titans[k+1],heroUpgradeBtnGroup);
                } else if(k==titans.length-1) {
                    titans[k].setSlots(titans[k-1],lastNode,heroUpgradeBtnGroup,heroUpgradeBtnGroup);
                } else {
                    titans[k].setSlots(titans[k-1],lastNode,titans[k+1],heroUpgradeBtnGroup);
                }
            }

            heroUpgradeBtnGroup.setItem(companionRowScript.upgradeButton.getItem());


            heroRow.addChild(heroUpgradeBtnGroup);
            heroRow.addChild(heroSkillsBtnGroup);
        }

        // add to companion tab group

        companionTabGroup.addChild(heroRow);
    }

    /**
     * Points the tab bar and top panel buttons at the selected tab's content. NW, N, NE and E
     * become the first slot of the character, companion, abilities and extra buttons in that
     * order; only the character tab gives them different targets.
     */
    public void onTabSelected(int tabIndex) {

        ItemNode NW = null;
        ItemNode N = null;
        ItemNode NE = null;
        ItemNode E = null;

        if (tabIndex == TAB_CHARACTER) {
            NW = characterUpgradeBtnGroup;
            N = characterTabOpenChestGroups;
            NE = characterAchievementBtnGroup;
            E = characterTabRestartBtnGroup;

        } else if (tabIndex == TAB_COMPANION) {
            NW = companionTabGroup;
            N = companionTabGroup;
            NE = companionTabGroup;
            E = companionTabGroup;

        } else if (tabIndex == TAB_ABILITIES) {
            // While the abilities tab is locked, all four targets are the interactive layer.
            if(screen.tabsController.abilitiesTab.locked) {
                NW = interactiveLayerGroup;
                N = interactiveLayerGroup;
                NE = interactiveLayerGroup;
                E = interactiveLayerGroup;
            } else {
                NW = abilitiesTabSubBtnGroup;
                N = abilitiesTabSubBtnGroup;
                NE = abilitiesTabSubBtnGroup;
                E = abilitiesTabSubBtnGroup;
            }
        } else if (tabIndex == TAB_ADVENTURES) {
            NW = extraTabSubBtnGroup;
            N = extraTabSubBtnGroup;
            NE = extraTabSubBtnGroup;
            E = extraTabSubBtnGroup;

        } else { // link to interactive layer
            NW = interactiveLayerGroup;
            N = interactiveLayerGroup;
            NE = interactiveLayerGroup;
            E = interactiveLayerGroup;
        }

        // Fourth slots ring char → companion → abilities → extra → char; second slots step back,
        // with the character button's going to the purse button, and every third slot leads to the
        // interactive layer.
        charTabBtnGroup.setSlots(NW, purseUpgradeGroup, interactiveLayerGroup, companionTabBtnGroup);
        companionTabBtnGroup.setSlots(N, charTabBtnGroup, interactiveLayerGroup, abilitiesTabBtnGroup);
        abilitiesTabBtnGroup.setSlots(NE, companionTabBtnGroup, interactiveLayerGroup, extraTabBtnGroup);
        extraTabBtnGroup.setSlots(E, abilitiesTabBtnGroup, interactiveLayerGroup, charTabBtnGroup);

        // Top panel buttons reach the selected tab's NW target on their fourth slot, replacing
        // charTabBtnGroup set in buildGroups.
        settingsButtonGroup.setSlot(ItemNode.SLOT_FOURTH,NW);
        runeGroup.setSlot(ItemNode.SLOT_FOURTH,NW);
        chestItemGroup.setSlot(ItemNode.SLOT_FOURTH,NW);
        purseUpgradeGroup.setSlot(ItemNode.SLOT_FOURTH,NW);
    }

    /**
     * The previous row's upgrade button steps into row i on its fourth slot; that button must be
     * registered under heroUpgradeBtnGroup plus i - 1.
     */
    private void linkHeroRow(int i) {
        groupsByName.get("heroUpgradeBtnGroup" + (i - 1)).setSlot(ItemNode.SLOT_FOURTH, groupsByName.get("heroRowGroup" + i));
    }

    /**
     * Row i - 1's button steps into row i on its fourth slot; the last row's button keeps pointing
     * at itself.
     */
    private void linkSpellRow(int i) {
        groupsByName.get("spellRowBtnGroup" + (i - 1)).setSlot(ItemNode.SLOT_FOURTH, groupsByName.get("spellRowGroup" + i));
    }

    /**
     * Here the previous row node itself, not a button within it, gets its fourth slot pointed at
     * row i.
     */
    private void linkAdventureRow(int i) {
        groupsByName.get("adventureRowGroup" + (i - 1)).setSlot(ItemNode.SLOT_FOURTH, groupsByName.get("adventureRowGroup" + i));
    }

    public void show() {
        setActiveGroup(mainScreenGroup);
    }

    public void hide() {
        // Only hides the highlight. A later setActiveGroup can show it again.
        selectedItem.setVisible(false);
    }

    /**
     * Only sets visibility; unlike show, it does not move focus.
     */
    public void showCursor() {
        selectedItem.setVisible(true);
    }

    /**
     * Also moves the game's touch point to the layer's centre and turns rune taps on.
     */
    public void selectInteractiveLayer() {
        setActiveGroup(interactiveLayerGroup);
    }

    /**
     * Null before the first activation; during moveFocus it can briefly be a disabled node being
     * passed over.
     */
    public ItemNode getActiveNode() {
        return currentGroup;
    }

    public ItemNode getInteractiveLayerGroup() {
        return interactiveLayerGroup;
    }

    public ItemNode getTabButtonsGroup() {
        return tabButtonsGroup;
    }

    public ItemNode getCompanionTabGroup() {
        return companionTabGroup;
    }

    public ItemNode getShowTrophiesGroup() {
        return showTrophiesBtnGroup;
    }

    public ItemNode getExtraTabBtnGroup() {
        return extraTabBtnGroup;
    }

    public ItemNode getHideTrophiesGroup() {
        return hideTrophiesBtnGroup;
    }

    public ItemNode getAdventuresTabBtnGroup() {
        return adventuresTabBtnGroup;
    }

    public ItemNode getCharacterUpgradeGroup() {
        return characterUpgradeBtnGroup;
    }

    public ItemNode getDungeonBackButtonGroup() {
        return dungeonBackToMainGameBtnGroup;
    }

    public void linkTabButtons() {
        // First and third slots lead to the tab bar, second and fourth to the location navigator.
        interactiveLayerGroup.setSlots(tabButtonsGroup,locationNavigatorGroup,tabButtonsGroup, locationNavigatorGroup);
    }

    /**
     * Rewires the extra tab's two sub-tab buttons for its current sub-tab; does nothing before
     * buildGroups creates them or when currentTab is neither 0 nor 1.
     */
    public void refreshLayout() {
        if (adventuresTabBtnGroup == null) return;

        int currentTab = screen.tabsController.extraTab.currentTab;

        // Sub-tab 0: both buttons lead into the adventure rows on the fourth slot.
        if(currentTab==0) {
            adventuresTabBtnGroup.setSlots(dungeonTabBtnGroup, runeGroup, dungeonTabBtnGroup, adventuresTabGroup);
            dungeonTabBtnGroup.setSlots(adventuresTabBtnGroup, purseUpgradeGroup, extraTabBtnGroup, adventuresTabGroup);
            // The lock check runs before the mode check, so in adventure mode the exit button wins
            // even when locked; when only locked, the fourth slot points at the button itself.
            if (screen.tabsController.extraTab.adventuresLocked) {
                adventuresTabBtnGroup.setSlot(ItemNode.SLOT_FOURTH, adventuresTabBtnGroup);
                dungeonTabBtnGroup.setSlot(ItemNode.SLOT_FOURTH, dungeonTabBtnGroup);
            }

            if (screen.adventureMode) {
                adventuresTabBtnGroup.setSlot(ItemNode.SLOT_FOURTH, adventuresBackToMainGameBtnGroup);
                dungeonTabBtnGroup.setSlot(ItemNode.SLOT_FOURTH, adventuresBackToMainGameBtnGroup);
            }
        } else if(currentTab==1) {
            adventuresTabBtnGroup.setSlots(dungeonTabBtnGroup, runeGroup, dungeonTabBtnGroup, getDungeonKeyBtnGroup);
            dungeonTabBtnGroup.setSlots(adventuresTabBtnGroup, purseUpgradeGroup, extraTabBtnGroup, getDungeonKeyBtnGroup);
            if (screen.tabsController.extraTab.dungeonLocked) {
                adventuresTabBtnGroup.setSlot(ItemNode.SLOT_FOURTH, adventuresTabBtnGroup);
                dungeonTabBtnGroup.setSlot(ItemNode.SLOT_FOURTH, dungeonTabBtnGroup);
            }

            if (screen.dungeonMode) {
                adventuresTabBtnGroup.setSlot(ItemNode.SLOT_FOURTH, dungeonBackToMainGameBtnGroup);
                dungeonTabBtnGroup.setSlot(ItemNode.SLOT_FOURTH, dungeonBackToMainGameBtnGroup);
            }
        }


    }


}
