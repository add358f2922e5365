/*
 * JOIN_SEAT_ALL record that takes its CProfileData in the constructor rather than by field
 * assignment.
 */
package com.syderio.ui.event;

import com.syderio.data.CProfileData;

public class JoinSeatAllData extends DataObject {
	public CProfileData profile;
	public JoinSeatAllData(CProfileData profile) {
		super(DataTypes.JOIN_SEAT_ALL);
		this.profile = profile;
	}
}
