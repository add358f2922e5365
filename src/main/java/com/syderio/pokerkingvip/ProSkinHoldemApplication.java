/*
 * Configures this app variant in two steps. At class load, the static block sets the Fyber payment
 * credentials in PayUtil. In onCreate, after the parent's setup, it creates the socket API
 * instance and sets static feature flags in PopAdUtil and HoldemServerApi.
 */
package com.syderio.pokerkingvip;

import com.syderio.pokerking.SkinHoldemApplication;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.util.PayUtil;
import com.syderio.pokerking.util.PopAdUtil;

public class ProSkinHoldemApplication extends SkinHoldemApplication {
	static {
		PayUtil.fyber_id = "YOUR_FYBER_APP_ID";
		PayUtil.fyber_token = "YOUR_FYBER_TOKEN";
	}

    @Override
    public void onCreate() {
    	super.onCreate();
		HoldemSocketApi.getInstance();

		PopAdUtil.RATE_NEED_SHOW = true;
		PopAdUtil.RATE_CHPS = false;

		HoldemServerApi.showForgot = true;
		HoldemServerApi.showTapjoy = true;
		HoldemServerApi.showMyCard = false;
		HoldemServerApi.showPaypal = true;
		HoldemServerApi.showCheckout = true;
		HoldemServerApi.enablePlayCountToShowPaypal = true;
    }
    
    /**
     * Replaces the inherited initTapjoy with an empty body.
     */
    @Override
    protected void initTapjoy() {
    	
    }
}
