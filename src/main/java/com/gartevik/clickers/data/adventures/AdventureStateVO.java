/*
 * Mutable progress for one adventure: unlock flag, times passed, current location level and mob
 * index.
 */
package com.gartevik.clickers.data.adventures;

public class AdventureStateVO {

	public boolean unlocked;
	public int passedTimes;
	public int locationLevel;
	public int mobIndex;

}
