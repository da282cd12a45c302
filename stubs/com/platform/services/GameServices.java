// Stand-in for the game-services library's service interface: sign-in, leaderboards,
// achievements, quests, messages and saved games.
package com.platform.services;

import com.platform.services.callbacks.MessageListener;

public interface GameServices {
    void init();

    void submitScore(String leaderboardId, int score);

    void submitScore(String leaderboardId, long score);

    void showLeaderboard(String leaderboardId);

    void incrementAchievement(String achievementId, int steps);

    void unlockAchievement(String achievementId);

    void signIn();

    void signOut();

    void setMessageListener(MessageListener listener);

    boolean isSignedIn();

    void loadSnapshot(String saveId, boolean resolving);

    void saveSnapshot(String saveId, byte[] data, boolean resolving);

    void showAchievements();

    void showQuests();

    /** The signed-in player, or null while signed out. */
    Player getPlayer();
}
