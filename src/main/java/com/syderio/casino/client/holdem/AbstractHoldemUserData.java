package com.syderio.casino.client.holdem;

import com.syderio.casino.client.api.DefaultUserData;

public abstract class AbstractHoldemUserData extends DefaultUserData {
	
	public int getPlayCount() {
		return 0;
	}
	
	/**
	 * Holdem user data that always reports zero plays and ignores added plays.
	 */
	@Override
	public void addPlayCount() {
		
	}
	
}
