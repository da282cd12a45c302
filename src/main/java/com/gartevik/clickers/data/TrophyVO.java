/*
 * Plain data for one trophy, including the index of its dungeon.
 */
package com.gartevik.clickers.data;

public class TrophyVO {

    public int id;
    public String name;
    public int dungeonIndex;
    public String graphic;
    public String description;

}
