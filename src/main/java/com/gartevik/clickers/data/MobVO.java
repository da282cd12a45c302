/*
 * Mob data; GameVO sums goldDrop only for mobs with positive timer and not dpsImmune.
 */
package com.gartevik.clickers.data;

public class MobVO {
	public String name;
	public String maxHP;
	public String goldDrop;
	public String graphicId;
    public int timer = 0;
    public float scale = 1;
    public boolean dpsImmune = false;
    public String bossClassName = "";
    public String scriptName = "";
}
