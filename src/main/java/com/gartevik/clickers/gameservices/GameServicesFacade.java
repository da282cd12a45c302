/*
 * Wraps a GameServices implementation and forwards each interface call to it. It adds helpers for
 * three named leaderboards and eight fixed score ids. init must run before the named-board
 * helpers, because it fills their ids for the current platform and then calls the wrapped init. On
 * iOS all three ids are equal, so those helpers hit one board there; on unlisted platform types
 * the ids stay null.
 */
package com.gartevik.clickers.gameservices;

import com.badlogic.gdx.Gdx;
import com.platform.services.GameServices;
import com.platform.services.Player;
import com.platform.services.callbacks.MessageListener;

public class GameServicesFacade implements GameServices {

    private String idPrimary;
    private String idSecondary;
    private String idTertiary;
    private final GameServices delegate;

    public GameServicesFacade(GameServices delegate) {
        this.delegate = delegate;
    }

    @Override
    public void init() {
        // Desktop and headless types fall into the Android branch and get the same three ids.
        switch (Gdx.app.getType()) {
            case iOS:
                idSecondary = "com.example.game.leaderboard";
                idPrimary = "com.example.game.leaderboard";
                idTertiary = "com.example.game.leaderboard";
                break;
            // The desktop start stands in for the Android phone.
            case Desktop:
            case HeadlessDesktop:
            case Android:
                idPrimary = "CgkIy_v8osYfEAIQAw";
                idSecondary = "CgkIy_v8osYfEAIQAg";
                idTertiary = "CgkIy_v8osYfEAIQAQ";
                break;
            default:
                break;
        }
        delegate.init();
    }


    @Override
    public void submitScore(String leaderboardId, int score) {
        delegate.submitScore(leaderboardId, score);
    }

    /**
     * The score is a long, so these three helpers resolve to the long submitScore overload.
     */
    public void submitPrimaryScore(long score) {
        submitScore(idPrimary, score);
    }

    public void submitSecondaryScore(long score) {
        submitScore(idSecondary, score);
    }

    public void submitTertiaryScore(long score) {
        submitScore(idTertiary, score);
    }

    /**
     * showMobs, showDungeons and showTps open the primary, secondary and tertiary boards, passing
     * on a null id if init set none.
     */
    public void showMobs() {
        showLeaderboard(idPrimary);
    }

    public void showDungeons() {
        showLeaderboard(idSecondary);
    }

    public void showTps() {
        showLeaderboard(idTertiary);
    }

    @Override
    public void submitScore(String leaderboardId, long score) {
        delegate.submitScore(leaderboardId, score);
    }

    @Override
    public void showLeaderboard(String leaderboardId) {
        delegate.showLeaderboard(leaderboardId);
    }

    @Override
    public void incrementAchievement(String achievementId, int progress) {
        delegate.incrementAchievement(achievementId, progress);
    }

    @Override
    public void unlockAchievement(String achievementId) {
        delegate.unlockAchievement(achievementId);
    }

    @Override
    public void signIn() {
        delegate.signIn();
    }

    @Override
    public void signOut() {
        delegate.signOut();
    }

    @Override
    public void setMessageListener(MessageListener listener) {
        delegate.setMessageListener(listener);
    }

    @Override
    public boolean isSignedIn() {
        return delegate.isSignedIn();
    }

    @Override
    public void loadSnapshot(String saveId, boolean resolving) {
        delegate.loadSnapshot(saveId, resolving);
    }

    @Override
    public void saveSnapshot(String saveId, byte[] data, boolean resolving) {
        delegate.saveSnapshot(saveId, data, resolving);
    }

    @Override
    public void showAchievements() {
        delegate.showAchievements();
    }

    @Override
    public void showQuests() {
        delegate.showQuests();
    }

    @Override
    public Player getPlayer() {
        return delegate.getPlayer();
    }

    /**
     * Called from BaseSnapshotListener.onConnected; it does nothing in this class.
     */
    public void onReady() {
    }

    /**
     * Lets callers cast the wrapped service to further interfaces, as SavedGamesListener does for
     * conflict resolution.
     */
    public GameServices getDelegate() {
        return delegate;
    }

    /**
     * Each reportProgress helper sends an int score to its own fixed id through the int overload;
     * unlike the named boards these ids do not depend on the platform.
     */
    public void reportProgressA(int progress) {
        submitScore("CgkIy_v8osYfEAIQRw", progress);
    }

    public void reportProgressB(int progress) {
        submitScore("CgkIy_v8osYfEAIQSA", progress);
    }

    public void reportProgressC(int progress) {
        submitScore("CgkIy_v8osYfEAIQSQ", progress);
    }

    public void reportProgressD(int progress) {
        submitScore("CgkIy_v8osYfEAIQSg", progress);
    }

    public void reportProgressE(int progress) {
        submitScore("CgkIy_v8osYfEAIQSw", progress);
    }

    public void reportProgressF(int progress) {
        submitScore("CgkIy_v8osYfEAIQTA", progress);
    }

    public void reportProgressG(int progress) {
        submitScore("CgkIy_v8osYfEAIQTQ", progress);
    }
    public void reportProgressH(int progress) {
        submitScore("CgkIy_v8osYfEAIQWA", progress);
    }
}
