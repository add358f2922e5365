// Stand-in for AndEngine's SingleValueSpanEntityModifier: eases one float on an entity.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseSingleValueSpanModifier;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueSpanEntityModifier extends BaseSingleValueSpanModifier<IEntity> implements IEntityModifier {
	public SingleValueSpanEntityModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener, IEaseFunction pEase) {
		super(pDuration, pFrom, pTo, pListener, pEase);
	}
	protected SingleValueSpanEntityModifier(SingleValueSpanEntityModifier pOther) { super(pOther); }
}
