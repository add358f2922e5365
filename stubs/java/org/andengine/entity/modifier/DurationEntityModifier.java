// Stand-in for AndEngine's DurationEntityModifier: a timed modifier on an entity.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseDurationModifier;

public abstract class DurationEntityModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
	public DurationEntityModifier(float pDuration) { super(pDuration); }
	public DurationEntityModifier(float pDuration, IEntityModifierListener pListener) { super(pDuration, pListener); }
	protected DurationEntityModifier(DurationEntityModifier pOther) { super(pOther); }
}
