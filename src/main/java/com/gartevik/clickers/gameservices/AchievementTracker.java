/*
 * Counts gameplay events and reports achievement groups by number to an
 * AchievementProgressListener. Each event method except onLocationReached does nothing until
 * setListener passes enabled as true. The listener and pendingAchievements are transient, so they
 * are not saved with the counters. Milestone groups are sent with step 0 and counted groups with 1
 * or 100. syncFromSave resends the groups a save already qualifies for, and -1 or -2 in some
 * fields marks a group as already reported.
 */
package com.gartevik.clickers.gameservices;

import com.badlogic.gdx.utils.TimeUtils;
import com.gartevik.clickers.data.SaveDataVO;
import com.gartevik.clickers.game.GameStage;
import com.gartevik.clickers.progress.LocationView;
import com.gartevik.clickers.mob.Mob;

import java.util.HashMap;

public class AchievementTracker {

    private transient AchievementProgressListener listener;
    private boolean enabled;
    private int baseMobKills = 0;
    private int bossKills = 0;
    private int rareMobKills = 0;
    /**
     * Indexed by location index minus 1, so location indexes must lie from 1 to 260 or
     * onLocationVisit throws.
     */
    private int[] hitCounts = new int[260];
    private int actionCount = 0;
    /**
     * Rebuilt on each syncFromSave; keys are group ids, so a group put twice is still sent once.
     */
    private transient HashMap<Integer, Integer> pendingAchievements;
    /**
     * -1 means no location yet, -2 means group 4 was reported, any other value is the last visited
     * location index.
     */
    private int lastLocation;
    /**
     * Last level stored by onLocationLevel; it stops changing once it reaches 30.
     */
    private int locationLevel = 0;
    /**
     * Seconds in the current play streak, or -1 once group 5 was reported; idleSeconds uses -1 the
     * same way for group 12.
     */
    private long playSeconds = 0;
    private long idleSeconds = 0;

    /**
     * Spare counters saved with the tracker. No achievement group (1-24 in the config) counts
     * purse transfers or runes, so these three events are only counted here: reserved1 purse
     * transfers, reserved2 runes spent, reserved3 runes gained.
     */
    private int reserved1 = 0;
    private int reserved2 = 0;
    private int reserved3 = 0;

    /**
     * Epoch seconds when the current streak began; 0 until updatePlayTime first starts one.
     */
    private long sessionStart = 0;
    private int goldTrollKills = 0;
    private int runicTrollKills = 0;

    public AchievementTracker() {
        lastLocation = -1;
    }

    /**
     * The listener must be non-null before any enabled event, syncFromSave or onLocationReached,
     * since it is called without a check.
     */
    public void setListener(AchievementProgressListener listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    public void checkAchievementFix(GameStage stage) {
        // Runs only for saves below fix version 1 and only while signed in; syncFromSave then sets
        // version 1, so a save is synced once.
        if (stage.game.saveData.achievementFixVersion < 1 && stage.game.gameServices.isSignedIn())
            syncFromSave(stage.game.saveData);
    }


    // re-reports the achievements already earned by this save
    public void syncFromSave(SaveDataVO save) {
        int dungeon = save.dungeonLvl;
        int ascension = save.ascension;
        int advLevel = save.locationLevel;
        // Each group is stored with step 0, so incremental achievements get no progress from this
        // sync.
        pendingAchievements = new HashMap<>();
        if (advLevel > 5)
            pendingAchievements.put(13, 0);
        // More than 7 whole days: 691200 s gives 8 days and qualifies, exactly 7 days does not; -1
        // then stops updatePlayTime.
        if (playSeconds / 3600 / 24 > 7) {
            pendingAchievements.put(5, 0);
            playSeconds = -1;
        }
        if (idleSeconds / 60 >= 30) {
            pendingAchievements.put(12, 0);
            idleSeconds = -1;
        }
        // Cases fall through, so a floor adds its group and every lower one: dungeon 3 adds 15 and
        // 14, then 8 if advLevel is over 40. Values outside 0 to 6 add nothing.
        switch (dungeon) {
            case 6:
                pendingAchievements.put(18, 0);
            case 5:
                pendingAchievements.put(17, 0);
            case 4:
                pendingAchievements.put(16, 0);
            case 3:
                pendingAchievements.put(15, 0);
            case 2:
                pendingAchievements.put(14, 0);
            case 1:
                if (advLevel > 40)
                    pendingAchievements.put(8, 0);
            case 0:
                break;
        }
        // Same fall-through: ascension 2 adds 19, 9 and 10; values above 3 add nothing.
        switch (ascension) {
            case 3:
                pendingAchievements.put(20, 0);
            case 2:
                pendingAchievements.put(19, 0);
            case 1:
                pendingAchievements.put(9, 0);
                pendingAchievements.put(10, 0);
            case 0:
                break;
        }
        if (locationLevel >= 30)
            pendingAchievements.put(11, 0);
        if (advLevel >= 100)
            pendingAchievements.put(7, 0);
        if (lastLocation == -2)
            pendingAchievements.put(4, 0);
        // HashMap iteration order is not fixed, so the groups are sent in no set order.
        for (Integer groupId : pendingAchievements.keySet())
            listener.report(groupId, pendingAchievements.get(groupId));
        // Set after every report so checkAchievementFix skips this save from now on.
        save.achievementFixVersion = 1;
    }

    public void onActionTick() {
        if (enabled) {
            // Reports group 6 with a step of 100 on ticks 100, 200, 300 and so on; the ticks
            // between send nothing.
            actionCount++;
            if (actionCount % 100 == 0)
                listener.report(6, 100);
        }
    }

    public void updatePlayTime() {
        // -1 means already reported. sessionStart 0 means no session yet, and a day without play
        // since the last update ends the session, so the else branch starts one.
        if (!enabled || playSeconds == -1)
            return;
        // Time since the last update is now minus sessionStart minus playSeconds. Example: start
        // 1000, playSeconds 3600, now 10000 gives 5400 s, which is 1 hour by integer division and
        // under 24, so playSeconds becomes 9000.
        if ((TimeUtils.millis() / 1000 - sessionStart - playSeconds) / 3600 < 24 && sessionStart != 0) {
            playSeconds = TimeUtils.millis() / 1000 - sessionStart;
            if (playSeconds / 3600 / 24 > 7) {
                listener.report(5, 0);
                playSeconds = -1;
            }
        } else {
            // A gap of a day or more, or no session yet, restarts the streak at now with zero
            // seconds.
            sessionStart = TimeUtils.millis() / 1000;
            playSeconds = 0;
        }
    }

    public void updateIdleTime(long idleTime) {
        if (!enabled || idleSeconds == -1)
            return;
        // idleTime must be on the same scale as TimeUtils.millis() / 1000.
        idleSeconds = TimeUtils.millis() / 1000 - idleTime;
        // 30 minutes or more: an idleTime 1800 s before now gives 30 and reports group 12 once.
        if (idleSeconds / 60 >= 30) {
            listener.report(12, 0);
            idleSeconds = -1;
        }
    }

    public void onFirstAdventure() {
        // Sends group 8 on every enabled call; there is no marker to stop repeats.
        if (enabled)
            listener.report(8, 0);

    }

    public void onDungeonFloor(int level) {
        if (enabled)
            switch (level) {
                case 5:
                    listener.report(18, 0);
                case 4:
                    listener.report(17, 0);
                case 3:
                    listener.report(16, 0);
                case 2:
                    listener.report(15, 0);
                case 1:
                    listener.report(14, 0);
            }
    }

    public void onAscension(int count) {
        if (enabled)
            switch (count) {
                case 3:
                    listener.report(20, 0);
                case 2:
                    listener.report(19, 0);
                case 1:
                    listener.report(9, 0);
                    listener.report(10, 0);
            }
    }

    public void onLocationLevel(int level) {
        // Once a level of 30 or more is stored this guard shuts, so group 11 is reported once per
        // tracker; lower levels are only recorded.
        if (enabled && locationLevel < 30) {
            if (level >= 30)
                listener.report(11, 0);
            locationLevel = level;
        }
    }

    public void onMobKilled(Mob mob) {
        if (!enabled)
            return;
        // Dispatches on the mob's type name; names not listed are ignored.
        switch (mob.getTypeName()) {
            case "BASE_MOB":
                baseMobKills++;
                listener.report(1, 1);
                // A base mob with one of these graphic ids also adds 1 to group 3.
                if (mob.getData().graphicId.equals("m1") || mob.getData().graphicId.equals("m2")
                        || mob.getData().graphicId.equals("m4") || mob.getData().graphicId.equals("m6")
                        || mob.getData().graphicId.equals("m13") || mob.getData().graphicId.equals("m35")
                        || mob.getData().graphicId.equals("m38") || mob.getData().graphicId.equals("m41")) {
                    rareMobKills++;
                    listener.report(3, 1);
                }
                break;
            case "BOSS_MOB":
                bossKills++;
                // Each boss kill resends group 13 with step 0 and adds 1 to group 2.
                listener.report(13, 0);
                listener.report(2, 1);
                break;
            case "GOLD_TROLL_MOB":
                goldTrollKills++;
                // Only the first gold troll kill of this tracker sends group 21; every kill adds 1
                // to group 23. Runic trolls work the same way with 22 and 24.
                if (goldTrollKills == 1)
                    listener.report(21, 0);
                listener.report(23, 1);
                break;
            case "RUNIC_TROLL_MOB":
                runicTrollKills++;
                if (runicTrollKills == 1)
                    listener.report(22, 0);
                listener.report(24, 1);
                break;
        }
    }

    /**
     * The purse was emptied into the bank (count transfers). Counted only; nothing is reported.
     */
    public void onPurseTransfer(int count) {
        if (enabled)
            reserved1 += count;
    }

    /**
     * Runes were spent. Counted only; nothing is reported.
     */
    public void onRunesSpent(int amount) {
        if (enabled)
            reserved2 += amount;
    }

    /**
     * Runes were gained (quest reward, ascension). Counted only; nothing is reported.
     */
    public void onRunesGained(int amount) {
        if (enabled)
            reserved3 += amount;
    }

    public void onLocationReached(LocationView locView, int maxLevel) {
        // Not gated by enabled; it sends group 7 every time the location index equals maxLevel.
        if (locView.index == maxLevel)
            listener.report(7, 0);
    }

    // -2 marks the achievement as already reported
    public void onLocationVisit(LocationView locView) {
        if (!enabled || lastLocation == -2)
            return;
        // A visit counts only when it repeats the last visited index and the location is complete,
        // level equal to length. The count for an index is never reset, so qualifying visits add
        // up across separate stays; the tenth reports group 4 and -2 then blocks all later visits.
        if (locView.index == lastLocation && locView.level == locView.length) {
            hitCounts[locView.index - 1]++;
            if (hitCounts[locView.index - 1] >= 10) {
                listener.report(4, 0);
                lastLocation = -2;
                return;
            }
        } else if (locView.index != lastLocation) {
            lastLocation = -1;
        }
        lastLocation = locView.index;

    }

}
