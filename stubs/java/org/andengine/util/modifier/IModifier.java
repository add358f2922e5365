// Stand-in for AndEngine's IModifier: a time-driven change applied to an item on each update.
package org.andengine.util.modifier;

public interface IModifier<T> {
	void reset();
	boolean isFinished();
	boolean isAutoUnregisterWhenFinished();
	void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);
	IModifier<T> deepCopy() throws DeepCopyNotSupportedException;
	float getSecondsElapsed();
	float getDuration();
	float onUpdate(float pSecondsElapsed, T pItem);
	void addModifierListener(IModifierListener<T> pModifierListener);
	boolean removeModifierListener(IModifierListener<T> pModifierListener);

	public static class DeepCopyNotSupportedException extends RuntimeException {
		public DeepCopyNotSupportedException() { super(); }
	}

	public static interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);
		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
