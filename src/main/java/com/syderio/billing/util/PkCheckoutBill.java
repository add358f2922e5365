/*
 * Checkout bill that sells chips through Google Play in-app billing by way of the shared BillHold.
 * init starts the billing helper and, if the static product map is not yet loaded, fetches it on a
 * background thread. buyChips then turns the money amount into a product id and launches the
 * purchase for the current user.
 */
package com.syderio.billing.util;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.syderio.common.ThreadUtil;
import com.syderio.pokerking.HoldemApplication;
import com.syderio.pokerking.api.ConfUtil;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.billing.PkPaypalBill;

import java.util.Map;

public class PkCheckoutBill extends PkPaypalBill {
	/**
	 * Static, so a map loaded by any instance serves all of them; it stays null until the
	 * background load finishes.
	 */
	public static Map<String, String> billMap;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.syderio.pokerking.billing.PkPaypalBill#init()
	 */
	@Override
	public void init() {
		super.init();
		initPaymentEnv();

		// load id MAP INFO

		if (billMap == null) {
			ThreadUtil.backRun(new Runnable() {
				public void run() {
					billMap = ConfUtil.getMapInfo(HoldemApplication.app.getPackageName() + ".gg");
				}
			});
		}
	}

	public void destroy() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.syderio.pokerking.billing.PkPaypalBill#buyChips(com.alibaba.fastjson.JSONObject)
	 */
	@Override
	protected void buyChips(JSONObject data) {
		String money = data.getString("money");
		String price = null;
		if (billMap != null) {
			price = billMap.get("money_" + money);
		}

		// Falls back to the built-in table when the map is not loaded or lacks the amount; for
		// example, money "4.99" gives "pk.10002". An amount found in neither leaves price null,
		// and no purchase starts.
		if (price == null) {
			String prefix = "pk.";
			if ("2.99".equals(money)) {
				price = prefix + "10001";
			} else if ("4.99".equals(money)) {
				price = prefix + "10002";
			} else if ("9.99".equals(money)) {
				price = prefix + "10003";
			} else if ("14.99".equals(money)) {
				price = prefix + "10004";
			} else if ("29.99".equals(money)) {
				price = prefix + "10005";
			} else if ("49.99".equals(money)) {
				price = prefix + "10006";
			} else if ("99.99".equals(money)) {
				price = prefix + "10007";
			} else if ("8.99".equals(money)) {
				price = prefix + "10009";
			} else if ("15.99".equals(money)) {
				price = prefix + "10010";
			} else if ("19.99".equals(money)) {
				price = prefix + "10011";
			}
		}
		if (price != null) {
			// The user id, converted to a string, is passed as the last argument of
			// launchPurchaseFlow inside BillHold.buyChips.
			BillHold.getHold().buyChips(price, "" + HoldemSocketApi.getInst().getUserData().getUserId());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.syderio.pokerking.billing.PkPaypalBill#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.syderio.pokerking.billing.PkPaypalBill#initPaymentEnv()
	 */
	@Override
	public void initPaymentEnv() {
		BillHold.getHold().init();
	}

}
