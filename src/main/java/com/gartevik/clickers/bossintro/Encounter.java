/*
 * One start callback, which BossCloudIntro and CloudIntro implement to finish an entrance.
 */
package com.gartevik.clickers.bossintro;

public interface Encounter {

    void start();

}
