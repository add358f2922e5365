/*
 * Shows a user's avatar. setAvatarId puts up the placeholder and asks the server API to load that
 * user's head image, passing this widget. Results come back through one of two callbacks: a Bitmap
 * one that sets the image directly, and a byte one that hands the bytes to a Handler for decoding.
 * Both drop any result whose Long cookie no longer matches the current userId, so a slow reply for
 * an earlier user cannot overwrite a newer one. Every non-null image that is set fires
 * AVATAR_UPDATE_EVENT through the embedded dispatcher, and the event methods delegate to that
 * dispatcher.
 */
package com.syderio.pokerking.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.syderio.common.http.QAsyncBytesHandler;
import com.syderio.common.http.QAsyncHandler;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerkingprovip.R;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.EventDispatcher;
import com.syderio.ui.event.IEventDispatcher;
import com.syderio.ui.event.IEventListener;

public class AvatarWidget extends ImageView implements IEventDispatcher{
	/**
	 * Created with the widget, so it runs messages on the thread that built the view. Both
	 * callbacks route image updates through it when they cannot set the image directly.
	 */
	private Handler updateHandler = new UpdateHeadHandler();
	public static final String AVATAR_UPDATE_EVENT = "avatar_update";
	private Long userId;
	private EventDispatcher dispatcher = new EventDispatcher(this);

	public AvatarWidget(Context context) {
		super(context);
	}

	public AvatarWidget(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	public AvatarWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		setFocusable(true);	
	}

	/**
	 * Synchronized with the callbacks so userId cannot change in the middle of their checks. The
	 * placeholder is set first, so the old user's picture is gone while the new one loads. Passing
	 * null leaves the placeholder up and makes every later result fail the id match.
	 */
	public synchronized void setAvatarId(Long userId){		
		this.userId = userId;
		setImageResource(R.drawable.person);
		if(userId!=null){
			setTag(userId);
			HoldemServerApi.getInstance().loadUserHeadImage(userId, this);
		}
	}
	
	public void refresh(){
		if(userId!=null){
			setTag(userId);
			HoldemServerApi.getInstance().loadUserHeadImage(userId, this);
		}
	}
		
    public class LoadHeadCallback2 implements QAsyncHandler<Bitmap>{
    	@Override
    	public void onCompleted(int statusCode, final Bitmap content, final Object cookie) {
    		synchronized (AvatarWidget.this) {
				if(statusCode!=200){
					onThrowable(null, cookie);
					return;
				}
				if(userId==null || ((Long)cookie).longValue()!=userId.longValue()){
					onThrowable(null, cookie);
					return;
				}
			}
    		// Re-checks the id inside a fresh lock, because userId may have changed between the
    		// two synchronized blocks.
    		try{
				synchronized (AvatarWidget.this) {
					if (userId != null && ((Long) cookie).longValue() == userId.longValue()) {
						AvatarWidget.this.setImageBitmap(content);

					}
				}
    		}catch(Exception e){
    			// retry on the handler's thread
    			updateHandler.post(new Runnable() {
					
					@Override
					public void run() {
						synchronized (AvatarWidget.this) {
							if (userId != null && ((Long) cookie).longValue() == userId.longValue()) {
								AvatarWidget.this.setImageBitmap(content);

							}
						}						
					}
				});
    		}
    	}
    	@Override
    	public void onThrowable(Throwable t,Object cookie) {
    		Log.e("avatar", t != null ? String.valueOf(t.getLocalizedMessage()) : "load head failed");
    	}
    }
    
	public class LoadHeadCallback implements QAsyncBytesHandler {

		@Override
		public void onCompleted(int statusCode, byte[] content, Object cookie) {
			synchronized (AvatarWidget.this) {
				if (statusCode != 200) {
					return;
				}
				if (userId == null || ((Long) cookie).longValue() != userId.longValue()) {
					return;
				}
				Bundle b = new Bundle();
				b.putByteArray("head", content);
				Message msg = new Message();
				msg.setData(b);
				// The id is narrowed to an int for msg.what. handleMessage compares it against the
				// current userId narrowed the same way, as a second staleness check when the
				// message is delivered.
				msg.what = userId.intValue();
				updateHandler.sendMessage(msg);
			}
		}

		@Override
		public void onThrowable(Throwable t,Object cookie) {
			Log.e("avatar", t.getLocalizedMessage());
		}
	}
	
	private class UpdateHeadHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			synchronized(AvatarWidget.this){
				if(userId!=null && msg.what==userId.intValue()){
				   byte[] data = msg.getData().getByteArray("head");
				   setMaxHeight(getHeight());
				   // decodeByteArray returns null for bytes it cannot decode. In that case
				   // setImageBitmap clears the image without firing the update event.
				   Bitmap bitmap = BitmapFactory.decodeByteArray(data,0,data.length);
				   setImageBitmap(bitmap);
				}
			}
		}
		
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if(bm!=null){
			dispatcher.dispatchEvent(new Event(AVATAR_UPDATE_EVENT));
		}
	}

	@Override
	public String getIdentity() {
		return dispatcher.getIdentity();
	}

	@Override
	public void setIdentity(String identity) {
		dispatcher.setIdentity(identity);
	}

	@Override
	public void addEventListener(String type, IEventListener listener) {
		dispatcher.addEventListener(type, listener);
		
	}

	@Override
	public boolean dispatchEvent(Event eventObj) {
		return dispatcher.dispatchEvent(eventObj);
	}

	@Override
	public boolean hasEventListener(String type) {
		return dispatcher.hasEventListener(type);
	}

	@Override
	public boolean removeEventListener(String type, IEventListener listener) {
		return dispatcher.removeEventListener(type, listener);
	}

	@Override
	public void removeAllListeners() {
		dispatcher.removeAllListeners();
	}
	
}
