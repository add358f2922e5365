package com.syderio.billing.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The items the user owns, by SKU, as the last inventory query found them. */
public class Inventory {
	/**
	 * Keyed by SKU: a second purchase with the same SKU replaces the first.
	 */
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}

	/**
	 * Returns a copy, so callers may change the list freely.
	 */
	public List<String> getAllOwnedSkus() {
		return new ArrayList<String>(purchases.keySet());
	}

	void addPurchase(Purchase p) {
		purchases.put(p.getSku(), p);
	}

	void erasePurchase(String sku) {
		purchases.remove(sku);
	}
}
