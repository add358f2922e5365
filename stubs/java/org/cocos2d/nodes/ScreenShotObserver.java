// Stand-in for the customised cocos2d's ScreenShotObserver: told whether CCDirector.screenShot saved the picture.
package org.cocos2d.nodes;

public interface ScreenShotObserver {
	void snapFinish();

	void snapFailed();
}
