/*
 * Wraps the billing service's remote calls in listener callbacks. startSetup binds the first
 * service that resolves for the bind action, and once connected it sets setupDone if in-app items
 * are supported; every other public operation checks setupDone first. An asynchronous operation
 * claims the asyncOperation slot through flagStartAsync and frees it through flagEndAsync. The
 * purchase flow frees the slot in handleActivityResult, so the hosting activity must pass its
 * results there. Inventory and consume work runs on a new thread and posts its listener through
 * the main-looper handler. dispose unbinds and sets disposed, and inventory or consume results
 * that finish after that are dropped.
 */
package com.syderio.billing.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Play in-app billing (API version 3) over the IInAppBillingService interface: set-up
 * (bind the billing service, check that in-app items are supported), inventory query, purchase
 * flow (the service's buy intent, answered in handleActivityResult) and consumption. Listeners
 * are called on the main thread. Only one asynchronous operation runs at a time.
 *
 * Purchases are not verified on the device (the app passes no public key): the game server
 * verifies each purchase's JSON and signature before the item is consumed.
 */
public class IabHelper {

	/**
	 * Codes the service returns under RESPONSE_CODE; 0 is the value that IabResult.isSuccess tests
	 * for.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

	/**
	 * Failures found on the device. These codes are negative so they stay apart from the
	 * non-negative service codes above, since both kinds share IabResult's one response field.
	 */
	public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final int IABHELPER_UNKNOWN_ERROR = -1008;

	/**
	 * Item type passed to the support check, the buy intent and the owned-purchase query.
	 */
	public static final String ITEM_TYPE_INAPP = "inapp";

	/**
	 * Intent action used with queryIntentServices; the first match is bound by explicit component.
	 */
	private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
	private static final String TAG = "IabHelper";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** Thrown when an asynchronous operation is started while another one is running. */
	public static class IabAsyncInProgressException extends Exception {
		public IabAsyncInProgressException(String message) {
			super(message);
		}
	}

	/**
	 * Application context, so the service binding is not tied to the activity passed to the
	 * constructor.
	 */
	private final Context context;
	private final String signatureBase64;
	/**
	 * Main-thread handler; the inventory and consume worker threads post their listener calls
	 * through it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean debugLog;
	private boolean setupDone;
	private boolean disposed;
	/**
	 * Name of the running asynchronous operation, or null when none is running; read and written
	 * under this object's monitor.
	 */
	private String asyncOperation;
	private IInAppBillingService service;
	private ServiceConnection serviceConn;

	/**
	 * Request code of the last purchase flow launched; it is -1 until then, and
	 * handleActivityResult ignores codes that do not match it.
	 */
	private int requestCode = -1;
	/**
	 * Listener of the pending purchase; handleActivityResult takes it once and clears it.
	 */
	private OnIabPurchaseFinishedListener purchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		context = ctx.getApplicationContext();
		signatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	private void logDebug(String msg) {
		if (debugLog)
			Log.d(TAG, msg);
	}

	/**
	 * Setup is asynchronous: the listener is answered from onServiceConnected, or right away when
	 * no service resolves. A failed setup leaves setupDone false, so startSetup may be called
	 * again.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		if (setupDone)
			throw new IllegalStateException("IAB helper is already set up.");
		serviceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				service = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// After dispose, a late connection is ignored and the listener is not called.
				if (disposed)
					return;
				service = IInAppBillingService.Stub.asInterface(binder);
				int response;
				try {
					// The first argument, 3, is the billing API version; every service call in
					// this class passes it.
					response = service.isBillingSupported(3, context.getPackageName(), ITEM_TYPE_INAPP);
				} catch (Exception e) {
					listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
							"RemoteException while setting up in-app billing."));
					return;
				}
				if (response != BILLING_RESPONSE_RESULT_OK) {
					listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
					return;
				}
				// setupDone becomes true only after support is confirmed, so if this check fails,
				// later operations throw IllegalStateException.
				setupDone = true;
				logDebug("Setup successful.");
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		};

		Intent serviceIntent = new Intent(BIND_ACTION);
		List<ResolveInfo> services = context.getPackageManager().queryIntentServices(serviceIntent, 0);
		// With no resolving service, the listener is called before startSetup returns.
		if (services != null && !services.isEmpty()) {
			ResolveInfo info = services.get(0);
			serviceIntent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
			context.bindService(serviceIntent, serviceConn, Context.BIND_AUTO_CREATE);
		} else {
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
					"Billing service unavailable on device."));
		}
	}

	/**
	 * dispose refuses to run while an operation holds the slot; callers must wait for that
	 * operation's listener first.
	 */
	public void dispose() throws IabAsyncInProgressException {
		synchronized (this) {
			if (asyncOperation != null) {
				throw new IabAsyncInProgressException("Can't dispose because an async operation (" + asyncOperation
						+ ") is in progress.");
			}
		}
		setupDone = false;
		// The service is unbound only if it was connected; failures while unbinding are ignored.
		if (serviceConn != null && service != null) {
			try {
				context.unbindService(serviceConn);
			} catch (Exception e) {
			}
		}
		// The worker threads and onServiceConnected check this flag, so results that arrive later
		// are not delivered.
		disposed = true;
		service = null;
		serviceConn = null;
		purchaseListener = null;
	}

	private void checkSetupDone(String operation) {
		if (!setupDone) {
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
		}
	}

	/**
	 * The check and the claim happen under one lock, so two threads can't both start an operation.
	 */
	private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
		if (asyncOperation != null) {
			throw new IabAsyncInProgressException("Can't start async operation (" + operation
					+ ") because another async operation (" + asyncOperation + ") is in progress.");
		}
		asyncOperation = operation;
	}

	private synchronized void flagEndAsync() {
		asyncOperation = null;
	}

	/**
	 * A missing code (or a null bundle) counts as OK. A Long is narrowed, so Long 6 becomes 6. Any
	 * other type gives IABHELPER_BAD_RESPONSE.
	 */
	private static int getResponseCode(Bundle b) {
		Object o = b == null ? null : b.get("RESPONSE_CODE");
		if (o == null)
			return BILLING_RESPONSE_RESULT_OK;
		if (o instanceof Integer)
			return ((Integer) o).intValue();
		if (o instanceof Long)
			return (int) ((Long) o).longValue();
		return IABHELPER_BAD_RESPONSE;
	}

	// ------------------------------------------------------------------ purchase

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
			String extraData) throws IabAsyncInProgressException {
		// The setup check comes before the slot is claimed, so a helper that isn't set up throws
		// without leaving the slot held.
		checkSetupDone("launchPurchaseFlow");
		flagStartAsync("launchPurchaseFlow");
		try {
			Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
			int response = getResponseCode(buyIntentBundle);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				// The slot is freed before the listener runs, so the listener can start another
				// operation.
				flagEndAsync();
				if (listener != null)
					listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// The request code and listener are stored before the buy intent is sent, so
			// handleActivityResult can match the result that comes back.
			this.requestCode = requestCode;
			purchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			flagEndAsync();
			if (listener != null)
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
						"Failed to send intent."), null);
		}
	}

	/**
	 * Handles the result of the purchase flow; returns false when the result is not the purchase
	 * flow's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes go back to the caller, and the slot is left as it is.
		if (requestCode != this.requestCode)
			return false;
		checkSetupDone("handleActivityResult");
		// The slot is freed and the listener cleared before any branch below, so every path ends
		// the purchase flow.
		flagEndAsync();
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		if (data == null) {
			if (listener != null)
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		int responseCode = getResponseCode(data.getExtras());
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		// RESULT_OK with code 0 parses the purchase. RESULT_OK with another code reports that
		// code. RESULT_CANCELED gives -1005. Any other result code gives -1006. For example, a
		// user who backs out gets RESULT_CANCELED and so -1005.
		if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
			if (purchaseData == null || dataSignature == null) {
				if (listener != null)
					listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_ERROR,
							"IAB returned null purchaseData or dataSignature"), null);
				return true;
			}
			Purchase purchase;
			try {
				// A JSONException from parsing is reported as IABHELPER_BAD_RESPONSE. The
				// signature is passed along unchecked.
				purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, dataSignature);
			} catch (Exception e) {
				if (listener != null)
					listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE,
							"Failed to parse purchase data."), null);
				return true;
			}
			if (listener != null)
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} else if (resultCode == Activity.RESULT_OK) {
			if (listener != null)
				listener.onIabPurchaseFinished(new IabResult(responseCode, "Problem purchashing item."), null);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (listener != null)
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		} else {
			if (listener != null)
				listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
						"Unknown purchase response."), null);
		}
		return true;
	}

	// ------------------------------------------------------------------ inventory

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
			throws IabAsyncInProgressException {
		checkSetupDone("queryInventory");
		flagStartAsync("refresh inventory");
		new Thread(new Runnable() {
			public void run() {
				// The result starts as success and is replaced on failure. The inventory is
				// delivered either way and may hold the pages read before the failure.
				IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
				Inventory inv = new Inventory();
				try {
					int r = queryPurchases(inv);
					if (r != BILLING_RESPONSE_RESULT_OK) {
						result = new IabResult(r, "Error refreshing inventory (querying owned items).");
					}
				} catch (Exception e) {
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
				}
				// The slot is freed on the worker thread before the post, so the listener can
				// start the next operation.
				flagEndAsync();
				final IabResult result_f = result;
				final Inventory inv_f = inv;
				if (!disposed && listener != null) {
					handler.post(new Runnable() {
						public void run() {
							listener.onQueryInventoryFinished(result_f, inv_f);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Reads owned purchases page by page and adds them to inv. A non-zero code or a missing list
	 * ends the read with that code, and a parse failure propagates to the caller as an exception.
	 * A later purchase with the same SKU replaces the earlier one in inv.
	 */
	private int queryPurchases(Inventory inv) throws Exception {
		String continueToken = null;
		do {
			Bundle ownedItems = service.getPurchases(3, context.getPackageName(), ITEM_TYPE_INAPP, continueToken);
			int response = getResponseCode(ownedItems);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				return response;
			}
			ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			if (purchaseDataList == null || signatureList == null) {
				return IABHELPER_BAD_RESPONSE;
			}
			for (int i = 0; i < purchaseDataList.size(); ++i) {
				// The data list and the signature list are paired by index.
				inv.addPurchase(new Purchase(ITEM_TYPE_INAPP, purchaseDataList.get(i), signatureList.get(i)));
			}
			// A null or empty continuation token ends the loop; otherwise the next call fetches
			// the next page.
			continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
		} while (continueToken != null && continueToken.length() > 0);
		return BILLING_RESPONSE_RESULT_OK;
	}

	// ------------------------------------------------------------------ consume

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
			throws IabAsyncInProgressException {
		checkSetupDone("consume");
		flagStartAsync("consume");
		new Thread(new Runnable() {
			public void run() {
				IabResult result;
				String token = purchase.getToken();
				// Purchase turns a missing token into "", so the service is not called and
				// IABHELPER_BAD_RESPONSE is reported.
				if (token == null || token.length() == 0) {
					result = new IabResult(IABHELPER_BAD_RESPONSE, "PurchaseInfo is missing token for sku: "
							+ purchase.getSku());
				} else {
					try {
						int response = service.consumePurchase(3, context.getPackageName(), token);
						result = response == BILLING_RESPONSE_RESULT_OK ? new IabResult(response, "Successful consume of sku "
								+ purchase.getSku()) : new IabResult(response, "Error consuming sku " + purchase.getSku());
					} catch (Exception e) {
						result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming.");
					}
				}
				// The slot is freed before the post, the same as for the inventory query.
				flagEndAsync();
				final IabResult result_f = result;
				if (!disposed && listener != null) {
					handler.post(new Runnable() {
						public void run() {
							listener.onConsumeFinished(purchase, result_f);
						}
					});
				}
			}
		}).start();
	}
}
