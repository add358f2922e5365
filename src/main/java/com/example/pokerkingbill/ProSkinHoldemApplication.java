/*
 * Application subclass for one poker client build. It makes sure the socket API singleton exists,
 * sets static flags that choose which account and payment options the UI offers, and hands out two
 * bill objects. The regular bill can be replaced through the setter; the checkout bill is fixed at
 * construction.
 */
package com.example.pokerkingbill;

import com.syderio.billing.util.PkCheckoutBill;
import com.syderio.pokerking.HoldemApplication;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.billing.PkPaypalBill;
import com.syderio.pokerking.util.PopAdUtil;

public class ProSkinHoldemApplication extends HoldemApplication {

	private PkPaypalBill pkPaypalBill;
	private PkPaypalBill checkoutBill;

	public ProSkinHoldemApplication() {
		this.pkPaypalBill = new PkPaypalBill();
		checkoutBill = new PkCheckoutBill();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate so that the base setup is done before the socket API instance
		// is first obtained.
		createApiInstance();
		PopAdUtil.RATE_NEED_SHOW = true;
		PopAdUtil.RATE_CHPS = false;
		HoldemServerApi.showForgot = true;
		HoldemServerApi.showTapjoy = true;
		// PayPal and MyCard are hidden and checkout is shown, so purchases go through the
		// PkCheckoutBill returned by createCheckout.
		HoldemServerApi.showPaypal = false;
		HoldemServerApi.showMyCard = false;
		HoldemServerApi.showCheckout = true;
	}

	public void initInAppBilling() {
	}

	protected void createApiInstance() {
		HoldemSocketApi.getInstance();
	}

	/**
	 * @param pkPaypalBill
	 *            the pkPaypalBill to set
	 */
	public void setPkPaypalBill(PkPaypalBill pkPaypalBill) {
		this.pkPaypalBill = pkPaypalBill;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.syderio.pokerking.HoldemApplication#createNewBill()
	 */
	@Override
	public PkPaypalBill createNewBill() {
		return pkPaypalBill;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.syderio.pokerking.HoldemApplication#createCheckout()
	 */
	@Override
	public PkPaypalBill createCheckout() {
		return this.checkoutBill;
	}
}
