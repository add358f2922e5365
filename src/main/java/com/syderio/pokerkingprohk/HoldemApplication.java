/*
 * Keeps the base application startup and then turns on HoldemServerApi.showMyCard.
 */
package com.syderio.pokerkingprohk;

import com.syderio.pokerking.api.HoldemServerApi;

public class HoldemApplication extends com.syderio.pokerking.HoldemApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		HoldemServerApi.showMyCard = true;
	}
}
