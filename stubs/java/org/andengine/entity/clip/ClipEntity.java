// Stand-in for AndEngine's ClipEntity: an entity that would clip its children to its bounds; nothing is drawn here.
package org.andengine.entity.clip;

import org.andengine.entity.Entity;

public class ClipEntity extends Entity {
	private boolean mClippingEnabled = true;

	public ClipEntity() { super(); }
	public ClipEntity(float pX, float pY) { super(pX, pY); }
	public ClipEntity(float pX, float pY, float pWidth, float pHeight) { super(pX, pY, pWidth, pHeight); }

	public boolean isClippingEnabled() { return mClippingEnabled; }
	public void setClippingEnabled(boolean pClippingEnabled) { mClippingEnabled = pClippingEnabled; }
}
