/*
 * Parses one purchase JSON at construction into fixed fields, and keeps the original JSON and
 * signature unchanged. Missing fields fall back to the optX defaults: "" for strings and 0 for
 * numbers. Malformed JSON throws JSONException from the constructor, which IabHelper reports as a
 * bad response or a remote exception.
 */
package com.syderio.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it: the purchase JSON (kept as received, to be
 * verified on the game server with its signature) and the fields read from it.
 */
public class Purchase {
	private final String itemType;
	private final String originalJson;
	private final String signature;
	private final String orderId;
	private final String sku;
	private final long purchaseTime;
	private final int purchaseState;
	private final String developerPayload;
	private final String token;

	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		this.itemType = itemType;
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		// optString gives "" when the key is absent, so these fields are never null.
		orderId = o.optString("orderId");
		sku = o.optString("productId");
		purchaseTime = o.optLong("purchaseTime");
		purchaseState = o.optInt("purchaseState");
		developerPayload = o.optString("developerPayload");
		// Reads "token" first, then "purchaseToken", and gives "" if neither is present;
		// consumeAsync treats "" as a missing token.
		token = o.optString("token", o.optString("purchaseToken"));
	}

	public String getItemType() {
		return itemType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public int getPurchaseState() {
		return purchaseState;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getToken() {
		return token;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "PurchaseInfo(type:" + itemType + "):" + originalJson;
	}
}
