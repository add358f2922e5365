// Stand-in for AndEngine's HUD: a camera scene shown over the main scene; its background is off.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		super();
		setBackgroundEnabled(false);
	}
}
