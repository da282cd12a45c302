/*
 * Plain booster data with cost, duration and product id fields.
 */
package com.gartevik.clickers.data;

public class PurseBoosterVO {
	public int id;
	public int booster;
	public int duration;
	public float costMultiplier;
	public String productId;
	public int runeCost;

}
