// Stand-in for Google Play's in-app billing service (bind action com.android.vending.billing.InAppBillingService.BIND): answers unpaid - billing supported, no SKU details, every buy intent RESULT_USER_CANCELED (1), no purchases - unless a test has called setPurchase.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONObject;

import java.util.ArrayList;

public class InAppBillingService extends Service {
	static final IInAppBillingService.Stub STAND_IN = new IInAppBillingService.Stub() {
		public int isBillingSupported(int apiVersion, String packageName, String type) {
			return 0;
		}

		// The SKUs asked for in skusBundle are ignored and the list stays empty, whereas Play
		// returns details for each known SKU.
		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
			Bundle b = new Bundle();
			b.putInt("RESPONSE_CODE", 0);
			b.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
			return b;
		}

		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			Bundle b = new Bundle();
			b.putInt("RESPONSE_CODE", 1);
			return b;
		}

		// Type and continuationToken are ignored, so subscriptions share the in-app list and no
		// continuation token comes back.
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			Bundle b = new Bundle();
			b.putInt("RESPONSE_CODE", 0);
			synchronized (skus) {
				b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(skus));
				b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(datas));
				b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(signatures));
			}
			return b;
		}

		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			synchronized (skus) {
				for (int i = 0; i < datas.size(); i++) {
					if (purchaseToken != null && purchaseToken.equals(tokenOf(datas.get(i)))) {
						skus.remove(i);
						datas.remove(i);
						signatures.remove(i);
						return 0;
					}
				}
			}
			return 8;
		}

		private String tokenOf(String purchaseData) {
			try {
				return new JSONObject(purchaseData).optString("purchaseToken", null);
			} catch (Exception e) {
				return null;
			}
		}
	};

	private static final ArrayList<String> skus = new ArrayList<String>();
	private static final ArrayList<String> datas = new ArrayList<String>();
	private static final ArrayList<String> signatures = new ArrayList<String>();

	/** For tests only: makes getPurchases list an owned item (purchaseData is the purchase JSON, with "purchaseToken"). */
	public static void setPurchase(String sku, String purchaseData, String signature) {
		synchronized (skus) {
			skus.add(sku);
			datas.add(purchaseData);
			signatures.add(signature);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return STAND_IN;
	}
}
