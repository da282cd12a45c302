/*
 * Plain pair of integer reward values; holds no logic.
 */
package com.gartevik.clickers.data;

public class QuestRewardVO {
	public int goldMul;
	public int runes;

}
