package com.syderio.pokerking.widget;

import android.app.Activity;
import android.content.Intent;

import com.syderio.pokerking.PaypalActivity;
import com.syderio.pokerking.util.Utils;

/**
 * The PayPal purchase of one offer: opens the PayPal page of the offer (PaypalActivity, which
 * reads the offer id from the "id" extra) in place of the calling screen.
 */
public class PaypalDialog {

	private final Activity activity;
	private String payId;

	public PaypalDialog(Activity activity) {
		this.activity = activity;
	}

	public void setPayId(String payId) {
		this.payId = payId;
	}

	/**
	 * setPayId must come first; otherwise the "id" extra is null.
	 */
	public void show() {
		Intent intent = new Intent(activity, PaypalActivity.class);
		intent.putExtra("id", payId);
		// Opens the PayPal page as a screen; no dialog is drawn.
		Utils.startActivity(activity, intent);
	}
}
