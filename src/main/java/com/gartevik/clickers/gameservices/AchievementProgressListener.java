/*
 * Callback that receives achievement progress as a group id plus a step count.
 */
package com.gartevik.clickers.gameservices;

public interface AchievementProgressListener {

    void report(int groupId, int orderInGroup);

}
