/*
 * REQUEST_BUYIN record with long coins and int minimum and maximum buy-in bounds.
 */
package com.syderio.ui.event;

public class RequestBuyinData extends DataObject {
	public long coins;
	public int minBuyin;
	public int maxBuyin;

	public RequestBuyinData() {
		super(DataTypes.REQUEST_BUYIN);
	}
}
