// Stand-in for AndEngine's RenderOptions: holds the config chooser options.
package org.andengine.engine.options;

public class RenderOptions {
	private final ConfigChooserOptions mConfigChooserOptions = new ConfigChooserOptions();

	public ConfigChooserOptions getConfigChooserOptions() { return mConfigChooserOptions; }
}
