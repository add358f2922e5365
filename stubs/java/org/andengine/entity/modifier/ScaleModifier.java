// Stand-in for AndEngine's ScaleModifier: scales an entity uniformly.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends SingleValueSpanEntityModifier {
	public ScaleModifier(float pDuration, float pFrom, float pTo) { this(pDuration, pFrom, pTo, null, null); }
	public ScaleModifier(float pDuration, float pFrom, float pTo, IEaseFunction pEase) { this(pDuration, pFrom, pTo, null, pEase); }
	public ScaleModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) { this(pDuration, pFrom, pTo, pListener, null); }
	public ScaleModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener, IEaseFunction pEase) { super(pDuration, pFrom, pTo, pListener, pEase); }
	protected ScaleModifier(ScaleModifier pOther) { super(pOther); }

	@Override public ScaleModifier deepCopy() { return new ScaleModifier(this); }
	@Override protected void onSetInitialValue(IEntity pEntity, float pScale) { pEntity.setScale(pScale); }
	@Override protected void onSetValue(IEntity pEntity, float pPercentageDone, float pScale) { pEntity.setScale(pScale); }
}
