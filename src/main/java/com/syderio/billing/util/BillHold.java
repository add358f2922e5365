package com.syderio.billing.util;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.syderio.common.CrashHandler;
import com.syderio.common.PKApplication;
import com.syderio.common.PKUtils;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.ActivityForResultListener;
import com.syderio.pokerking.ActivityForResultable;
import com.syderio.pokerking.api.HoldemSocketApi;

import java.util.List;

import org.json.JSONObject;

/**
 * Singleton that runs the Google Play in-app purchase flow: setup, re-checking owned items,
 * buying, server verification and consuming.
 */
public class BillHold implements ActivityForResultListener {
	private static BillHold hold = new BillHold();
	private static String TAG = "PokerKing";

	/**
	 * @return the hold
	 */
	public static BillHold getHold() {
		return hold;
	}

	private Handler mHandler;

	// The helper object
	IabHelper mHelper;

	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.i(TAG, "Query inventory finished.");
			// Is it a failure?
			if (result.isFailure()) {
				Log.i(TAG, "Query inventory failure." + result.getMessage());
				return;
			}
			Log.i(TAG, "Query inventory was successful.");
			List<String> list = inventory.getAllOwnedSkus();
			for (String sku : list) {
				Purchase gasPurchase = inventory.getPurchase(sku);
				if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
					Log.i(TAG, gasPurchase.getOriginalJson());
					verify(gasPurchase);
				}
			}
			Log.i(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.i(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			// A failed or cancelled purchase ends here and is neither verified nor consumed.
			if (result.isFailure()) {
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				return;
			}
			verify(purchase);
		}
	};

	/** Verifies the developer payload of a purchase. */
	boolean verifyDeveloperPayload(Purchase p) {
		p.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct. It will be the same one that you sent
		 * when initiating the purchase. WARNING: Locally generating a random string when starting a purchase and
		 * verifying it here might seem like a good approach, but this will fail in the case where the user purchases an
		 * item on one device and then uses your app on a different device, because on the other device you will not have
		 * access to the random string you originally generated. So a good developer payload has these characteristics: 1.
		 * If two different users purchase an item, the payload is different between them, so that one user's purchase
		 * can't be replayed to another user. 2. The payload must be such that you can verify it even when the app wasn't
		 * the one who initiated the purchase flow (so that items purchased by the user on one device work on other
		 * devices owned by the user). Using your own server to store and verify developer payloads across app
		 * installations is recommended.
		 */

		return true;
	}

	public void init() {
		// A non-null Handler marks setup as done, so a second call creates no second IabHelper and
		// does not repeat setup.
		if (mHandler == null) {
			mHandler = new Handler();
			mHelper = new IabHelper(PKApplication.app, null);
			// debug logging stays off
			mHelper.enableDebugLogging(false);

			Log.d(TAG, "Starting setup.");
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result) {
					Log.d(TAG, "Setup finished.");

					if (result.isSuccess()) {
						Log.d(TAG, "Setup successful.");
						try {
							// Inventory is queried only after setup succeeds. If another async
							// operation is running, the exception is logged and this pass is
							// skipped.
							mHelper.queryInventoryAsync(mGotInventoryListener);
						} catch (IabHelper.IabAsyncInProgressException e) {
							CrashHandler.getInstance().logException(e);
						}
					}
				}
			});
		}
	}

	/**
	 * Needs init to have run first; before that mHelper is null.
	 */
	public void destroy() {
		try {
			mHelper.dispose();
		} catch (IabHelper.IabAsyncInProgressException e) {
			CrashHandler.getInstance().logException(e);
		}
	}

	protected void buyChips(String productId, String userId) {
		try {
			// The current activity must implement ActivityForResultable. Registering this object
			// with it routes the purchase result back through onActivityResult.
			ActivityForResultable act = (ActivityForResultable) PKUtils.currentActivity;
			act.addListener(this);
			// The user id is passed as the developer payload. Any exception in this block is
			// discarded, so a launch that fails gives no callback.
			mHelper.launchPurchaseFlow(PKUtils.currentActivity, productId, RC_REQUEST, mPurchaseFinishedListener,
					userId);
		} catch (Throwable e) {
		}
	}

	/**
	 * Sends the purchase JSON and signature to the server. The purchase is consumed only when the
	 * server answers result == 1; otherwise it stays owned and is sent again at the next inventory
	 * query.
	 */
	public void verify(final Purchase purchase) {
		HoldemSocketApi.getInst().verifyGoogleInappHttp2(purchase.getOriginalJson(), purchase.getSignature(),
				new QAsyncStringHandler() {
					@Override
					public void onThrowable(Throwable t, Object obj) {
						CrashHandler.getInstance().logException(t);
					}

					@Override
					public void onCompleted(int statusCode, String content, Object obj) {
						try {
							JSONObject object = new JSONObject(content);
							int result = object.getInt("result");
							if (result == 1) {

								Log.d(TAG, "Purchase stat " + purchase.getPurchaseState());

								// The consume call is started on the UI thread from inside the
								// HTTP callback.
								PKUtils.currentActivity.runOnUiThread(new Runnable() {
									public void run() {
										try {
											mHelper.consumeAsync(purchase, mConsumeFinishedListener);
										} catch (IabHelper.IabAsyncInProgressException e) {
											CrashHandler.getInstance().logException(e);
										}
									}
								});

							}
						} catch (Exception e) {
							CrashHandler.getInstance().logException(e);
						}

					}
				});
	}

	// Callback for when a consumption is finished
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
			if (result.isSuccess()) {
				Log.d(TAG, "Consumption successful. Provisioning.");
			}
			Log.d(TAG, "End consumption flow.");
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper decides whether this result belongs to its purchase flow.
		mHelper.handleActivityResult(requestCode, resultCode, data);
	}
}
