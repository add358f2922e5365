// Stand-in for AndEngine's IEntity: the scene-graph node contract (position, size, anchor, colour, children, modifiers).
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.util.adt.color.Color;

public interface IEntity extends IUpdateHandler, ITouchArea {
	boolean isDisposed();
	void dispose();
	boolean isVisible();
	void setVisible(boolean pVisible);
	boolean isChildrenVisible();
	void setChildrenVisible(boolean pChildrenVisible);
	boolean isIgnoreUpdate();
	void setIgnoreUpdate(boolean pIgnoreUpdate);
	boolean isChildrenIgnoreUpdate();
	void setChildrenIgnoreUpdate(boolean pChildrenIgnoreUpdate);
	int getTag();
	void setTag(int pTag);
	int getZIndex();
	void setZIndex(int pZIndex);
	Object getUserData();
	void setUserData(Object pUserData);
	boolean hasParent();
	IEntity getParent();
	void setParent(IEntity pEntity);

	float getX();
	float getY();
	void setX(float pX);
	void setY(float pY);
	void setPosition(IEntity pOtherEntity);
	void setPosition(float pX, float pY);
	float getWidth();
	float getHeight();
	float getWidthScaled();
	float getHeightScaled();
	void setWidth(float pWidth);
	void setHeight(float pHeight);
	void setSize(float pWidth, float pHeight);
	float getAnchorCenterX();
	float getAnchorCenterY();
	void setAnchorCenterX(float pAnchorCenterX);
	void setAnchorCenterY(float pAnchorCenterY);
	void setAnchorCenter(float pAnchorCenterX, float pAnchorCenterY);

	float getRotation();
	void setRotation(float pRotation);
	float getRotationCenterX();
	float getRotationCenterY();
	void setRotationCenter(float pRotationCenterX, float pRotationCenterY);
	boolean isScaled();
	float getScaleX();
	float getScaleY();
	void setScaleX(float pScaleX);
	void setScaleY(float pScaleY);
	void setScale(float pScale);
	void setScale(float pScaleX, float pScaleY);
	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	Color getColor();
	float getRed();
	float getGreen();
	float getBlue();
	float getAlpha();
	void setColor(Color pColor);
	void setColor(float pRed, float pGreen, float pBlue);
	void setColor(float pRed, float pGreen, float pBlue, float pAlpha);
	void setAlpha(float pAlpha);

	int getChildCount();
	IEntity getChildByTag(int pTag);
	IEntity getChildByIndex(int pIndex);
	IEntity getFirstChild();
	IEntity getLastChild();
	void attachChild(IEntity pEntity) throws IllegalStateException;
	boolean detachSelf();
	boolean detachChild(IEntity pEntity);
	void detachChildren();
	void sortChildren();
	void onAttached();
	void onDetached();

	void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
	int getUpdateHandlerCount();
	void clearUpdateHandlers();
	void registerEntityModifier(IEntityModifier pEntityModifier);
	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
	int getEntityModifierCount();
	void clearEntityModifiers();

	float[] getSceneCenterCoordinates();
	float[] convertLocalCoordinatesToParentCoordinates(float pX, float pY);
	float[] convertParentCoordinatesToLocalCoordinates(float pX, float pY);
}
