/*
 * Plain data for one adventure location: script, mob list, spine animations, length, graphic and a
 * default HP kept as a string.
 */
package com.gartevik.clickers.data.adventures;

import com.gartevik.clickers.data.MobVO;

import java.util.ArrayList;

public class AdventureLocationVO {

	public String scriptName;
	public ArrayList<MobVO> mobList;
	public ArrayList<String> spineAnims;
	public int length = 10;
	public String graphicId;
	public String defaultHP;

}
