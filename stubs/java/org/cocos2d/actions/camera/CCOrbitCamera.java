// Stand-in for cocos2d's CCOrbitCamera: the 3D camera turn is not drawn on the Canvas; the action only takes its time.
package org.cocos2d.actions.camera;

import org.cocos2d.actions.CCAction;

public class CCOrbitCamera extends CCAction {
	protected CCOrbitCamera(float d) {
		super(d);
	}

	public static CCOrbitCamera action(float d, float radius, float deltaRadius, float angleZ, float deltaAngleZ,
			float angleX, float deltaAngleX) {
		return new CCOrbitCamera(d);
	}

	@Override
	public void update(float t) {
	}
}
