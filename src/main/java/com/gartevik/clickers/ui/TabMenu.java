package com.gartevik.clickers.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.gartevik.clickers.analytics.AnalyticsTracker;
import com.gartevik.clickers.data.SpellVO;
import com.gartevik.clickers.dialogs.TutorialHighlight;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.progress.Orientation;
import com.gartevik.clickers.progress.ToggleGroup;
import com.gartevik.clickers.selection.SelectionHighlight;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.ImageItem;
import com.uwsoft.editor.renderer.script.IScript;
import com.uwsoft.editor.renderer.script.SimpleButtonScript;

import java.math.BigDecimal;

/**
 * Drives the four tab buttons and their panels. In landscape a panel is always open and close
 * buttons are hidden; in other orientations panels open and close through buttons.
 */
public class TabMenu implements IScript {

	public CompositeItem rootItem;

	public TabButtonScript charButton;
	public TabButtonScript companionsButton;
	public TabButtonScript abilitiesButton;
	public TabButtonScript extraButton;

	public MainScreenPanel characterTab;
	public CompanionListScript companionTab;
	public SpellPanel abilitiesTab;
	public DungeonAdventureScript extraTab;

	public boolean tabsEnabled;
	/**
	 * Set and cleared together with openTab: the show methods set both, and hideTabs clears both.
	 */
	public boolean hasOpenTab = false;

	// 0 = none, 1 = char, 2 = companions, 3 = abilities, 4 = extra
	private int openTab = 0;

	GameStage game;

	public CompositeItem menuItem;

	/**
	 * The tab lit by the tap-upgrade tutorial (MainScreenPanel) and the one lit by the hire
	 * tutorial (CompanionRowScript): the char and companions buttons, set in init.
	 */
	public TabButtonScript highlight;
	public TabButtonScript defaultTab;

	/**
	 * Set while a tutorial prompt from showHighlight is up; TutorialHighlight.dismiss clears it.
	 * Meanwhile only litTab takes presses.
	 */
	public boolean inputLocked = false;
	private TabButtonScript litTab;

	/** Gives the tap-upgrade tutorial's copy of the upgrade button the real button's action. */
	public final InputHandler inputHandler = new InputHandler();

	private final AnalyticsTracker analytics;
	private Orientation orientation;

	/**
	 * The menu starts visible only in landscape and never touchable. A show method enables touch.
	 */
	public TabMenu(GameStage stage, CompositeItem menuItem, Orientation orientation) {
		this.game = stage;
		this.menuItem = menuItem;
		// Read once here, so the services must already exist when the menu is built.
		this.analytics = game.game.analytics;

		menuItem.setVisible(game.isLandscape() );
		menuItem.setTouchable(Touchable.disabled );
		this.orientation = orientation;
	}

	/**
	 * The button ids must exist under rootItem and the tab ids under menuItem, because each lookup
	 * result is used directly.
	 */
	@Override
	public void init(CompositeItem rootItem) {
		this.rootItem = rootItem;

		charButton = TabButtonScript.attach(this.rootItem.getCompositeById("charBtn"));
		companionsButton = TabButtonScript.attach(this.rootItem.getCompositeById("companionsBtn"));
		abilitiesButton = TabButtonScript.attach(this.rootItem.getCompositeById("abilitiesBtn"));
		extraButton = TabButtonScript.attach(this.rootItem.getCompositeById("extraBtn"));
		highlight = charButton;
		defaultTab = companionsButton;

		ToggleGroup group = new ToggleGroup();
		group.addToggle(charButton);
		group.addToggle(companionsButton);
		group.addToggle(abilitiesButton);
		group.addToggle(extraButton);

		charButton.addListener(new CharTabListener(this));
		companionsButton.addListener(new CompanionsTabListener(this));
		abilitiesButton.addListener(new AbilitiesTabListener(this));
		extraButton.addListener(new ExtraButtonListener(this));

		// All panels start hidden before their scripts attach. Landscape opens the char tab below.
		menuItem.getCompositeById("charTab").setVisible(false);
		menuItem.getCompositeById("companionsTab").setVisible(false);
		menuItem.getCompositeById("abilitiesTab").setVisible(false);
		menuItem.getCompositeById("extraTab").setVisible(false);

		characterTab = new MainScreenPanel(game);
		menuItem.getCompositeById("charTab").addScript(characterTab);

		companionTab = new CompanionListScript(game);
		menuItem.getCompositeById("companionsTab").addScript(companionTab);

		abilitiesTab = new SpellPanel(game);
		menuItem.getCompositeById("abilitiesTab").addScript(abilitiesTab);

		extraTab = new DungeonAdventureScript(game);
		menuItem.getCompositeById("extraTab").addScript(extraTab);

		menuItem.getImageById("containerBg").setTouchable(Touchable.disabled);

		// Without close buttons a landscape panel cannot be dismissed, so the char tab is opened
		// and its button toggled to match.
		if (orientation == Orientation.LANDSCAPE) {
			menuItem.getCompositeById("charTab").getCompositeById("closeBtn").setVisible(false);
			menuItem.getCompositeById("companionsTab").getCompositeById("closeBtn").setVisible(false);
			menuItem.getCompositeById("abilitiesTab").getCompositeById("closeBtn").setVisible(false);
			menuItem.getCompositeById("extraTab").getCompositeById("closeBtn").setVisible(false);
			showCharTab();
			charButton.setToggle(true);
		} else {
			// Every other orientation gets close buttons. Each one untoggles its tab button and
			// hides all panels.
			SimpleButtonScript charCloseBtnScript = SimpleButtonScript.selfInit(menuItem.getCompositeById("charTab").getCompositeById("closeBtn"));
			SimpleButtonScript companionsCloseBtnScript = SimpleButtonScript.selfInit(menuItem.getCompositeById("companionsTab").getCompositeById("closeBtn"));
			SimpleButtonScript abilitiesCloseBtnScript = SimpleButtonScript.selfInit(menuItem.getCompositeById("abilitiesTab").getCompositeById("closeBtn"));
			SimpleButtonScript extraCloseBtnScript = SimpleButtonScript.selfInit(menuItem.getCompositeById("extraTab").getCompositeById("closeBtn"));

			charCloseBtnScript.addListener(new CharCloseListener(this));
			companionsCloseBtnScript.addListener(new CompanionsCloseListener(this));
			abilitiesCloseBtnScript.addListener(new AbilitiesCloseListener(this));
			extraCloseBtnScript.addListener(new ExtraCloseListener(this));
		}

	}

	/**
	 * The touch listener flips isToggled before this runs. Toggled means the click turned the tab
	 * on, so it is shown; otherwise selectTab handles the untoggle.
	 */
	public void onCharClicked() {
		if (ignoredWhileLocked(charButton)) return;
		if (charButton.isToggled()) showCharTab();
		else {
			selectTab(charButton);
		}
		// In layout mode 2 (tv) the chosen tab is reported to game.multiplayer.
		if (game.game.viewport.layoutMode == 2) {
			game.multiplayer.onTabSelected(SelectionHighlight.TAB_CHARACTER);
		}
		// Clears the "new" tag and may log a first-time tutorial point.
		onButtonReleased(charButton);
		game.soundPlayer.play("Click");
	}

	public void onCompanionsClicked() {
		if (ignoredWhileLocked(companionsButton)) return;
		if (companionsButton.isToggled()) showCompanionsTab();
		else {
			selectTab(companionsButton);
		}
		if (game.game.viewport.layoutMode == 2) {
			game.multiplayer.onTabSelected(SelectionHighlight.TAB_COMPANION);
		}
		onButtonReleased(companionsButton);
		game.soundPlayer.play("Click");
	}

	public void onAbilitiesClicked() {
		if (ignoredWhileLocked(abilitiesButton)) return;
		if (abilitiesButton.isToggled()) showAbilitiesTab();
		else {
			selectTab(abilitiesButton);
		}
		if (game.game.viewport.layoutMode == 2) {
			game.multiplayer.onTabSelected(SelectionHighlight.TAB_ABILITIES);
		}
		onButtonReleased(abilitiesButton);
		game.soundPlayer.play("Click");
	}

	public void onExtraClicked() {
		if (ignoredWhileLocked(extraButton)) return;
		if (extraButton.isToggled()) showExtraTab();
		else {
			selectTab(extraButton);
		}
		if (game.game.viewport.layoutMode == 2) {
			game.multiplayer.onTabSelected(SelectionHighlight.TAB_ADVENTURES);
		}
		onButtonReleased(extraButton);
		game.soundPlayer.play("Click");
	}

	/**
	 * Reopens the panel recorded by the last show call. It does nothing after hideTabs, which
	 * resets both fields.
	 */
	public void restoreTab() {
		if (hasOpenTab && openTab > 0) {
			if (openTab == 1) showCharTab();
			if (openTab == 2) showCompanionsTab();
			if (openTab == 3) showAbilitiesTab();
			if (openTab == 4) showExtraTab();
		}
	}

	public void refreshCompanions() {
		companionTab.refresh();
	}

	/**
	 * Called when a click untoggled the button. Landscape re-toggles it so a tab cannot be closed;
	 * elsewhere all panels are hidden.
	 */
	private void selectTab(TabButtonScript buttonScript) {
		if (orientation == Orientation.LANDSCAPE) buttonScript.setToggle(true);
		else {
			hideTabs();
		}
	}

	/**
	 * Only the toggle flags change here; panel visibility is left as it is.
	 */
	public void deselectAll() {
		charButton.setToggle(false);
		companionsButton.setToggle(false);
		abilitiesButton.setToggle(false);
		extraButton.setToggle(false);
	}

	/**
	 * Touch is disabled on the menu and on every panel so hidden panels take no input. menuItem
	 * itself stays visible; only containerBg is hidden.
	 */
	public void hideTabs() {
		hasOpenTab = false;
		openTab = 0;
		menuItem.getCompositeById("charTab").setVisible(false);
		menuItem.getCompositeById("companionsTab").setVisible(false);
		menuItem.getCompositeById("abilitiesTab").setVisible(false);
		menuItem.getCompositeById("extraTab").setVisible(false);
		menuItem.setTouchable(Touchable.disabled);
		menuItem.getCompositeById("charTab").setTouchable(Touchable.disabled);
		menuItem.getCompositeById("companionsTab").setTouchable(Touchable.disabled);
		menuItem.getCompositeById("abilitiesTab").setTouchable(Touchable.disabled);
		menuItem.getCompositeById("extraTab").setTouchable(Touchable.disabled);
		menuItem.getImageById("containerBg").setVisible(false);
	}

	/**
	 * Each show method makes exactly one panel visible and touchable and sets openTab to that
	 * panel's code from the table above.
	 */
	public void showCharTab() {
		openTab = 1;
		hasOpenTab = true;
		menuItem.setVisible(true);
		menuItem.getCompositeById("charTab").setVisible(true);
		menuItem.getCompositeById("companionsTab").setVisible(false);
		menuItem.getCompositeById("abilitiesTab").setVisible(false);
		menuItem.getCompositeById("extraTab").setVisible(false);
		menuItem.setTouchable(Touchable.enabled);
		menuItem.getCompositeById("charTab").setTouchable(Touchable.enabled);
		menuItem.getCompositeById("companionsTab").setTouchable(Touchable.disabled);
		menuItem.getCompositeById("abilitiesTab").setTouchable(Touchable.disabled);
		menuItem.getCompositeById("extraTab").setTouchable(Touchable.disabled);
		menuItem.getImageById("containerBg").setVisible(true);
	}

	private void showCompanionsTab() {
		openTab = 2;
		hasOpenTab = true;

		menuItem.setVisible(true);
		menuItem.getCompositeById("charTab").setVisible(false);
		menuItem.getCompositeById("companionsTab").setVisible(true);
		menuItem.getCompositeById("abilitiesTab").setVisible(false);
		menuItem.getCompositeById("extraTab").setVisible(false);
		menuItem.setTouchable(Touchable.enabled);
		menuItem.getCompositeById("charTab").setTouchable(Touchable.disabled);
		menuItem.getCompositeById("companionsTab").setTouchable(Touchable.enabled);
		menuItem.getCompositeById("abilitiesTab").setTouchable(Touchable.disabled);
		menuItem.getCompositeById("extraTab").setTouchable(Touchable.disabled);
		menuItem.getImageById("containerBg").setVisible(true);
	}

	private void showAbilitiesTab() {
		openTab = 3;
		hasOpenTab = true;
		menuItem.setVisible(true);
		menuItem.getCompositeById("charTab").setVisible(false);
		menuItem.getCompositeById("companionsTab").setVisible(false);
		menuItem.getCompositeById("abilitiesTab").setVisible(true);
		menuItem.getCompositeById("extraTab").setVisible(false);
		menuItem.setTouchable(Touchable.enabled);
		menuItem.getCompositeById("charTab").setTouchable(Touchable.disabled);
		menuItem.getCompositeById("companionsTab").setTouchable(Touchable.disabled);
		menuItem.getCompositeById("abilitiesTab").setTouchable(Touchable.enabled);
		menuItem.getCompositeById("extraTab").setTouchable(Touchable.disabled);
		menuItem.getImageById("containerBg").setVisible(true);
	}

	/**
	 * The extra panel is reset and refreshed on every show, including a show from restoreTab.
	 */
	private void showExtraTab() {
		openTab = 4;
		hasOpenTab = true;
		menuItem.setVisible(true);
		menuItem.getCompositeById("charTab").setVisible(false);
		menuItem.getCompositeById("companionsTab").setVisible(false);
		menuItem.getCompositeById("abilitiesTab").setVisible(false);
		menuItem.getCompositeById("extraTab").setVisible(true);
		menuItem.setTouchable(Touchable.enabled);
		menuItem.getCompositeById("charTab").setTouchable(Touchable.disabled);
		menuItem.getCompositeById("companionsTab").setTouchable(Touchable.disabled);
		menuItem.getCompositeById("abilitiesTab").setTouchable(Touchable.disabled);
		menuItem.getCompositeById("extraTab").setTouchable(Touchable.enabled);
		menuItem.getImageById("containerBg").setVisible(true);
		extraTab.showAdventures();
		extraTab.refreshDungeon();
	}

	@Override
	public void act(float delta) {

	}


	/**
	 * All three panels are updated even when hidden.
	 */
	public void refreshTabs() {

		companionTab.animateRows();
		abilitiesTab.refreshBasicRows();
		characterTab.checkAffordability();
	}

	/**
	 * For the char button, layout mode 1 ignores the press. Mode 2 highlights the upgrade button
	 * and opens the char tab directly.
	 */
	public void onButtonPressed(TabButtonScript buttonsTabScript) {

		if (buttonsTabScript.getItem().getDataVO().itemIdentifier.equals("charBtn")) {
			if (game.game.viewport.layoutMode == 1) return;
			if (game.game.viewport.layoutMode == 2) {
				game.tutorialHighlight = new TutorialHighlight(game, characterTab.upgradeButton);
				charButton.setToggle(true);
				onCharClicked(); // button is toggled now, so this opens the tab
			}
		}
		// Besides the abilities button, this branch also runs for any non-char button while the
		// layout mode is 1, because the char button returned above.
		if (buttonsTabScript.getItem().getDataVO().itemIdentifier.equals("abilitiesBtn") || game.game.viewport.layoutMode == 1) {
			// blink the highlight and show the "new" tag
			com.badlogic.gdx.scenes.scene2d.actions.SequenceAction sequence = Actions.sequence(Actions.fadeOut(0.5f), Actions.fadeIn(0.5f));
			buttonsTabScript.getItem().getImageById("highlight").addAction(Actions.repeat(999999, sequence));
			buttonsTabScript.getItem().setLayerVisibilty("newTag", true);
			// onButtonReleased checks this true user object before clearing the tag.
			buttonsTabScript.getItem().setUserObject(true);
		} else {
			// Otherwise, only while game.menuVisible is false and in layout mode 0, the pressed
			// button gets a highlight.
			if (!game.menuVisible) {
				if (game.game.viewport.layoutMode == 0) {
					game.tutorialHighlight = new TutorialHighlight(game, buttonsTabScript);
				}
			}
		}
	}


	/**
	 * Each highLights flag is set once, so each tutorial point event ("1" to "4") is tracked at
	 * most once per progress.
	 */
	public void onButtonReleased(TabButtonScript buttonsTabScript) {

		// Any non-null user object on a tab button must be a Boolean, or this cast throws.
		if (buttonsTabScript.getItem().getUserObject() != null && (Boolean) buttonsTabScript.getItem().getUserObject()) {
			buttonsTabScript.getItem().setLayerVisibilty("newTag", false );
			String pointId = null;
			if (buttonsTabScript.getItem().getDataVO().itemIdentifier.equals("charBtn") && !game.game.saveData.highLights[0]) {
				game.game.saveData.highLights[0] = true;
				pointId = "1";

			}  else {
				if (buttonsTabScript.getItem().getDataVO().itemIdentifier.equals("companionsBtn") && !game.game.saveData.highLights[1]) {
					game.game.saveData.highLights[1] = true;
					pointId = "2";
				} else {
					if (buttonsTabScript.getItem().getDataVO().itemIdentifier.equals("abilitiesBtn") && !game.game.saveData.highLights[2]) {
						game.game.saveData.highLights[2] = true;
						pointId = "3";
					} else {
						if (buttonsTabScript.getItem().getDataVO().itemIdentifier.equals("extraBtn") && !game.game.saveData.highLights[3]) {
							game.game.saveData.highLights[3] = true;
							pointId = "4";
						}
					}
				}
			}
			if ( pointId != null ) {
				analytics.trackEvent("Tutorial Point", new TutorialPointParams(this, pointId));
			}
		}
	}

	@Override
	public void dispose() {
	}

	/**
	 * While a tutorial prompt is up, a press on a tab other than the lit one is ignored and the
	 * toggle that TabButtonTouchListener flipped for it is flipped back.
	 */
	private boolean ignoredWhileLocked(TabButtonScript button) {
		if (!inputLocked || button == litTab) return false;
		button.setToggle(!button.isToggled());
		return true;
	}

	/**
	 * Starts the tutorial highlight of a tab through onButtonPressed: a blink, or a modal prompt
	 * that locks the other tabs. Nothing happens while the tab is lit already or while a prompt is
	 * up, so callers may ask again on every refresh.
	 */
	public void showHighlight(TabButtonScript button) {
		if (isLit(button) || promptShown()) return;
		TutorialHighlight before = game.tutorialHighlight;
		onButtonPressed(button);
		if (game.tutorialHighlight != before) {
			inputLocked = true;
			litTab = button;
		}
	}

	/**
	 * Takes a blink off again (the gold fell below the price): the pulse stops, the "new" tag
	 * goes and a later press no longer counts as the tutorial point. A modal prompt stays until
	 * it is tapped.
	 */
	public void hideHighlight(TabButtonScript button) {
		if (!isLit(button) || promptShown()) return;
		ImageItem light = button.getItem().getImageById("highlight");
		light.clearActions();
		light.getColor().a = 1f;
		button.getItem().setLayerVisibilty("newTag", false);
		button.getItem().setUserObject(false);
	}

	/** Lights a tab for its tutorial, as showHighlight does. */
	public void select(TabButtonScript tab) {
		showHighlight(tab);
	}

	/** Lights the tab button of the spell panel, which is the abilities tab. */
	public void highlightTab(SpellPanel panel) {
		showHighlight(abilitiesButton);
	}

	/**
	 * Every basic spell row that cannot afford its spell asks for this, so the light goes only
	 * when no basic spell of the panel is affordable (same gold sum as BasicSpellScript).
	 */
	public void clearTabHighlight(SpellPanel panel) {
		BigDecimal gold = game.gameState.getGold().add(game.gameState.getPurseGold());
		for (SpellRowScript row : panel.getSpellRows()) {
			if (row.spell.buyType == SpellVO.BASIC_SPELL && gold.compareTo(row.startingCost) >= 0) return;
		}
		hideHighlight(abilitiesButton);
	}

	/** onButtonPressed and TutorialHighlight mark a lit tab with a true user object. */
	private boolean isLit(TabButtonScript button) {
		return Boolean.TRUE.equals(button.getItem().getUserObject());
	}

	private boolean promptShown() {
		return game.tutorialHighlight != null && game.tutorialHighlight.active;
	}

	/**
	 * Makes the listener that TutorialHighlight's copy of the char tab's upgrade button forwards
	 * its touches to.
	 */
	public class InputHandler {
		/** A new listener per copy; its click buys the tap upgrade as the real button does. */
		public ClickListener createInputListener() {
			return new ClickDamageUpgradeListener(characterTab);
		}
	}

	public CompositeItem getMenuItem() {
		return menuItem;
	}

	/**
	 * The char button is never locked, so it stays usable.
	 */
	public void lockButtons() {
		abilitiesButton.setLocked(true);
		companionsButton.setLocked(true);
		extraButton.setLocked(true);
	}
	public void unlockButtons() {
		abilitiesButton.setLocked(false);
		companionsButton.setLocked(false);
		extraButton.setLocked(false);
	}
}
