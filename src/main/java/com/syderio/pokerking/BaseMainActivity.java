/*
 * Base for logged-in screens: it sends users who are not logged in back to the start screen, prods
 * the socket to reconnect, and hosts shared menu click handlers. It also runs the avatar upload
 * flow. The startPhotoZoom overloads write the picked image to the cache file small.jpg and launch
 * CropImage. onActivityResult chooses a branch by request code, turns each kind of result into a
 * bitmap, compresses it to JPEG, shows the shared progressDialog and calls uploadHead.
 * UploadHeadHandler then dismisses that dialog, reports the outcome and refreshes the avatar.
 */
package com.syderio.pokerking;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.syderio.common.CrashHandler;
import com.syderio.common.PKApplication;
import com.syderio.common.ThumbnailUtils;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.pokerking.api.ConfUtil;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.api.HoldemSocketApi;
import com.syderio.pokerking.slots.BjActivity;
import com.syderio.pokerking.slots.FeelingLuckyActivity;
import com.syderio.pokerking.slots.SlotsActivity;
import com.syderio.pokerking.util.GPSUtil;
import com.syderio.pokerking.util.Utils;
import com.syderio.pokerking.widget.AvatarWidget;
import com.syderio.pokerkingprovip.R;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class BaseMainActivity extends PKActivity{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// After finish() this method still returns normally, so subclasses must check
		// isFinishing() before building their UI, as GetChipsActivity does.
		super.onCreate(savedInstanceState);
		if( !HoldemServerApi.getInstance().getUserData().isLogin()){
			HoldemServerApi.getInstance().gotoStart(this);
			finish();
		}else if( !HoldemSocketApi.getInst().isConnected()){
			//寻重连
			HoldemSocketApi.getInst().netCloseNotify();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Repeats the login check every time the screen returns to the foreground, not just at
		// creation.
		if( !HoldemServerApi.getInstance().getUserData().isLogin()){
			HoldemServerApi.getInstance().gotoStart(this);
			finish();
			return;
		}
	}
	
	/**
	 * Empty hook that UploadHeadHandler calls with a null view after a successful upload, so
	 * overrides must accept null.
	 */
	public void onUserFrameClick(View view) {
	}

	public void onFriendsClick(View view) {
		Utils.startActivity(this, FriendListActivity.class);
		// Protected hook that always finishes here, so opening the friend list closes the current
		// screen unless a subclass overrides it.
		finishIfNotMainMenu();
	}
	
	public void onBackClick(View view) {
		onBackPressed();
	}
	
	public void onOpetionClick(View view) {
		Utils.startActivity(this, MainPreferenceActivity.class);
	}
	
	

	public void onClickGetChips(View view) {
		Utils.startActivity(this, GetChipsActivity.class);
	}
	
	public void onFeelingLucky(View view) {
		// The config flag chooses which screen opens: the slots screen when set, the feeling-lucky
		// screen otherwise.
		if(ConfUtil.isEnabledSlotWithFirends()){
			Utils.startActivity(this, SlotsActivity.class);
		}else{
			Utils.startActivity(this, FeelingLuckyActivity.class);
		}
	}
	
	public void onBlackjack(View view) {
		// When blackjack is disabled, the click does nothing.
		if(ConfUtil.isEnabledBlackjack()){
			Utils.startActivity(this, BjActivity.class);
		}
	}	
	
	protected void finishIfNotMainMenu()
	{
		finish();
	}

	public void onUploadHead(View v)
	{
		Utils.showUploadHead(this);
	}
	
	
	

	/**
	 * onActivityResult and onRequestPermissionsResult dispatch on these values and on the literals
	 * 26336 and 26337, so every code must stay distinct.
	 */
	private static final int REQUESTCODE_CUTTING = 993;
	private static final int REQUEST_CODE_CROP_IMAGE = 994;
	private static final int MY_PERMISSIONS_REQUEST_GPS = 992;
	private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 995;


	public void onInviteFriend(View v)
	{
		Utils.startActivity(this, InviteFriendActivity.class);
	}



	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only the GPS code is handled; a grant refreshes the location, and every other request
		// code falls through with no action.
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_GPS: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					GPSUtil.updateGPS(this, null);

				}
				return;
			}
		}

	}



	/**
	 * 将图片复制到缓存并启动裁剪
	 */
	public void startPhotoZoom(Uri mImageUri) {
		try {
			// Copies the content URI into the cache as small.jpg, in 1024-byte chunks, so that
			// CropImage can be given a plain file path.
			InputStream input = getContentResolver().openInputStream(mImageUri);

			FileOutputStream output = new FileOutputStream(PKApplication.app.getCacheRoot().getAbsolutePath()+"/small.jpg");
			byte[] buf = new byte[1024];
			int len = 0;
			while((len = input.read(buf)) != -1){
				output.write(buf, 0, len);
			}
			output.close();
			input.close();

			Intent intent = new Intent(this, CropImage.class);
			intent.putExtra("image-path", PKApplication.app.getCacheRoot().getAbsolutePath()+"/small.jpg");
			intent.putExtra("scale", true);
			// Aspect 3 by 3 gives a square crop, scaled to 300 by 300; the crop comes back under
			// REQUEST_CODE_CROP_IMAGE.
			intent.putExtra("aspectX", 3);
			intent.putExtra("aspectY", 3);
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
			startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
		} catch (Throwable e) {
			Log.e("PKActivity", "Error while read file", e);
				// Any failure is logged. On API 16 and later, if read-storage permission is
				// missing it is requested, and the user has to start the pick again.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(this,
								new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
								MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
						return;
					}
				}
			}
		}

		/**
		 * 将图片保存到缓存并启动裁剪
		 */
		public void startPhotoZoom(Bitmap myBitmap) {

			try {
				// Overwrites the same small.jpg with the bitmap as JPEG quality 100 and recycles
				// the bitmap, so callers must not use it afterwards; any failure is only logged.
				FileOutputStream output = new FileOutputStream(PKApplication.app.getCacheRoot().getAbsolutePath()+"/small.jpg");
				myBitmap.compress(Bitmap.CompressFormat.JPEG,100,output);
				myBitmap.recycle();
				output.close();

				Intent intent = new Intent(this,
						CropImage.class);
				intent.putExtra("image-path", PKApplication.app.getCacheRoot().getAbsolutePath()+"/small.jpg");
				intent.putExtra("scale", true);
				intent.putExtra("aspectX", 3);
				intent.putExtra("aspectY", 3);
				intent.putExtra("outputX", 300);
				intent.putExtra("outputY", 300);
				startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
			} catch (Exception e) {
				Log.e("PKActivity","Error while creating temp file",e);

			}
		}




		/**
		 * Created lazily on the first result that carries an Intent, and shared by every upload
		 * branch and by UploadHeadHandler.
		 */
		private ProgressDialog progressDialog;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is never checked: a null Intent skips every branch, and otherwise the branch
		// depends only on requestCode and on what the Intent carries.
		if (data != null) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			// Code 26337: a data URI is copied to the cache and cropped; otherwise a "data" bitmap
			// extra is saved and cropped, with any error swallowed.
			if (requestCode == 26337) {
				Uri mImageUri = data.getData();//check can't get data
					if(mImageUri!=null){
						startPhotoZoom(mImageUri);
					}else{
						Bundle data1 = data.getExtras();
						if(data1 != null) {
							try {
								Bitmap myBitmap = (Bitmap) data1.getParcelable("data");
								if(myBitmap!=null){
									startPhotoZoom(myBitmap);
								}
							} catch (Throwable e) {
							}
						}
					}





			}else if(requestCode == REQUESTCODE_CUTTING) {
				// Tries in this order: the "data" bitmap extra; then the MediaStore file path for
				// the URI; then a thumbnail of the raw URI path; and finally the decoded URI
				// stream shrunk with extractThumbnail(src, 320, 96, 2).
				Uri uri = data.getData();
				Bitmap bitmap = null;
				try{

					Bundle ext = data.getExtras();
					if( ext!= null) {
						try {
							bitmap = (Bitmap) ext.getParcelable("data");
						}catch (Throwable e){}
					}
					if(bitmap==null && uri!=null){
						Log.i("PKActivity",uri.toString());
						String realPath = getRealPathFromURI2(uri);
						if( realPath==null){
							bitmap = ThumbnailUtils.createImageThumbnail(uri.getPath(), 1);
							if( bitmap==null){
								Bitmap src = getBitmapFromUri(uri);
								if(src!=null){
									bitmap = ThumbnailUtils.extractThumbnail(src,320,96,2);
								}
							}
						}else{
							bitmap = ThumbnailUtils.createImageThumbnail(realPath, 1);
						}
					}
					// Every upload branch ends the same way: the bitmap is compressed to JPEG
					// quality 80 in memory, recycled once its bytes are copied, and then the
					// dialog is shown before uploadHead starts.
					if( bitmap!=null ) {
						ByteArrayOutputStream bao = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bao);
						bitmap.recycle();
						progressDialog.show();
						HoldemServerApi.getInstance().uploadHead(bao.toByteArray(),new UploadHeadHandler());
					}
				}catch(Exception e){
					Log.e("PKActivity",e.getLocalizedMessage(),e);
				}

			}
			else if (requestCode == 26336) {
				// Code 26336: with no URI, the "data" extra is shrunk with extractThumbnail(src,
				// 96, 96, 2) and the source recycled, and the method returns early if there are no
				// extras. With a URI, a thumbnail is made from its path.
				Uri mImageUri = data.getData();//check can't get data
				Bitmap myBitmap =  null;
				if(mImageUri == null) {
					Bundle data1 = data.getExtras();
					if(data1 == null) return;
					Bitmap src = (Bitmap) data1.get("data");
					if(src != null){
						myBitmap = ThumbnailUtils.extractThumbnail(src,96,96,2);
						src.recycle();
					}
				}else{
					myBitmap = ThumbnailUtils.createImageThumbnail(mImageUri.getPath(), 1);
				}
				// This second lookup runs only when a URI exists and the first thumbnail attempt
				// gave null.
				if(myBitmap==null && mImageUri != null){
					String realPath = getRealPathFromURI2(mImageUri);
					if( realPath==null){
						myBitmap = ThumbnailUtils.createImageThumbnail(mImageUri.getPath(), 1);
					}else{
						myBitmap = ThumbnailUtils.createImageThumbnail(realPath, 1);
					}
				}
				if( myBitmap!=null ) {
					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					myBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bao);
					myBitmap.recycle();
					progressDialog.show();
					HoldemServerApi.getInstance().uploadHead(bao.toByteArray(),new UploadHeadHandler());
				}
			}else if( requestCode==REQUEST_CODE_CROP_IMAGE) {
				// The "image-path" extra only has to be non-null; the bitmap is always read from
				// the fixed cache file small.jpg.
				String path = data.getStringExtra("image-path");
				if (path != null) {
					try {
						Bitmap bitmap = null;
						try {
							bitmap = ThumbnailUtils.createImageThumbnail(PKApplication.app.getCacheRoot().getAbsolutePath()+"/small.jpg", 1);

						}
						catch (Throwable e){
							// If the thumbnail helper throws, the method logs the error and
							// decodes small.jpg in full instead; a null bitmap then makes compress
							// throw, which the outer catch logs.
							CrashHandler.getInstance().logException(e);
							bitmap = BitmapFactory.decodeFile(PKApplication.app.getCacheRoot().getAbsolutePath()+"/small.jpg");
						}

						ByteArrayOutputStream bao = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bao);
						bitmap.recycle();
						progressDialog.show();
						HoldemServerApi.getInstance().uploadHead(bao.toByteArray(),  new UploadHeadHandler());
					} catch (Throwable e) {

						CrashHandler.getInstance().logException(e);
					}
				}
			} else if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
				// Restarts the upload flow through Utils.showUploadHead.
				Utils.showUploadHead(this);
			}
		}
	}

	/**
	 * Opens the URI read-only, decodes the whole image from the descriptor and closes it; an open
	 * failure propagates as an IOException to the caller's catch.
	 */
	private Bitmap getBitmapFromUri(Uri uri) throws IOException {
		ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
		FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
		Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
		parcelFileDescriptor.close();
		return image;
	}

	/**
	 * Returns the DATA column of the first row read as an int, or -1 when the query gives no
	 * cursor or no rows.
	 */
	public int getRealPathFromURI(Uri contentUri) {
		int res = -1;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		if( cursor != null ) {
			if (cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				res = cursor.getInt(column_index);
			}
			cursor.close();
		}
		return res;
	}

	/**
	 * Returns the DATA column of the first row as a string, or null when there is no cursor or no
	 * rows; the callers then fall back to the URI's own path.
	 */
	public String getRealPathFromURI2(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		if( cursor != null ) {
			if (cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				res = cursor.getString(column_index);
			}
			cursor.close();
		}
		return res;
	}


	/**
	 * An upload counts as a success only when the HTTP status is 200 and the JSON "result" equals
	 * 1; every other case goes to onThrowable with a null Throwable. UI work is posted through
	 * Utils.post.
	 */
	private class UploadHeadHandler implements  QAsyncStringHandler{
		@Override
		public void onCompleted(int statusCode, String content,
				Object cookie) {
			if (statusCode != HttpURLConnection.HTTP_OK)
				onThrowable(null,cookie);
			else{
				JSONObject jo = JSONObject.parseObject(content);
				// A missing "result" key reads as 0 and is treated as a failure.
				int result = jo.getIntValue("result");
				if (result != 1)
					onThrowable(null,cookie);
				else{
					Utils.post(new Runnable() {

						@Override
						public void run() {
							progressDialog.dismiss();
						}
					});
					Utils.post(new Runnable() {

						@Override
						public void run() {
							progressDialog.dismiss();

							Toast.makeText(BaseMainActivity.this,R.string.upload_success,Toast.LENGTH_LONG).show();

							// The avatar URL is the head-image server plus the user id. Its cached
							// copy is cleared before my_user_head is refreshed, so the old image
							// is not reused.
							String url = HoldemServerApi.getInstance()
									.getUserData().getHeadImageServer()+HoldemServerApi.getInstance()
									.getUserData().getUserId();

							HoldemApplication.app.getImageManager().clearCache(url);
							View avatar2 = findViewById(R.id.my_user_head);
							if( avatar2!=null){
								((AvatarWidget)avatar2).refresh();
							}
							onUserFrameClick(null);
	
						}
					});
				}
		}}


		@Override
		public void onThrowable(Throwable t, Object cookie) {
			Utils.post(new Runnable() {

				@Override
				public void run() {
					progressDialog.dismiss();
					Toast.makeText(BaseMainActivity.this,R.string.upload_failed,Toast.LENGTH_LONG).show();
				}
			});			
		}
		
	}	
	
}
