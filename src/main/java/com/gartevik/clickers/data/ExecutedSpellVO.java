/*
 * Pairs a spell id with a long time value; holds no logic.
 */
package com.gartevik.clickers.data;

public class ExecutedSpellVO {
	public int id;
	public long timeExecuted;

}
