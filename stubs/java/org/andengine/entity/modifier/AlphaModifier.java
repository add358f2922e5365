// Stand-in for AndEngine's AlphaModifier: fades an entity's alpha.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends SingleValueSpanEntityModifier {
	public AlphaModifier(float pDuration, float pFrom, float pTo) { this(pDuration, pFrom, pTo, null, null); }
	public AlphaModifier(float pDuration, float pFrom, float pTo, IEaseFunction pEase) { this(pDuration, pFrom, pTo, null, pEase); }
	public AlphaModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) { this(pDuration, pFrom, pTo, pListener, null); }
	public AlphaModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener, IEaseFunction pEase) { super(pDuration, pFrom, pTo, pListener, pEase); }
	protected AlphaModifier(AlphaModifier pOther) { super(pOther); }

	@Override public AlphaModifier deepCopy() { return new AlphaModifier(this); }
	@Override protected void onSetInitialValue(IEntity pEntity, float pAlpha) { pEntity.setAlpha(pAlpha); }
	@Override protected void onSetValue(IEntity pEntity, float pPercentageDone, float pAlpha) { pEntity.setAlpha(pAlpha); }
}
