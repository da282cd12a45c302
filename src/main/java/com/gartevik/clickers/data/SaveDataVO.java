/*
 * Holds a player's persisted game state as public fields and keeps its arrays sized to the current
 * game definition passed in as GameVO. New games fill everything through initInitialData, which
 * calls setData and stamps the current schema version, while resetDataFromGame clears progress but
 * leaves adventures, statistics and highlights untouched. Loaded saves go through doVersionChange,
 * which runs every migration step from the stored version up to VERSION and then stamps VERSION.
 * Most steps grow or cut per-companion, per-spell and per-adventure arrays with Arrays.copyOf and
 * fill only the newly added slots, so existing progress survives when the game definition gains
 * entries.
 */
package com.gartevik.clickers.data;

import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.clickers.data.adventures.AdventureStateVO;
import com.gartevik.clickers.gameservices.AchievementTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class SaveDataVO {

    /**
     * Current save schema number; doVersionChange migrates older saves up to it and
     * initInitialData stamps it on new ones.
     */
    private static final int VERSION = 12;
    /**
     * Length of statistics; the STAT_ constants below are its indices 0 to 5, so a new statistic
     * needs this count raised too.
     */
    private static final int STATISTICS_COUNT = 6;
    public static final int STAT_TOTAL_CLICKS = 0;
    public static final int STAT_MONSTER_KILLS = 1;
    public static final int STAT_BOSS_KILLS = 2;
    public static final int STAT_CRITICAL_CLICKS = 3;
    public static final int STAT_TIME_PLAYED = 4;
    public static final int STAT_BEST_TPS = 5;
    /**
     * Written to achievementFixVersion for new saves by initInitialData.
     */
    public static final int ACHIEVEMENTS_FIX_VERSION = 1;

    /**
     * Kept as text; setData and resetDataFromGame set both gold and purse to "0".
     */
    public String gold;
    public String purse;
    public int runes = 5;
    public int purseLvl;
    /**
     * Starts at 1 here, but setData and resetDataFromGame both set it to 0.
     */
    public int clickLevel = 1;
    public int locationLevel = 1;
    /**
     * setData leaves the location levels at these defaults; resetDataFromGame puts locationLevel
     * and currentLocationLevel back to 1.
     */
    public int currentLocationLevel = 1;
    public int currentAdventureLocationLevel = 1;
    /**
     * Whole seconds, compared with TimeUtils.millis()/1000 in calculateIdleTime; 0 means no time
     * recorded and gives zero idle time.
     */
    public int lastOnlineTime = 0;
    /**
     * Derived in the constructor rather than stored; transient, so serializers that honour the
     * modifier skip it.
     */
    public transient long idleTime;
    public boolean soundOn;
    public boolean musicOn;
    public boolean notificationsOn;
    public int purseBooster = -1;
    public long purseBoosterUseTime = -1;
    /**
     * One flag per player skill in the game definition, all false after setData.
     */
    public boolean[] skillUnlock;
    /**
     * One entry per game spell; slots created by setData, resetDataFromGame or any resize are set
     * to -1 rather than the 0 that Arrays.copyOf would leave.
     */
    public long[] spells;
    public long lastUsedSpellId = -1;
    /**
     * Schema of the loaded data; 0 unless set, which makes doVersionChange run every step.
     */
    public int version = 0;
    public AchievementTracker achievementsData;
    //dungeons fields
    public boolean dungeonActive;
    public int dungeonInterruptedDataMobIndex, dungeonInterruptedDataTime;
    public boolean dungeonKey;
    public int dungeonLvl = 1;

    public ArrayList<Integer> userTrophies = new ArrayList<Integer>();

    public int ascension;
    /**
     * Indexed like gameVO.companions; heroHiring and the rows of companionSkillUnlock share that
     * index and are resized together.
     */
    public int[] companionLevels;
    /**
     * Indexed by the STAT_ constants.
     */
    public int[] statistics;
    public int appLaunchTimes = 0;
    /**
     * Four flags after setData or the 4-to-5 step.
     */
    public boolean[] highLights;
    public boolean isRated;
    public boolean isChestInfinite = false;
    public boolean winterMode = false;
    public float goldDropMultiplier = -1.0f;
    public float startingCostMultiplier = -1.0f;
    public boolean adEnabled = false;
    public boolean crossPromotionEnabled = false;

    public float runicTrollProbMultiplier = -1.0f;
    public float runicSpellPriceMultiplier = -1.0f;
    public float dungeonEntryPriceMultiplier = -1.0f;
    public float runePackVersion = 2.0f;
    public boolean mixpanelEnabled = false;
    public int achievementFixVersion = 0;


    /**
     * Jagged: row i has one flag per skill of companion i, so rows can differ in length.
     */
    public boolean[][] companionSkillUnlock;
    public float[] heroHiring;
    public int[] extraSpellsCount;
    public ExecutedSpellVO[] executedSpells;

    /**
     * Two entries by default, like adventurePayMode; validateAdventures resizes both to the game's
     * adventure count.
     */
    public int[] adventuresStats = new int[]{50,10};
    public boolean[] adventurePayMode = {true,true};
    /**
     * One state per game adventure; added entries start at location level 1, zero passes, mob
     * index 0 and locked.
     */
    public AdventureStateVO[] adventures;
    /**
     * Set from the default locale's language code when constructed.
     */
    public String language;

    public SaveDataVO() {
        calculateIdleTime();
        language = Locale.getDefault().getLanguage();
    }

    /**
     * Migrates a loaded save to VERSION. The switch has no breaks, so it enters at the stored
     * version and falls through every later step: a version-9 save runs 9To10, 10To11 and 11To12.
     * A version with no matching case, including any above VERSION, runs no step but is still
     * stamped VERSION. Apart from the null check on adventures, each step expects the arrays it
     * touches to be non-null, since Arrays.copyOf and .length throw NullPointerException on null.
     */
    public void doVersionChange(GameVO gameVO) {

        // Nothing to do for a current save; the switch below would match no case either.
        if (version == VERSION) return;

        switch (version) {
            case 0:
                doVersionChangeFrom0To1(gameVO);
            case 1:
                doVersionChangeFrom1To2(gameVO);
            case 2:
                doVersionChangeFrom2To3(gameVO);
            case 3:
                doVersionChangeFrom3To4(gameVO);
            case 4:
                doVersionChangeFrom4To5(gameVO);
            case 5:
                doVersionChangeFrom5To6(gameVO);
            case 6:
                doVersionChangeFrom6To7(gameVO);
            case 7:
                doVersionChangeFrom7To8(gameVO);
            case 8:
                doVersionChangeFrom8To9(gameVO);
            case 9:
                doVersionChangeFrom9To10(gameVO);
            case 10:
                doVersionChangeFrom10To11(gameVO);
            case 11:
                doVersionChangeFrom11To12(gameVO);
        }

        version = VERSION;
    }

    //------------------ VERSION CHANGES
    private void doVersionChangeFrom2To3(GameVO gameVO) {
        // Grows spells to the game's spell count and marks the new slots -1; with a shorter game
        // list the array is cut and the loop does nothing. Example: 4 stored, 6 defined, so slots
        // 4 and 5 become -1. Steps 3To4, 5To6, 7To8 and 9To10 repeat this resize.
        int prevLength = spells.length;
        spells = Arrays.copyOf(spells, gameVO.spells.size());
        for (int i = prevLength; i < gameVO.spells.size(); i++) {
            spells[i] = -1;
        }
    }

    private void doVersionChangeFrom3To4(GameVO gameVO) {
        int prevLength = spells.length;
        spells = Arrays.copyOf(spells, gameVO.spells.size());
        for (int i = prevLength; i < gameVO.spells.size(); i++) {
            spells[i] = -1;
        }

    }

    private void doVersionChangeFrom5To6(GameVO gameVO) {
        int prevLength = spells.length;
        spells = Arrays.copyOf(spells, gameVO.spells.size());
        for (int i = prevLength; i < gameVO.spells.size(); i++) {
            spells[i] = -1;
        }
    }

    /**
     * Creates or extends one adventure state per game adventure, resizes spells, and gives
     * extraSpellsCount a fresh zeroed array, discarding any earlier counts.
     */
    private void doVersionChangeFrom6To7(GameVO gameVO) {

        // When absent, build a full set instead of copying, since Arrays.copyOf would throw on
        // null.
        if (adventures == null) {
            adventures = new AdventureStateVO[gameVO.adventures.size()];
            for (int i = 0; i < gameVO.adventures.size(); i++) {
                adventures[i] = new AdventureStateVO();
                adventures[i].locationLevel = 1;
                adventures[i].passedTimes = 0;
                adventures[i].mobIndex = 0;
                adventures[i].unlocked = false;
            }
        } else {
            int prevLength = adventures.length;
            adventures = Arrays.copyOf(adventures, gameVO.adventures.size());
            for (int i = prevLength; i < gameVO.adventures.size(); i++) {
                adventures[i] = new AdventureStateVO();
                adventures[i].locationLevel = 1;
                adventures[i].passedTimes = 0;
                adventures[i].mobIndex = 0;
                adventures[i].unlocked = false;
            }
        }

        int prevLength = spells.length;
        spells = Arrays.copyOf(spells, gameVO.spells.size());
        for (int i = prevLength; i < gameVO.spells.size(); i++) {
            spells[i] = -1;
        }

        extraSpellsCount = new int[gameVO.getExtraSpells().size()];

    }

    /**
     * Adds entries for companions the game now defines: level 0, no skills unlocked and heroHiring
     * padded with 0.0, keeping existing entries. Example: 3 stored, 5 defined, so indices 3 and 4
     * get a zero level and a row sized to that companion's skills.
     */
    private void doVersionChangeFrom8To9(GameVO gameVO) {
        int prevLength = companionLevels.length;
        companionLevels = Arrays.copyOf(companionLevels, gameVO.companions.size());
        // The loop fills only rows from the old companionLevels length onward, so both arrays must
        // have matched in length beforehand or earlier rows stay as they were.
        companionSkillUnlock = Arrays.copyOf(companionSkillUnlock, companionLevels.length);
        heroHiring = Arrays.copyOf(heroHiring, gameVO.companions.size());
        for (int i = prevLength; i < companionLevels.length; i++) {
            companionLevels[i] = 0;
            companionSkillUnlock[i] = new boolean[gameVO.companions.get(i).skills.size()];
            for (int j = 0; j < companionSkillUnlock[i].length; j++) {
                companionSkillUnlock[i][j] = false;
            }
        }
    }

    /**
     * Pads spells and the adventure-related arrays to the game definition.
     */
    private void doVersionChangeFrom10To11(GameVO gameVO) {
        validateSpells(gameVO);
        validateAdventures(gameVO);
    }

    /**
     * Re-syncs the companion arrays and spells to the game definition.
     */
    private void doVersionChangeFrom11To12(GameVO gameVO) {
        validateCompanions(gameVO);
        validateSpells(gameVO);
    }

    private void doVersionChangeFrom9To10(GameVO gameVO) {
        int prevLength = spells.length;
        spells = Arrays.copyOf(spells, gameVO.spells.size());
        for (int i = prevLength; i < gameVO.spells.size(); i++) {
            spells[i] = -1;
        }
    }

    /**
     * Resizes spells, then the companion arrays in the same way as the 8-to-9 step.
     */
    private void doVersionChangeFrom7To8(GameVO gameVO) {
        int prevLength = spells.length;
        spells = Arrays.copyOf(spells, gameVO.spells.size());
        for (int i = prevLength; i < gameVO.spells.size(); i++) {
            spells[i] = -1;
        }

        prevLength = companionLevels.length;
        companionLevels = Arrays.copyOf(companionLevels, gameVO.companions.size());
        companionSkillUnlock = Arrays.copyOf(companionSkillUnlock, companionLevels.length);
        heroHiring = Arrays.copyOf(heroHiring, gameVO.companions.size());
        for (int i = prevLength; i < companionLevels.length; i++) {
            companionLevels[i] = 0;
            companionSkillUnlock[i] = new boolean[gameVO.companions.get(i).skills.size()];
            for (int j = 0; j < companionSkillUnlock[i].length; j++) {
                companionSkillUnlock[i][j] = false;
            }
        }


    }

    /**
     * Widens highLights to four flags keeping existing ones (it must hold at most four here), sets
     * dungeonLvl to 1, resizes companion arrays, and replaces achievementsData with a fresh
     * tracker, dropping any earlier achievement progress.
     */
    private void doVersionChangeFrom4To5(GameVO gameVO) {
        boolean[] newHL = new boolean[4];
        for (int i = 0; i < highLights.length; i++) {
            newHL[i] = highLights[i];
        }
        highLights = newHL;
        dungeonLvl = 1;
        int prevLength = companionLevels.length;
        companionLevels = Arrays.copyOf(companionLevels, gameVO.companions.size());
        companionSkillUnlock = Arrays.copyOf(companionSkillUnlock, companionLevels.length);
        heroHiring = Arrays.copyOf(heroHiring, gameVO.companions.size());
        for (int i = prevLength; i < companionLevels.length; i++) {
            companionLevels[i] = 0;
            companionSkillUnlock[i] = new boolean[gameVO.companions.get(i).skills.size()];
            for (int j = 0; j < companionSkillUnlock[i].length; j++) {
                companionSkillUnlock[i][j] = false;
            }
        }
        achievementsData = new AchievementTracker();
    }

    /**
     * Resizes companion levels, skill rows and spells, sets ascension to 0, and builds heroHiring
     * as one 0.0 entry per game companion.
     */
    private void doVersionChangeFrom1To2(GameVO gameVO) {
        int prevLength = companionLevels.length;
        companionLevels = Arrays.copyOf(companionLevels, gameVO.companions.size());
        companionSkillUnlock = Arrays.copyOf(companionSkillUnlock, companionLevels.length);
        for (int i = prevLength; i < companionLevels.length; i++) {
            companionLevels[i] = 0;
            companionSkillUnlock[i] = new boolean[gameVO.companions.get(i).skills.size()];
            for (int j = 0; j < companionSkillUnlock[i].length; j++) {
                companionSkillUnlock[i][j] = false;
            }
        }

        prevLength = spells.length;
        spells = Arrays.copyOf(spells, gameVO.spells.size());
        for (int i = prevLength; i < gameVO.spells.size(); i++) {
            spells[i] = -1;
        }

        ascension = 0;
        // Copying from an empty array means every hiring entry comes out 0.0, whatever was stored
        // before.
        heroHiring = new float[0];
        heroHiring = Arrays.copyOf(heroHiring, gameVO.companions.size());


    }

    /**
     * First step: resizes companion and spell arrays, pads statistics to STATISTICS_COUNT with
     * zeros, and sets runes to 5 regardless of the stored count.
     */
    private void doVersionChangeFrom0To1(GameVO gameVO) {
        int prevLength = companionLevels.length;
        companionLevels = Arrays.copyOf(companionLevels, gameVO.companions.size());
        companionSkillUnlock = Arrays.copyOf(companionSkillUnlock, companionLevels.length);
        for (int i = prevLength; i < companionLevels.length; i++) {
            companionLevels[i] = 0;
            companionSkillUnlock[i] = new boolean[gameVO.companions.get(i).skills.size()];
            for (int j = 0; j < companionSkillUnlock[i].length; j++) {
                companionSkillUnlock[i][j] = false;
            }
        }
        prevLength = spells.length;
        spells = Arrays.copyOf(spells, gameVO.spells.size());
        for (int i = prevLength; i < gameVO.spells.size(); i++) {
            spells[i] = -1;
        }
        statistics = Arrays.copyOf(statistics, STATISTICS_COUNT);
        // Only this exact pair moves currentLocationLevel up to locationLevel; any other pair is
        // left as stored.
        if (currentLocationLevel == 80 && locationLevel == 81)
            currentLocationLevel = locationLevel;

        runes = 5;

    }

    /**
     * Seconds between now and lastOnlineTime. Example: now 10000 s and lastOnlineTime 9400 give
     * idleTime 600; a lastOnlineTime later than now gives a negative result.
     */
    private void calculateIdleTime() {
        long time = TimeUtils.millis() / 1000;

        if (lastOnlineTime == 0) {
            idleTime = 0;
        } else {
            idleTime = time - lastOnlineTime;
        }
    }

    /**
     * Builds a brand-new save: game-sized arrays from setData, a fresh tracker, sound, music and
     * notifications on, and the current schema and achievement-fix numbers, so doVersionChange
     * finds nothing to do.
     */
    public void initInitialData(GameVO gameVO) {
        setData(gameVO);
        achievementsData = new AchievementTracker();
        musicOn = true;
        soundOn = true;
        notificationsOn = true;
        version = VERSION;
        achievementFixVersion = ACHIEVEMENTS_FIX_VERSION;
    }

    /**
     * Sizes every per-companion, per-skill, per-spell, per-adventure and per-extra-spell array
     * from gameVO and zeroes progress. Fields it does not touch, such as runes, ascension,
     * achievementsData and locationLevel, keep their current values.
     */
    public void setData(GameVO gameVO) {
        companionLevels = new int[gameVO.companions.size()];
        heroHiring = new float[gameVO.companions.size()];
        companionSkillUnlock = new boolean[companionLevels.length][];
        gold = "0";
        purse = "0";
        lastUsedSpellId = -1;
        for (int i = 0; i < companionLevels.length; i++) {
            companionLevels[i] = 0;
            companionSkillUnlock[i] = new boolean[gameVO.companions.get(i).skills.size()];
            for (int j = 0; j < companionSkillUnlock[i].length; j++) {
                companionSkillUnlock[i][j] = false;
            }
        }
        skillUnlock = new boolean[gameVO.playerSkills.size()];
        for (int i = 0; i < gameVO.playerSkills.size(); i++) {
            skillUnlock[i] = false;
        }
        spells = new long[gameVO.spells.size()];
        for (int i = 0; i < gameVO.spells.size(); i++) {
            spells[i] = -1;
        }
        adventures = new AdventureStateVO[gameVO.adventures.size()];
        for (int i = 0; i < gameVO.adventures.size(); i++) {
            adventures[i] = new AdventureStateVO();
            adventures[i].locationLevel = 1;
            adventures[i].passedTimes = 0;
            adventures[i].mobIndex = 0;
            adventures[i].unlocked = false;
        }
        extraSpellsCount = new int[gameVO.getExtraSpells().size()];
        // No spell is running yet; the offline walk reads this before the first save writes it.
        executedSpells = new ExecutedSpellVO[0];
        statistics = new int[STATISTICS_COUNT];
        highLights = new boolean[4];
        purseLvl = 0;
        clickLevel = 0;
        dungeonLvl = 1;
    }

    /**
     * Clears companion, skill and spell progress, gold, purse and location, and rebuilds
     * extraSpellsCount. Unlike setData it leaves adventures, executedSpells, statistics,
     * highLights, lastUsedSpellId, dungeonLvl, runes and ascension as they are.
     */
    public void resetDataFromGame(GameVO gameVO) {
        companionLevels = new int[gameVO.companions.size()];
        heroHiring = new float[gameVO.companions.size()];
        companionSkillUnlock = new boolean[companionLevels.length][];
        gold = "0";
        purse = "0";
        for (int i = 0; i < companionLevels.length; i++) {
            companionLevels[i] = 0;
            companionSkillUnlock[i] = new boolean[gameVO.companions.get(i).skills.size()];
            for (int j = 0; j < companionSkillUnlock[i].length; j++) {
                companionSkillUnlock[i][j] = false;
            }
        }
        skillUnlock = new boolean[gameVO.playerSkills.size()];
        for (int i = 0; i < gameVO.playerSkills.size(); i++) {
            skillUnlock[i] = false;
        }
        spells = new long[gameVO.spells.size()];
        for (int i = 0; i < gameVO.spells.size(); i++) {
            spells[i] = -1;
        }
        extraSpellsCount = new int[gameVO.getExtraSpells().size()];

        locationLevel = 1;
        currentLocationLevel = 1;
        purseLvl = 0;
        clickLevel = 0;
    }

    /**
     * Debug text with one field per line; it covers only some fields, leaving out for example
     * runes, adventures and the dungeon fields.
     */
    @Override
    public String toString() {
        return "SaveDataVO{" +
                "\ngold='" + gold + '\'' +
                "\npurse='" + purse + '\'' +
                "\npurseLvl=" + purseLvl +
                "\nclickLevel=" + clickLevel +
                "\nlocationLevel=" + locationLevel +
                "\ncurrentLocationLevel=" + currentLocationLevel +
                "\nlastOnlineTime=" + lastOnlineTime +
                "\ncompanionSkillUnlock=" + Arrays.toString(companionSkillUnlock) +
                "\nskillUnlock=" + Arrays.toString(skillUnlock) +
                "\ncompanionLevels=" + Arrays.toString(companionLevels) +
                "\npurseBooster=" + purseBooster +
                "\npurseBoosterUseTime=" + purseBoosterUseTime +
                "\nspells=" + Arrays.toString(spells) +
                "\nstatistics=" + Arrays.toString(statistics) +
                "\nhighLights=" + Arrays.toString(highLights) +
                "\nsoundOn=" + soundOn +
                "\n musicOn=" + musicOn +
                "\n notificationsOn=" + notificationsOn +
                "\n heroHiring=" + Arrays.toString(heroHiring) +
                "\n adventurePayMode=" + Arrays.toString(adventurePayMode) +
                "\n}";
    }

    /**
     * Resizes adventures as the 6-to-7 step does, then fits extraSpellsCount, adventurePayMode and
     * adventuresStats to the game's counts; extraSpellsCount must already exist here.
     */
    private void validateAdventures(GameVO gameVO) {
        if (adventures == null) {
            adventures = new AdventureStateVO[gameVO.adventures.size()];
            for (int i = 0; i < gameVO.adventures.size(); i++) {
                adventures[i] = new AdventureStateVO();
                adventures[i].locationLevel = 1;
                adventures[i].passedTimes = 0;
                adventures[i].mobIndex = 0;
                adventures[i].unlocked = false;
            }
        } else {
            int prevLength = adventures.length;
            adventures = Arrays.copyOf(adventures, gameVO.adventures.size());
            for (int i = prevLength; i < gameVO.adventures.size(); i++) {
                adventures[i] = new AdventureStateVO();
                adventures[i].locationLevel = 1;
                adventures[i].passedTimes = 0;
                adventures[i].mobIndex = 0;
                adventures[i].unlocked = false;
            }
        }

        // Padding adds 0 to extraSpellsCount (one per extra spell), false entries to
        // adventurePayMode and 0 to adventuresStats; extra entries are cut.
        extraSpellsCount = Arrays.copyOf(extraSpellsCount, gameVO.getExtraSpells().size());
        adventurePayMode = Arrays.copyOf(adventurePayMode, gameVO.adventures.size());
        adventuresStats = Arrays.copyOf(adventuresStats, gameVO.adventures.size());

    }

    /**
     * Same companion resize as the migration steps: new companions get level 0, a row of false
     * skill flags and 0.0 hiring, existing entries stay, and entries beyond the game's count are
     * cut.
     */
    private void validateCompanions(GameVO gameVO) {
        int prevLength = companionLevels.length;
        companionLevels = Arrays.copyOf(companionLevels, gameVO.companions.size());
        companionSkillUnlock = Arrays.copyOf(companionSkillUnlock, companionLevels.length);
        heroHiring = Arrays.copyOf(heroHiring, gameVO.companions.size());
        for (int i = prevLength; i < companionLevels.length; i++) {
            companionLevels[i] = 0;
            companionSkillUnlock[i] = new boolean[gameVO.companions.get(i).skills.size()];
            for (int j = 0; j < companionSkillUnlock[i].length; j++) {
                companionSkillUnlock[i][j] = false;
            }
        }
    }

    /**
     * Fits spells to the game's spell count with -1 in any added slot. Example: 7 stored, 9
     * defined sets slots 7 and 8 to -1; 9 stored, 7 defined drops the last two.
     */
    private void validateSpells(GameVO gameVO) {
        int prevLength = spells.length;
        spells = Arrays.copyOf(spells, gameVO.spells.size());
        for (int i = prevLength; i < gameVO.spells.size(); i++) {
            spells[i] = -1;
        }
    }
}
