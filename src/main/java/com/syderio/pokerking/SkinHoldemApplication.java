/*
 * Sets the default table type to 1 when the class loads and, on start-up, installs a
 * MelveRenLocator as the ResLocator.
 */
package com.syderio.pokerking;

import com.example.pokerkingbill.ProSkinHoldemApplication;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.util.ResLocator;

public class SkinHoldemApplication extends ProSkinHoldemApplication
{
	static{
		HoldemServerApi.DEFAULT_TABLE_TYPE = 1;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		
		ResLocator.setResLocator(new MelveRenLocator());
	}

}
