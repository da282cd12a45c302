/*
 * Plain data describing one player skill, with public fields and no behaviour.
 */
package com.gartevik.clickers.data;

public class SkillVO {

    public String name;
    public String description;
    public float value;
    public int type;
    public String graphicId;
    public String cost;
    public int lockLvl;
    public int id;
}
