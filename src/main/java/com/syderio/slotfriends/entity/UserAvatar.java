/*
 * Shows a default avatar picture and swaps in a user's image once it loads. setUserId releases the
 * previous user's image, restores the default and requests the new image asynchronously. Its
 * callback installs the image and emits "onLoaded" carrying this entity.
 */
package com.syderio.slotfriends.entity;

import com.syderio.slotfriends.res.SlotResManager;
import com.syderio.slotfriends.scene.BaseScene;
import com.syderio.slotfriends.util.DataMessage;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.call.Callback;

public class UserAvatar extends EmitterEntity{

	private BaseScene scene;
	private Sprite defaultAvatar;
	private long userId;
	private Sprite icon;
	
	public UserAvatar(BaseScene scene, float pX, float pY, float pWidth,
			float pHeight) {
		super(pX, pY, pWidth, pHeight);
		this.scene = scene;
		this.defaultAvatar = new Sprite(0, 0, SlotResManager
				.getInstance().getTextureRegion(
						"player_avatar.png"), scene.getVbom());
		defaultAvatar.setPosition(getWidth()/2, getHeight()/2);
		defaultAvatar.setSize(getWidth(), getHeight());
		attachChild(defaultAvatar);
	}
	
	public void setUserId(long userId){
		// Setting the same id again does nothing, so no reload happens.
		if(this.userId != userId){
			// Ids of 0 or below count as no user: nothing is unloaded or requested for them and
			// only the default shows.
			if(this.userId>0){
				SlotResManager.getInst().unloadAvatar(this.userId);
			}
			this.userId = userId;
			if(defaultAvatar.getParent() == null){
				attachChild(defaultAvatar);
			}
			if(null != icon){
				icon.detachSelf();
				icon = null;
			}
			if(this.userId > 0){
				final long requestedId = userId;
				try {
					SlotResManager.getInst().getUserAvatarImage(
							scene.getActivity().getTextureManager(), userId,
							new Callback<ITextureRegion>() {
	
								@Override
								public void onCallback(
										ITextureRegion pCallbackValue) {
									
									// A reply for an id that was replaced while loading is
									// dropped, so a slow load cannot overwrite a newer user's
									// picture.
									if(UserAvatar.this.userId != requestedId){
										return;
									}
									defaultAvatar.detachSelf();
									if(icon != null){
										icon.detachSelf();
									}
									icon = new Sprite(0, 0,
											pCallbackValue,
											scene.getVbom());
									icon.setPosition(getWidth()/2, getHeight()/2);
									icon.setSize(getWidth(), getHeight());
									attachChild(icon);
									UserAvatar.this.emit("onLoaded", new DataMessage(UserAvatar.this));
								}
	
							});
				} catch (Throwable t) {
				}
			}
		}
	}

}
