// Stand-in for AndEngine's EntityBackground: a background made of an entity.
package org.andengine.entity.scene.background;

import org.andengine.entity.IEntity;

public class EntityBackground extends Background {
	protected final IEntity mEntity;

	public EntityBackground(IEntity pEntity) { mEntity = pEntity; }

	public IEntity getEntity() { return mEntity; }
}
