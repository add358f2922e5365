// Stand-in for AndEngine's BaseModifier: finished flag, auto-unregister flag and listener list.
package org.andengine.util.modifier;

import java.util.ArrayList;

public abstract class BaseModifier<T> implements IModifier<T> {
	protected boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;
	private final ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<IModifierListener<T>>(2);

	public BaseModifier() { }

	public BaseModifier(IModifierListener<T> pModifierListener) {
		addModifierListener(pModifierListener);
	}

	@Override public boolean isFinished() { return mFinished; }
	@Override public boolean isAutoUnregisterWhenFinished() { return mAutoUnregisterWhenFinished; }
	@Override public void setAutoUnregisterWhenFinished(boolean pAuto) { mAutoUnregisterWhenFinished = pAuto; }

	@Override
	public void addModifierListener(IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) mModifierListeners.add(pModifierListener);
	}

	@Override
	public boolean removeModifierListener(IModifierListener<T> pModifierListener) {
		return pModifierListener != null && mModifierListeners.remove(pModifierListener);
	}

	@Override
	public abstract IModifier<T> deepCopy() throws DeepCopyNotSupportedException;

	protected void onModifierStarted(T pItem) {
		for (IModifierListener<T> l : new ArrayList<IModifierListener<T>>(mModifierListeners)) l.onModifierStarted(this, pItem);
	}

	protected void onModifierFinished(T pItem) {
		for (IModifierListener<T> l : new ArrayList<IModifierListener<T>>(mModifierListeners)) l.onModifierFinished(this, pItem);
	}

	protected void copyListenersFrom(BaseModifier<T> pOther) {
		mModifierListeners.addAll(pOther.mModifierListeners);
	}
}
