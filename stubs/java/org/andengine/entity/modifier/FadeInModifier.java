// Stand-in for AndEngine's FadeInModifier: alpha 0 to 1.
package org.andengine.entity.modifier;

public class FadeInModifier extends AlphaModifier {
	public FadeInModifier(float pDuration) { super(pDuration, 0, 1); }
	public FadeInModifier(float pDuration, IEntityModifierListener pListener) { super(pDuration, 0, 1, pListener); }
	protected FadeInModifier(FadeInModifier pOther) { super(pOther); }

	@Override public FadeInModifier deepCopy() { return new FadeInModifier(this); }
}
