// Stand-in for AndEngine's IBackground: what a scene shows behind its children.
package org.andengine.entity.scene.background;

public interface IBackground {
	boolean isColorEnabled();
	void setColorEnabled(boolean pColorEnabled);
}
