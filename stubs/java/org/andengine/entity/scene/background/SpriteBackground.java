// Stand-in for AndEngine's SpriteBackground: a background made of a sprite.
package org.andengine.entity.scene.background;

import org.andengine.entity.IEntity;

public class SpriteBackground extends EntityBackground {
	public SpriteBackground(IEntity pEntity) { super(pEntity); }
}
