/*
 * Rune pack data; GameVO looks up count by productId.
 */
package com.gartevik.clickers.data;

public class RunePacksVO {
	public int id;
	public String productId;
	public int count;
	

}
