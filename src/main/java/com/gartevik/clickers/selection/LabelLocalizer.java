/*
 * Fills the game's scene labels and dialog labels with translated text from one shared
 * I18NManager, then shrinks each label's scale until its text fits its height. localizeScreen
 * walks the scene tree by composite and label ids and sends every label through setTranslated or
 * setTranslatedWithArgs. Those two helpers look up the key, format in any arguments, and then call
 * shrinkToFit. translate and translateFormat return strings without touching a label, and
 * setPlainText sets untranslated text with the same fitting step. All helpers are static and read
 * the static bundle, so they need no instance.
 */
package com.gartevik.clickers.selection;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.i18n.I18NManager;
import com.uwsoft.editor.renderer.actor.CompositeItem;
import com.uwsoft.editor.renderer.actor.LabelItem;

/**
 * Holds no per-instance state; every member is static, and each helper reads the one shared
 * bundle.
 */
public class LabelLocalizer {

	/**
	 * Public and not final, so any caller can replace it; every helper reads this field on each
	 * call, so a replacement affects all later lookups and label updates.
	 */
	public static I18NManager bundle;

	static {
		// Built in the static initializer, so the bundle exists before the first call to any
		// helper, whichever helper runs first.
		bundle = new I18NManager();
	}

	/**
	 * Expects the scene to be loaded into gameStage.sceneLoader and every dialog field used below
	 * (chestDialog, bossWinDialog and the rest) to be assigned, since each is dereferenced
	 * directly. Only restoreBtn is checked for presence; every other composite and label id must
	 * exist in the scene or dialog it is looked up in. Calling this again re-sets the same texts,
	 * but shrinkToFit only lowers scale, so a repeat call never enlarges a label.
	 */
	public static void localizeScreen(GameStage gameStage) {
		// Every main-screen path starts from this root composite; the dialog labels further down
		// start from each dialog's own getItem() instead.
		CompositeItem root = gameStage.sceneLoader.getRoot();

		// Container holding the gold bar and the claim button
		CompositeItem goldContainer = root.getCompositeById("goldContainer");

		// Holds the four stat captions translated below; they are looked up as direct label
		// children, with no nested composite between.
		CompositeItem statusBar = root.getCompositeById("statusBar");


		// Two levels deep: goldContainer, then its goldBar composite, then the totalLbl label
		// inside it.
		LabelItem goldTotalLblAct = (LabelItem) goldContainer.getCompositeById("goldBar").getLabelById("totalLbl");
		setTranslated(goldTotalLblAct, "TEXT_TOTAL");
		// Button captions sit in a label inside the button's composite. The label id differs
		// between buttons (text here, lbl on some charTab buttons), so the id used must match the
		// scene for each button.
		LabelItem addGoldLbl = (LabelItem) goldContainer.getCompositeById("claimGoldBtn").getLabelById("text");
		setTranslated(addGoldLbl, "TEXT_CLAIM");

		LabelItem clickDamageTextLabel = (LabelItem) statusBar.getLabelById("clickDamageTextLabel");
		setTranslated(clickDamageTextLabel, "TEXT_CLICK_DMG");
		LabelItem dpsTextLabel = (LabelItem) statusBar.getLabelById("dpsTextLabel");
		setTranslated(dpsTextLabel, "TEXT_DPS");
		LabelItem critTextLabel = (LabelItem) statusBar.getLabelById("critTextLabel");
		setTranslated(critTextLabel, "TEXT_CRIT");
		LabelItem critMpTextLabel = (LabelItem) statusBar.getLabelById("critMpTextLabel");
		setTranslated(critMpTextLabel, "TEXT_CRIT_MP");

		// All eight labels come from charTab and are translated only after all eight lookups
		// finish, so a lookup that fails stops the method before any of these eight captions is
		// changed.
		LabelItem playerNameLabel;
		LabelItem currentDmgTextLbl;
		LabelItem nextDmgTextLbl;
		LabelItem levelTextLbl;
		LabelItem clickLvlTextLbl;
		LabelItem timelineTextLbl;
		LabelItem charSkillsTextLbl;
		LabelItem chestLabel;
		// Each lookup re-walks root, tabContent and charTab instead of keeping charTab in a local,
		// so renaming either composite in the scene means editing every such path in this method.
		playerNameLabel = (LabelItem) root.getCompositeById("tabContent").getCompositeById("charTab").getLabelById("playerNameLbl");
		currentDmgTextLbl = (LabelItem) root.getCompositeById("tabContent").getCompositeById("charTab").getLabelById("currentDmgTextLbl");
		nextDmgTextLbl = (LabelItem) root.getCompositeById("tabContent").getCompositeById("charTab").getLabelById("nextDmgTextLbl");
		levelTextLbl = (LabelItem) root.getCompositeById("tabContent").getCompositeById("charTab").getLabelById("levelTextLbl");
		clickLvlTextLbl = (LabelItem) root.getCompositeById("tabContent").getCompositeById("charTab").getLabelById("clickLvlTextLbl");
		timelineTextLbl = (LabelItem) root.getCompositeById("tabContent").getCompositeById("charTab").getLabelById("timelineTextLbl");
		charSkillsTextLbl = (LabelItem) root.getCompositeById("tabContent").getCompositeById("charTab").getLabelById("charSkillsTextLbl");
		chestLabel = (LabelItem) root.getCompositeById("tabContent").getCompositeById("charTab").getLabelById("chestLabel");

		setTranslated(playerNameLabel, "TEXT_MIGHTY_PLAYER");
		setTranslated(currentDmgTextLbl, "TEXT_CURR_DMG");
		setTranslated(nextDmgTextLbl, "TEXT_NEXT_DMG");
		setTranslated(levelTextLbl, "TEXT_LVL");
		setTranslated(clickLvlTextLbl, "TEXT_CLICK_LVL");
		setTranslated(timelineTextLbl, "TEXT_TIMELINE");
		setTranslated(charSkillsTextLbl, "TEXT_CHARACTER_SKILLS");
		setTranslated(chestLabel, "TEXT_JOURNEY_CHEST");

		CompositeItem chestContainer;
		// openChestBtn is kept in a local only to reach its lbl child; the close, reset and
		// upgrade buttons beside it are reached by full paths from root.
		chestContainer = root.getCompositeById("tabContent").getCompositeById("charTab").getCompositeById("openChestBtn");
		LabelItem openLable = (LabelItem) chestContainer.getLabelById("lbl");
		setTranslated(openLable, "TEXT_OPEN");
		LabelItem closeBtnText = (LabelItem) root.getCompositeById("tabContent").getCompositeById("charTab").getCompositeById("closeBtn").getLabelById("lbl");
		setTranslated(closeBtnText, "TEXT_CLOSE");

		LabelItem restartText = (LabelItem) root.getCompositeById("tabContent").getCompositeById("charTab").getLabelById("restartText");
		// Keys are used verbatim, so each string here must match its bundle entry character for
		// character.
		setTranslated(restartText, "TEXT_TIME_MASHINE_DESC_CHAR_TAB");

		LabelItem resetGameLbl = (LabelItem) root.getCompositeById("tabContent").getCompositeById("charTab").getCompositeById("resetGameBtn").getLabelById("lbl");
		setTranslated(resetGameLbl, "TEXT_OPRN_TIME_MASHINE_BTN");

		LabelItem upgradeClickLbl = (LabelItem) root.getCompositeById("tabContent").getCompositeById("charTab").getCompositeById("upgradeClickBtn").getLabelById("text");
		setTranslated(upgradeClickLbl, "TEXT_UPGREDE_FOR");

		// The companions, abilities and extra tabs each have their own closeBtn, all captioned
		// with TEXT_CLOSE. Their caption label id is text, while charTab's closeBtn uses lbl.
		LabelItem closeCompTxt = (LabelItem) root.getCompositeById("tabContent").getCompositeById("companionsTab").getCompositeById("closeBtn").getLabelById("text");
		setTranslated(closeCompTxt, "TEXT_CLOSE");

		LabelItem closeAbtTxt = (LabelItem) root.getCompositeById("tabContent").getCompositeById("abilitiesTab").getCompositeById("closeBtn").getLabelById("text");
		setTranslated(closeAbtTxt, "TEXT_CLOSE");

		// The three spell tab buttons are children of the spellTabs composite inside abilitiesTab,
		// each with a text label.
		LabelItem basicSpells = (LabelItem) root.getCompositeById("tabContent").getCompositeById("abilitiesTab").getCompositeById("spellTabs").getCompositeById("basicSpellTabBtn").getLabelById("text");
		setTranslated(basicSpells, "TEXT_BASIC_SPELLS");

		LabelItem runicSpells = (LabelItem) root.getCompositeById("tabContent").getCompositeById("abilitiesTab").getCompositeById("spellTabs").getCompositeById("runicSpellTabBtn").getLabelById("text");
		setTranslated(runicSpells, "TEXT_RUNIC_SPELLS");

		LabelItem extraSpells = (LabelItem) root.getCompositeById("tabContent").getCompositeById("abilitiesTab").getCompositeById("spellTabs").getCompositeById("extraSpellTabBtn").getLabelById("text");
		setTranslated(extraSpells, "TEXT_EXTRA_SPELLS");

		LabelItem closeExtraTxt = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("closeBtn").getLabelById("text");
		setTranslated(closeExtraTxt, "TEXT_CLOSE");

		// Both captions of the locked state of abilitiesTab are set whether or not that state is
		// currently visible.
		LabelItem abilitiesLockedHeading = (LabelItem) root.getCompositeById("tabContent").getCompositeById("abilitiesTab").getCompositeById("lockedAbilities").getLabelById("abilitiesLockedHeading");
		setTranslated(abilitiesLockedHeading, "TEXT_ABILITIES_LOCKED_HEADING");

		LabelItem abilitiesLockedText = (LabelItem) root.getCompositeById("tabContent").getCompositeById("abilitiesTab").getCompositeById("lockedAbilities").getLabelById("abilitiesLockedText");
		setTranslated(abilitiesLockedText, "TEXT_ABILITIES_LOCKED_TEXT");

		LabelItem extraAdventuresTab = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("extraTabs").getCompositeById("adventuresTabBtn").getLabelById("text");
		setTranslated(extraAdventuresTab, "TEXT_ADVENTURES");

		LabelItem extraDungeonTab = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("extraTabs").getCompositeById("dungeonTabBtn").getLabelById("text");
		setTranslated(extraDungeonTab, "TEXT_DUNGEONS");

		// The dungeon composite inside extraTab has lockedDungeon and activeDungeon children.
		// Captions for both are set here, whichever of them is showing.
		LabelItem dungeonLockedHeading = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getCompositeById("lockedDungeon").getLabelById("dungeonLockedHeading");
		setTranslated(dungeonLockedHeading, "TEXT_DUNGEON_LOCKED_HEADING");

		LabelItem dungeonLockedText = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getCompositeById("lockedDungeon").getLabelById("dungeonLockedText");
		// The literal 40 is passed as a string format argument into the TEXT_DUNGEON_LOCKED_TEXT
		// pattern, and the formatted result is then fitted. Nothing in this code ties it to any
		// other value, so changing the shown number means changing this literal.
		setTranslatedWithArgs(dungeonLockedText, "TEXT_DUNGEON_LOCKED_TEXT", "40");

		LabelItem dungeonActiveHeading = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getCompositeById("activeDungeon").getLabelById("dungeonActiveHeading");
		setTranslated(dungeonActiveHeading, "TEXT_DUNGEON_ACTIVE_HEADING");

		LabelItem exitDungeonText = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getCompositeById("activeDungeon").getCompositeById("exitBtn").getLabelById("text");
		setTranslated(exitDungeonText, "TEXT_EXIT_DUNGEON");

		LabelItem welcomeDungeonText = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getLabelById("welcomeDungeonTextLbl");
		setTranslated(welcomeDungeonText, "TEXT_WELCOME_DUNGEON");

		LabelItem rewardsHeader = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getLabelById("rewardsTextLbl");
		setTranslated(rewardsHeader, "TEXT_REWARDS");

		// rewardGold, rewardTrophy and rewardSpell are composites, each with a text label child.
		// TEXT_GOLD is also used for the boss win dialog's goldLbl.
		LabelItem rewardGold = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getCompositeById("rewardGold").getLabelById("text");
		setTranslated(rewardGold, "TEXT_GOLD");

		LabelItem rewardTrophy = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getCompositeById("rewardTrophy").getLabelById("text");
		setTranslated(rewardTrophy, "TEXT_TROPHY");

		LabelItem rewardSpell = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getCompositeById("rewardSpell").getLabelById("text");
		setTranslated(rewardSpell, "TEXT_SPELL");

		// The required composite groups its headText caption with the entrance fee, duration, mob
		// life and quantity captions, all direct label children of it.
		LabelItem dungeonRequiredText = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getCompositeById("required").getLabelById("headText");
		setTranslated(dungeonRequiredText, "TEXT_REQUIRED");

		LabelItem dungeonEnterenceText = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getCompositeById("required").getLabelById("entranceFeeText");
		setTranslated(dungeonEnterenceText, "TEXT_ENTERANCE_FEE");

		LabelItem dungeonDurationText = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getCompositeById("required").getLabelById("durationText");
		setTranslated(dungeonDurationText, "TEXT_DURATION");

		LabelItem dungeonMobLifeText = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getCompositeById("required").getLabelById("mobLifeText");
		setTranslated(dungeonMobLifeText, "TEXT_AVERAGE_MOB_LIFE");

		LabelItem dungeonQuantutyText = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getCompositeById("required").getLabelById("quantityText");
		setTranslated(dungeonQuantutyText, "TEXT_MOB_DEFEATS");

		// The statistics, finished and trophies-earned captions are direct labels of the dungeon
		// composite, not nested in required or activeDungeon.
		LabelItem dungeonStatistics = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getLabelById("dungeonStatisticsText");
		setTranslated(dungeonStatistics, "TEXT_DUNGEON_STATISTICS");

		LabelItem dungeonFinished = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getLabelById("dungeonFinishedText");
		setTranslated(dungeonFinished, "TEXT_DUNGEON_FINISHED");

		LabelItem trophiesEarned = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getLabelById("trophiesEarnedText");
		setTranslated(trophiesEarned, "TEXT_TROPHIES_EARNED");

		// TEXT_TROPHY_ROOM is used for this button, the trophyGroup heading and the dungeon win
		// dialog's trophyBtn, so one bundle entry changes all three.
		LabelItem dungeonTrophyRoom = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getCompositeById("trophyBtn").getLabelById("text");
		setTranslated(dungeonTrophyRoom, "TEXT_TROPHY_ROOM");

		LabelItem trophyRoomText = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getCompositeById("trophyGroup").getLabelById("headText");
		setTranslated(trophyRoomText, "TEXT_TROPHY_ROOM");

		LabelItem dungeonsFinished = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("dungeon").getCompositeById("dungeonsFinished").getLabelById("text");
		setTranslated(dungeonsFinished, "TEXT_DUNGEONS_FINISHED");

		// The exitBtn in activeAdventures and the one in activeDungeon both use a text child but
		// get different keys.
		LabelItem backToMainGameLabel = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("adventures").getCompositeById("activeAdventures").getCompositeById("exitBtn").getLabelById("text");
		setTranslated(backToMainGameLabel, "TEXT_BACK_TO_MAIN_GAME");

		LabelItem adventuresLockedText = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("adventures").getCompositeById("lockedAdventures").getLabelById("adventuresLockedText");
		// Same pattern as the dungeon lock text: the literal 15 is a fixed string argument
		// formatted into the pattern before fitting.
		setTranslatedWithArgs(adventuresLockedText, "TEXT_ADVENTURES_LOCKED_TEXT", "15");

		LabelItem adventuresLockedHeading = (LabelItem) root.getCompositeById("tabContent").getCompositeById("extraTab").getCompositeById("adventures").getCompositeById("lockedAdventures").getLabelById("adventuresLockedHeading");
		setTranslated(adventuresLockedHeading, "TEXT_ADVENTURES_LOCKED_HEADING");

		// rageBar and bossTimer hang directly off root, outside tabContent.
		LabelItem rageLbl = (LabelItem) root.getCompositeById("rageBar").getLabelById("lbl");
		setTranslated(rageLbl, "TEXT_RAGE");

		LabelItem timerLbl = (LabelItem) root.getCompositeById("bossTimer").getLabelById("timeText");
		setTranslated(timerLbl, "TEXT_TIMER");

		// From here on, labels come from dialogs held by gameStage. getItem() gives each dialog's
		// composite, and lookups run against it rather than the scene root.
		LabelItem chestHead = (LabelItem) gameStage.chestDialog.getItem().getLabelById("headText");
		setTranslated(chestHead, "TEXT_CHEST_HEADING");
		LabelItem chestBoosterText = (LabelItem) gameStage.chestDialog.getItem().getLabelById("boostedSizeText");
		setTranslated(chestBoosterText, "TEXT_CHEST_CARRY");
		LabelItem chestInBetweenText = (LabelItem) gameStage.chestDialog.getItem().getLabelById("boosterXTExt");
		setTranslated(chestInBetweenText, "TEXT_CHEST_CURRENT_BOOSTER");
		LabelItem chestNormalText = (LabelItem) gameStage.chestDialog.getItem().getLabelById("currentPurseSizeText");
		setTranslated(chestNormalText, "TEXT_CHEST_DEFAULT_CAPACITY");

		LabelItem killedLbl = (LabelItem) gameStage.bossWinDialog.getItem().getLabelById("killedLbl");
		setTranslated(killedLbl, "TEXT_KILLED_IN");
		LabelItem killTPSLbl = (LabelItem) gameStage.bossWinDialog.getItem().getLabelById("tpsLbl");
		// TEXT_TPS is shared with the leaderboard's tpsBtn caption, and TEXT_GOLD with the dungeon
		// reward label.
		setTranslated(killTPSLbl, "TEXT_TPS");
		LabelItem killTotalLbl = (LabelItem) gameStage.bossWinDialog.getItem().getLabelById("goldLbl");
		setTranslated(killTotalLbl, "TEXT_GOLD");
		LabelItem killTwittLbl = (LabelItem) gameStage.bossWinDialog.getItem().getCompositeById("shareBtn").getLabelById("text");
		setTranslated(killTwittLbl, "TEXT_TWITT");

		LabelItem headTextLbl = (LabelItem) gameStage.roadDialog.getItem().getLabelById("headText");
		setTranslated(headTextLbl, "TEXT_ROAD_HEADING");
		LabelItem roadText1 = (LabelItem) gameStage.roadDialog.getItem().getLabelById("text1");
		setTranslated(roadText1, "TEXT_ROAD_TEXT_1");
		LabelItem roadText2 = (LabelItem) gameStage.roadDialog.getItem().getLabelById("text2");
		setTranslated(roadText2, "TEXT_ROAD_TEXT_2");

		LabelItem dungeonCongratsText = (LabelItem) gameStage.dungeonWinDialog.getItem().getLabelById("headText");
		setTranslated(dungeonCongratsText, "TEXT_CONGRATULATION");
		LabelItem dungeonRewardsText = (LabelItem) gameStage.dungeonWinDialog.getItem().getLabelById("rewardText");
		setTranslated(dungeonRewardsText, "TEXT_HERE_IS_REWARDS");
		LabelItem dungeonTrophyBtn = (LabelItem) gameStage.dungeonWinDialog.getItem().getCompositeById("trophyBtn").getLabelById("text");
		setTranslated(dungeonTrophyBtn, "TEXT_TROPHY_ROOM");

		LabelItem suggestTesetHeading = (LabelItem) gameStage.suggestResetDialog.getItem().getLabelById("headText");
		setTranslated(suggestTesetHeading, "TEXT_SUGGEST_TESET_HEADING");
		LabelItem suggestTesetText1 = (LabelItem) gameStage.suggestResetDialog.getItem().getLabelById("text1");
		setTranslated(suggestTesetText1, "TEXT_SUGGEST_TESET_TEXT_1");
		LabelItem suggestTesetText2 = (LabelItem) gameStage.suggestResetDialog.getItem().getLabelById("text2");
		setTranslated(suggestTesetText2, "TEXT_SUGGEST_TESET_TEXT_2");
		LabelItem suggestTesetText3 = (LabelItem) gameStage.suggestResetDialog.getItem().getLabelById("text3");
		setTranslated(suggestTesetText3, "TEXT_SUGGEST_TESET_TEXT_3");
		LabelItem suggestTesetBtn = (LabelItem) gameStage.suggestResetDialog.getItem().getCompositeById("openBtn").getLabelById("text");
		setTranslated(suggestTesetBtn, "TEXT_OPEN");

		LabelItem leaderboardHead = (LabelItem) gameStage.leaderboardDialog.getItem().getLabelById("headText");
		setTranslated(leaderboardHead, "TEXT_LEADERBOARD_HEADING");
		LabelItem mobs = (LabelItem) gameStage.leaderboardDialog.getItem().getCompositeById("mobsBtn").getLabelById("text");
		setTranslated(mobs, "TEXT_MOBS");
		LabelItem dungeon = (LabelItem) gameStage.leaderboardDialog.getItem().getCompositeById("dungeonBtn").getLabelById("text");
		setTranslated(dungeon, "TEXT_DUNGEON");
		LabelItem tps = (LabelItem) gameStage.leaderboardDialog.getItem().getCompositeById("tpsBtn").getLabelById("text");
		setTranslated(tps, "TEXT_TPS");

		LabelItem dungeonKeyHead = (LabelItem) gameStage.getKeyDialog.getItem().getLabelById("headText");
		setTranslated(dungeonKeyHead, "TEXT_GET_DUNGEON_KEY");
		LabelItem dungeonKeyText1 = (LabelItem) gameStage.getKeyDialog.getItem().getLabelById("text1");
		setTranslated(dungeonKeyText1, "TEXT_GET_DUNGEON_KEY_TEXT1");
		LabelItem dungeonKeyText2 = (LabelItem) gameStage.getKeyDialog.getItem().getLabelById("needStartText");
		setTranslated(dungeonKeyText2, "TEXT_GET_DUNGEON_KEY_TEXT2");
		LabelItem dungeonKeyGetBtn = (LabelItem) gameStage.getKeyDialog.getItem().getCompositeById("keyBtn").getLabelById("text");
		setTranslated(dungeonKeyGetBtn, "TEXT_GET_FOR");

		LabelItem enableBoosterHead = (LabelItem) gameStage.buyBoosterDialog.getItem().getLabelById("headText");
		setTranslated(enableBoosterHead, "TEXT_CHEST_ENABLE_BOOSTER");
		// The regular and runic buy buttons both get TEXT_CHEST_ENABLE_FOR; their caption labels
		// differ only by parent composite.
		LabelItem enableBoosterDesc = (LabelItem) gameStage.buyBoosterDialog.getItem().getCompositeById("buyBtn").getLabelById("text");
		setTranslated(enableBoosterDesc, "TEXT_CHEST_ENABLE_FOR");
		LabelItem enableRuneBoosterDesc = (LabelItem) gameStage.buyBoosterDialog.getItem().getCompositeById("runicBuyBtn").getLabelById("text");
		setTranslated(enableRuneBoosterDesc, "TEXT_CHEST_ENABLE_FOR");

		// Only the okBtn caption of infoDialog is set here; its other labels keep whatever text
		// they already hold.
		LabelItem infoDialogBtn = (LabelItem) gameStage.infoDialog.getItem().getCompositeById("okBtn").getLabelById("text");
		setTranslated(infoDialogBtn, "TEXT_OKAY");

		// statisticsDialog gets a heading, six row captions and its okBtn caption. TEXT_STATISTICS
		// is also used on the settings dialog's statisticsBtn.
		LabelItem statisticsHead = (LabelItem) gameStage.statisticsDialog.getItem().getLabelById("headText");
		setTranslated(statisticsHead, "TEXT_STATISTICS");
		LabelItem statisticsClicks = (LabelItem) gameStage.statisticsDialog.getItem().getLabelById("clicksText");
		setTranslated(statisticsClicks, "TEXT_CLICKS");
		LabelItem statisticsMonsters = (LabelItem) gameStage.statisticsDialog.getItem().getLabelById("monsterText");
		setTranslated(statisticsMonsters, "TEXT_MONSTER_KILLS");
		LabelItem statisticsBoss = (LabelItem) gameStage.statisticsDialog.getItem().getLabelById("bossText");
		setTranslated(statisticsBoss, "TEXT_BOSS_KILLS");
		LabelItem statisticsCrit = (LabelItem) gameStage.statisticsDialog.getItem().getLabelById("critText");
		setTranslated(statisticsCrit, "TEXT_CRITICAL_CLICKS");
		LabelItem statisticsTime = (LabelItem) gameStage.statisticsDialog.getItem().getLabelById("timeText");
		setTranslated(statisticsTime, "TEXT_TIME_PLAYED");
		LabelItem statisticsBest = (LabelItem) gameStage.statisticsDialog.getItem().getLabelById("bestTPSText");
		setTranslated(statisticsBest, "TEXT_BEST_TPS");

		LabelItem statisticsOkBtn = (LabelItem) gameStage.statisticsDialog.getItem().getCompositeById("okBtn").getLabelById("text");
		setTranslated(statisticsOkBtn, "TEXT_OKAY");

		// Each call touches only its own label, so the order among independent labels, like this
		// button before its heading, has no effect on the result.
		LabelItem fullChestUpgrade = (LabelItem) gameStage.fullChestDialog.getItem().getCompositeById("upgradeBtn").getLabelById("text");
		setTranslated(fullChestUpgrade, "TEXT_FULL_CHEST_UPGRADE");

		LabelItem fullChestHead = (LabelItem) gameStage.fullChestDialog.getItem().getLabelById("headText");
		setTranslated(fullChestHead, "TEXT_FULL_CHEST_HEADING");

		LabelItem fullChestText = (LabelItem) gameStage.fullChestDialog.getItem().getLabelById("text");

		setTranslated(fullChestText, "TEXT_FULL_CHEST_TEXT_1");

		// settingsDialog captions follow. The toggles below are composites, each with an on and an
		// off label child.
		LabelItem settingsHead = (LabelItem) gameStage.settingsDialog.getItem().getLabelById("headText");
		setTranslated(settingsHead, "TEXT_SETTINGS_HEADING");

		LabelItem musicText = (LabelItem) gameStage.settingsDialog.getItem().getLabelById("musicText");
		setTranslated(musicText, "TEXT_MUSIC");

		LabelItem soundText = (LabelItem) gameStage.settingsDialog.getItem().getLabelById("soundText");
		setTranslated(soundText, "TEXT_SOUND");

		LabelItem saveText = (LabelItem) gameStage.settingsDialog.getItem().getLabelById("saveText");
		setTranslated(saveText, "TEXT_CLOUD_SAVE");

		LabelItem notificationsText = (LabelItem) gameStage.settingsDialog.getItem().getLabelById("notificationsText");
		setTranslated(notificationsText, "TEXT_NOTIFICATIONS");

		LabelItem findText = (LabelItem) gameStage.settingsDialog.getItem().getLabelById("findText");
		setTranslated(findText, "TEXT_FIND_US");

		// Set on and off
		LabelItem soundOn = (LabelItem) gameStage.settingsDialog.getItem().getCompositeById("soundToggle").getLabelById("on");
		// Each of soundToggle, musicToggle and notificationsToggle gets TEXT_ON on its on child
		// and TEXT_OFF on its off child.
		setTranslated(soundOn, "TEXT_ON");

		LabelItem soundOff = (LabelItem) gameStage.settingsDialog.getItem().getCompositeById("soundToggle").getLabelById("off");
		setTranslated(soundOff, "TEXT_OFF");

		LabelItem musicOn = (LabelItem) gameStage.settingsDialog.getItem().getCompositeById("musicToggle").getLabelById("on");
		setTranslated(musicOn, "TEXT_ON");

		LabelItem musicOff = (LabelItem) gameStage.settingsDialog.getItem().getCompositeById("musicToggle").getLabelById("off");
		setTranslated(musicOff, "TEXT_OFF");

		LabelItem notificationOn = (LabelItem) gameStage.settingsDialog.getItem().getCompositeById("notificationsToggle").getLabelById("on");
		setTranslated(notificationOn, "TEXT_ON");

		LabelItem notificationOff = (LabelItem) gameStage.settingsDialog.getItem().getCompositeById("notificationsToggle").getLabelById("off");
		setTranslated(notificationOff, "TEXT_OFF");

		LabelItem statisticsBtn = (LabelItem) gameStage.settingsDialog.getItem().getCompositeById("statisticsBtn").getLabelById("text");
		setTranslated(statisticsBtn, "TEXT_STATISTICS");

		LabelItem statisticsBtn2 = (LabelItem) gameStage.settingsDialog.getItem().getCompositeById("statisticsBtn").getLabelById("text");
		setTranslated(statisticsBtn2, "TEXT_STATISTICS");

		LabelItem languageText = (LabelItem) gameStage.settingsDialog.getItem().getLabelById("languagesText");
		setTranslated(languageText, "TEXT_LANGUAGES");

		LabelItem loadText = (LabelItem) gameStage.settingsDialog.getItem().getCompositeById("loadBtn").getLabelById("text");
		setTranslated(loadText, "TEXT_LOAD");

		LabelItem saveBtn = (LabelItem) gameStage.settingsDialog.getItem().getCompositeById("saveBtn").getLabelById("text");
		setTranslated(saveBtn, "TEXT_SAVE");

		// On iOS the restore caption is set here without a presence check, so the iOS settings
		// dialog must contain restoreBtn with a text child.
		if (Gdx.app.getType().equals(ApplicationType.iOS)) {
			LabelItem restoreLbl = (LabelItem) gameStage.settingsDialog.getItem().getCompositeById("restoreBtn").getLabelById("text");
			setTranslated(restoreLbl, "TEXT_RESTORE_ALL_PURCHASES");
		}
		// On any platform, the caption is set when restoreBtn exists. On iOS this sets the same
		// text a second time, and that shrinkToFit pass starts from the scale already reached.
		if (gameStage.settingsDialog.getItem().getCompositeById("restoreBtn") != null) {
			LabelItem restoreLbl2 = (LabelItem) gameStage.settingsDialog.getItem().getCompositeById("restoreBtn").getLabelById("text");
			setTranslated(restoreLbl2, "TEXT_RESTORE_ALL_PURCHASES");
		}

		LabelItem exitText1 = (LabelItem) gameStage.exitDialog.getItem().getLabelById("text");
		setTranslated(exitText1, "TEXT_EXIT_TEXT_1");

		LabelItem exitBtn = (LabelItem) gameStage.exitDialog.getItem().getCompositeById("exitBtn").getLabelById("text");
		setTranslated(exitBtn, "TEXT_EXIT");

		LabelItem resumeBtn = (LabelItem) gameStage.exitDialog.getItem().getCompositeById("resumeBtn").getLabelById("text");
		setTranslated(resumeBtn, "TEXT_RESUME");

		// Only the heading and the watchVideoBtn caption of runePurchaseDialog are set here;
		// watchVideoBtn's caption id is lbl.
		LabelItem runeHead = (LabelItem) gameStage.runePurchaseDialog.getItem().getLabelById("headText");
		setTranslated(runeHead, "TEXT_NOT_ENOUGH_RUNES");

		LabelItem runeWatchVideo = (LabelItem) gameStage.runePurchaseDialog.getItem().getCompositeById("watchVideoBtn").getLabelById("lbl");
		setTranslated(runeWatchVideo, "TEXT_FREE_RUNES");

		LabelItem reviewHead = (LabelItem) gameStage.reviewDialog.getItem().getLabelById("headText");
		setTranslated(reviewHead, "TEXT_REVIWE_HEADING");
		LabelItem reviewText1 = (LabelItem) gameStage.reviewDialog.getItem().getLabelById("text1");
		setTranslated(reviewText1, "TEXT_REVIWE_TEXT_1");
		LabelItem reviewText2 = (LabelItem) gameStage.reviewDialog.getItem().getLabelById("text2");
		setTranslated(reviewText2, "TEXT_REVIWE_TEXT_2");
		LabelItem reviewText3 = (LabelItem) gameStage.reviewDialog.getItem().getLabelById("text3");
		setTranslated(reviewText3, "TEXT_REVIWE_TEXT_3");

		LabelItem reviewPoor = (LabelItem) gameStage.reviewDialog.getItem().getCompositeById("poorBtn").getLabelById("text");
		setTranslated(reviewPoor, "TEXT_POOR");

		LabelItem reviewGreat = (LabelItem) gameStage.reviewDialog.getItem().getCompositeById("rateBtn").getLabelById("text");
		setTranslated(reviewGreat, "TEXT_GREAT");

		LabelItem failedHead = (LabelItem) gameStage.failedDialog.getItem().getLabelById("headText");
		setTranslated(failedHead, "TEXT_FAILED");
		LabelItem failedText1 = (LabelItem) gameStage.failedDialog.getItem().getLabelById("text1");
		setTranslated(failedText1, "TEXT_TIME_US_UP");
		LabelItem failedText2 = (LabelItem) gameStage.failedDialog.getItem().getLabelById("text2");
		setTranslated(failedText2, "TEXT_COULDNT_BEAT");

		// restartDialog's okBtn holds two caption labels, text1 and text2, and each is fitted to
		// its own height.
		LabelItem resetHead = (LabelItem) gameStage.restartDialog.getItem().getLabelById("headText");
		setTranslated(resetHead, "TEXT_RESET_HEADING");
		LabelItem resetText1 = (LabelItem) gameStage.restartDialog.getItem().getLabelById("text1");
		setTranslated(resetText1, "TEXT_RESET_TEXT_1");
		LabelItem resetText2 = (LabelItem) gameStage.restartDialog.getItem().getLabelById("text2");
		setTranslated(resetText2, "TEXT_RESET_TEXT_2");
		LabelItem resetText3 = (LabelItem) gameStage.restartDialog.getItem().getLabelById("runeCount");
		setTranslated(resetText3, "TEXT_RESET_TEXT_3");
		LabelItem resetText4 = (LabelItem) gameStage.restartDialog.getItem().getLabelById("goldHeroText");
		setTranslated(resetText4, "TEXT_RESET_TEXT_4");
		LabelItem resetText5a = (LabelItem) gameStage.restartDialog.getItem().getCompositeById("okBtn").getLabelById("text1");
		setTranslated(resetText5a, "TEXT_RESET_PRESS_AND_HOLD");
		LabelItem resetText5b = (LabelItem) gameStage.restartDialog.getItem().getCompositeById("okBtn").getLabelById("text2");
		// This is the only key here without the TEXT_ prefix. The literal 5 is formatted in as a
		// string argument, and nothing in this method links it to any timing.
		setTranslatedWithArgs(resetText5b, "LABEL_RESET_SECONDS_N", "5");

		LabelItem feedbackText = (LabelItem) gameStage.feedbackDialog.getItem().getLabelById("text");
		setTranslated(feedbackText, "TEXT_FEEDBACK_TEXT_1");

		LabelItem feedbackNotNow = (LabelItem) gameStage.feedbackDialog.getItem().getCompositeById("letUsKnowBtn").getLabelById("text");
		setTranslated(feedbackNotNow, "TEXT_LET_US_KNOW");

		LabelItem feedbackOkTxt = (LabelItem) gameStage.feedbackDialog.getItem().getCompositeById("notNowBtn").getLabelById("text");
		setTranslated(feedbackOkTxt, "TEXT_NOT_NOW");

		LabelItem farmingBtnText1 = (LabelItem) gameStage.farmingTooLongDialog.getItem().getCompositeById("noBtn").getLabelById("text");
		setTranslated(farmingBtnText1, "TEXT_NOT_NOW");

		LabelItem farmingBtnText2 = (LabelItem) gameStage.farmingTooLongDialog.getItem().getCompositeById("moreRunesBtn").getLabelById("text");
		setTranslated(farmingBtnText2, "TEXT_GET_RUNES");

		LabelItem farmingText = (LabelItem) gameStage.farmingTooLongDialog.getItem().getLabelById("text");
		setTranslated(farmingText, "TEXT_STUCK_FARMING");

		// adventuresDialog and adventures2Dialog both use the headText id but get separate keys;
		// only the first dialog's buy and play buttons are captioned here.
		LabelItem lockedText = (LabelItem) gameStage.adventuresDialog.getItem().getLabelById("headText");
		setTranslated(lockedText, "TEXT_ADVENTURE_1_DIALOG_TEXT");

		LabelItem lockedText2 = (LabelItem) gameStage.adventures2Dialog.getItem().getLabelById("headText");
		setTranslated(lockedText2, "TEXT_ADVENTURE_2_DIALOG_TEXT");

		LabelItem buyFullLbl1 = (LabelItem) gameStage.adventuresDialog.getItem().getCompositeById("buyBtn").getLabelById("text");
		setTranslated(buyFullLbl1, "TEXT_UNLOCK_FULL");

		LabelItem playLbl1 = (LabelItem) gameStage.adventuresDialog.getItem().getCompositeById("playBtn").getLabelById("text");
		setTranslated(playLbl1, "TEXT_PLAY");

		LabelItem successText = (LabelItem) gameStage.adventuresWinDialog.getItem().getLabelById("headText");
		setTranslated(successText, "TEXT_ADVENTURE_1_WIN_DIALOG_TEXT");

		LabelItem successText2 = (LabelItem) gameStage.adventures2WinDialog.getItem().getLabelById("headText");
		setTranslated(successText2, "TEXT_ADVENTURE_2_WIN_DIALOG_TEXT");

		LabelItem gtaLblText = (LabelItem) gameStage.goToAdventuresDialog.getItem().getLabelById("text");
		setTranslated(gtaLblText, "TEXT_GOTOADVENTURES_HEAD_TEXT");

		LabelItem gtaLblHeadText = (LabelItem) gameStage.goToAdventuresDialog.getItem().getLabelById("headText");
		setTranslated(gtaLblHeadText, "TEXT_GETTING_SCROLLS");

		LabelItem gtaNotNow = (LabelItem) gameStage.goToAdventuresDialog.getItem().getCompositeById("notNowBtn").getLabelById("text");
		setTranslated(gtaNotNow, "TEXT_OKAY");

		LabelItem gtaPlay = (LabelItem) gameStage.goToAdventuresDialog.getItem().getCompositeById("playBtn").getLabelById("text");
		setTranslated(gtaPlay, "TEXT_PLAY");

		// The two infiniteChestDialog labels, ids text and bottomText, are fitted separately, each
		// against its own height.
		LabelItem infiniteChestDialogTop = (LabelItem) gameStage.infiniteChestDialog.getItem().getLabelById("text");
		setTranslated(infiniteChestDialogTop, "TEXT_INFINITE_CHEST_INFO");

		LabelItem infiniteChestDialogBottom = (LabelItem) gameStage.infiniteChestDialog.getItem().getLabelById("bottomText");
		setTranslated(infiniteChestDialogBottom, "TEXT_INFINITE_CHEST_BOTTOM");

		// The menu press caption is set only when the viewport's layoutMode equals 2; in any other
		// mode gameStage.menuItem is never read, so it need not be assigned.
		if (gameStage.game.viewport.layoutMode == 2) {
			LabelItem menuPressText = (LabelItem) gameStage.menuItem.getLabelById("pressText");
			setTranslated(menuPressText, "TV_MENU_PRESS_TEXT");
		}
	}

	// Labels are shrunk after setting text so long translations don't overflow their bounds

	public static void setTranslated(LabelItem label, String key) {
		// The text is set first because shrinkToFit measures whatever text the label holds when it
		// runs.
		bundle.setLabelText(label, key);
		shrinkToFit(label);
	}

	/**
	 * The args go with the key to the bundle's formatLabelText, so the fitting step measures the
	 * formatted result and not the raw pattern.
	 */
	public static void setTranslatedWithArgs(LabelItem label, String key, String... args) {
		bundle.formatLabelText(label, key, args);
		shrinkToFit(label);
	}

	/**
	 * Returns the bundle's string for key with no label involved and no fitting, for callers that
	 * place the text themselves.
	 */
	public static String translate(String key) {
		return bundle.get(key);
	}

	/**
	 * Takes Object arguments, unlike setTranslatedWithArgs, which takes Strings, and returns the
	 * formatted string instead of writing it to a label.
	 */
	public static String translateFormat(String key, Object... args) {
		return bundle.format(key, args);
	}

	/**
	 * Bypasses the bundle entirely but still fits the label, so untranslated text gets the same
	 * shrinking as translated captions.
	 */
	public static void setPlainText(LabelItem label, String text) {
		label.setText(text);
		shrinkToFit(label);
	}

	/**
	 * Lowers both scale axes by 0.05 per pass and re-checks. It stops once the laid-out text
	 * height is no more than the label's height, or once the scale is down to 0.1. From scale 1.0,
	 * text that needs three passes ends at 0.85. Scale is only ever lowered here, so a label shrunk
	 * for long text keeps the smaller scale when it later gets shorter text.
	 */
	private static void shrinkToFit(LabelItem label) {
		// The label's own height is read before layout() and is the bound the text height is
		// compared against on each pass.
		float maxHeight = label.getHeight();
		// Recomputes the glyph layout for the current text, so the height checked next reflects
		// the text just set rather than the earlier text.
		label.layout();
		// Only scaleX is tested against the 0.1 floor. scaleY is lowered by the same step, so the
		// two axes keep whatever gap they started with.
		if (label.getGlyphLayout().height > maxHeight && label.getScaleX() > .1f) {
			label.setScale(label.getScaleX() - .05f, label.getScaleY() - .05f);
			// Each pass recurses and adds a stack frame. From scale 1.0, the floor allows about 18
			// passes, since 1.0 minus 18 × 0.05 reaches 0.1, with float rounding deciding the last
			// one.
			shrinkToFit(label);
		}
	}
}
