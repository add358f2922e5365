// Stand-in for AndEngine's ConfigChooserOptions: GL config wishes (unused here).
package org.andengine.engine.options;

public class ConfigChooserOptions {
	private boolean mRequestedMultiSampling;

	public boolean isRequestedMultiSampling() { return mRequestedMultiSampling; }
	public void setRequestedMultiSampling(boolean pRequestedMultiSampling) { mRequestedMultiSampling = pRequestedMultiSampling; }
}
