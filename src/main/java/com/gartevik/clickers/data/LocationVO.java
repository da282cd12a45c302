/*
 * Location data with its mob list; length starts at 10 when input omits it.
 */
package com.gartevik.clickers.data;

import java.util.ArrayList;

public class LocationVO {
	public String name;
	public int length = 10;
	public ArrayList<MobVO> mobList;
	public String defaultHP;
	public String defaultGold;
	public String graphicId;
	public int ascensionNeeded;

}
