/*
 * Slides a translucent bar with a camera icon and label down from above the visible top of the
 * screen and back, and takes a screenshot when the bar is clicked. The capture renders the whole
 * game UI into an off-screen bitmap while the bar is hidden, saves it as a JPEG under DCIM,
 * registers it with the media store and plays a white full-screen flash that fades out. The static
 * CAMERA_TIPS_BAR holds the most recent bar, and the static SnapShoot and saveBitmap act on it, so
 * a bar must exist before they run. When the fade reports FINISHED, the event reaches
 * onReceivingEvent, which hides the flash again.
 */
package com.syderio.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.syderio.pokerengin.R;
import com.syderio.pokerking.util.DataCenter;
import com.syderio.ui.animations.FadeAnimation;
import com.syderio.ui.animations.MoveAnimation;
import com.syderio.ui.event.Event;
import com.syderio.ui.event.IEventListener;
import com.syderio.ui.event.TouchEvent;
import com.syderio.ui.utils.I18NUtil;
import com.syderio.utils.UILog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * 用于展示照相的拍照图标
 */
public class CameraTipsBar extends PkContainer implements IEventListener {
	private PkLabel label;
	private PkBitmap tipImg;
	/**
	 * Hidden position: x equals showX, and y is minus the bar height, so the bar sits just above
	 * the view top.
	 */
	private float startX;
	private float startY;
	/**
	 * Shown position: centred in the visible screen width and aligned with the visible top edge.
	 */
	private float showX;
	private float showY;

	private Paint bgPaint = new Paint();
	/**
	 * Density of the camera bitmap, set by every constructor call; SnapShoot gives it to the
	 * capture canvas so bitmaps are scaled there with this density.
	 */
	public static int DENSITY;

	/**
	 * 保存截图的根目录
	 */
	final public static String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pokerking/screenshot/";
	/**
	 * Most recently built bar, reassigned again in snapShoot; the static capture methods hide it,
	 * show it and start its flash through this field.
	 */
	public static CameraTipsBar CAMERA_TIPS_BAR;

	public CameraTipsBar(GameUi table) {
		super(table);

		tipImg = new PkBitmap(table);
		tipImg.setBitmap("camera",true);
		DENSITY = this.tipImg.getBitmap().getDensity();
		addChild(tipImg);

		Paint textPaint = new Paint();
		textPaint.setColor(0xffffffff);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setFakeBoldText(true);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(16);
		textPaint.setTypeface(PkResouceMng.getTypeface());

		// Must run before the label is built, because it sets this bar's size and the positions
		// that the label width and the moves below read.
		initposition(textPaint);

		// The label gets the bar width minus 1.2 icon widths; the icon is then shifted right past
		// the label and centred vertically.
		label = new PkLabel(table, null, textPaint, rect.width - tipImg.rect.width*1.2f, rect.height, 3);
		label.setText(I18NUtil.s(R.string.gametable_snapshoot));
		addChild(label);

		tipImg.moveBy(label.rect.width, (rect.height - tipImg.rect.height) / 2);

		moveToPoint(showX, showY);

		moveAnimation = new MoveAnimation(table, this);
		moveAnimation.setAnimationTime(200);

		// Full-screen flash layer spanning from the left screen offset to the background width and
		// down to the screen height; it is not added as a child, so doDraw draws it explicitly.
		cameraLightView = new PkSprite(table) {

			@Override
			protected void doDraw(Canvas canvas) {
				RectF rectF = new RectF();
				rectF.left = -gameUi.getScreenHorizontalOffset();
				rectF.top = 0;
				rectF.right = gameUi.getBackgroundWidth();
				rectF.bottom = gameUi.getScreenHeight();
				canvas.drawRoundRect(rectF, 0, 0, paint);

			}
		};

		cameraLightView.getPaint().setColor(0xffffffff);
		cameraLightView.setVisible(false);

		// The flash fades over 1000 ms from 0.9 to 0, and its FINISHED event comes back to
		// onReceivingEvent.
		fadeAnimation = new FadeAnimation(table, new PkSprite[] { cameraLightView });
		fadeAnimation.setAnimationTime(1000);
		fadeAnimation.setFade(0.9f, 0);
		fadeAnimation.addEventListener("FINISHED", this);

		setClickable(true);
		addEventListener("CLICK", this);

		// Parks the bar at its hidden start point; show() animates it down from here.
		moveToPoint(startX, startY);
		CAMERA_TIPS_BAR = this;
	}

	@Override
	public void dispose() {
		super.dispose();
		// The flash layer was never passed to addChild, so it is disposed here separately.
		cameraLightView.dispose();
	}

	/*
	 * 根据屏幕分辨率确定照像机图标的内容尺寸及位置
	 */
	private void initposition(Paint textPaint) {
		// Screen metrics are converted to view coordinates before the bar is sized.
		float screenWidth = gameUi.makeViewX(gameUi.getScreenWidth());
		float screenOffsetX = gameUi.makeViewX(gameUi.getScreenHorizontalOffset());
		float screenOffsetY = gameUi.makeViewY(gameUi.getScreenVerticalOffset());

		// Defaults are half the screen width and 1.2 icon heights; each resolution class below may
		// narrow the width, grow the text or raise the height, e.g. a screenWidth of 800 at
		// X_LARGE gives a width of 240.
		float width = screenWidth * 0.5f;
		float height = tipImg.rect.height * 1.2f;

		PkResouceMng.ScreenResolution sc = PkResouceMng.getInst().getScreenRes();

		switch (sc) {
			case SMALL:
				textPaint.setTextSize(14);
				width = screenWidth * 0.5f;
				break;
			case MEDIUM:
				textPaint.setTextSize(16);
				width = screenWidth * 0.5f;
				break;
			case LARGE:
				width = screenWidth * 0.4f;
				break;
			case X_LARGE:
				textPaint.setTextSize(21);
				width = screenWidth * 0.3f;
				break;
			case XX_LARGE:
				textPaint.setTextSize(26);
				height = tipImg.rect.height * 1.8f;
				width = screenWidth * 0.3f;
				break;
			case XXX_LARGE:
				textPaint.setTextSize(36);
				height = tipImg.rect.height * 1.8f;
				width = screenWidth * 0.3f;
				break;
		}

		setSize(width, height);

		startY = -rect.height;

		// A negative horizontal offset shifts the centred x right by its size, e.g. screenWidth
		// 800, width 400 and offset -40 give showX = 40 + 200 = 240.
		if (screenOffsetX < 0) {
			showX = -screenOffsetX + (screenWidth - rect.width) / 2;
			startX = showX;
			showY = -screenOffsetY;
		} else {
			showX = (screenWidth - rect.width) / 2;
			startX = showX;
			showY = -screenOffsetY;
		}
	}

	private MoveAnimation moveAnimation;
	private FadeAnimation fadeAnimation;

	/*
	 * 显示
	 */
	public void show() {
		// Slides in only when the snap button is enabled and external storage is mounted;
		// otherwise nothing happens.
		if(DataCenter.show_snap_button){
			boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if(sdCardExist){
				moveAnimation.setStartingPosition(startX, startY);
				moveAnimation.setDestination(showX, showY);
				moveAnimation.play();
			}
		}
	}

	/*
	 * 是否正在展示中
	 */
	public boolean isShowing() {
		// True only when y exactly equals showY, so it is false while the bar is still sliding.
		return rect.y == showY;
	}

	/*
	 * 隐藏
	 */
	public void hide() {
		// Without mounted storage the bar stays where it is.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdCardExist){
			moveAnimation.setStartingPosition(showX, showY);
			moveAnimation.setDestination(startX, startY);
			moveAnimation.play();
		}
	}

	@Override
	public boolean onReceivingEvent(Event e) {
		boolean handled = true;
		
		if ("CLICK".equals(e.getType())) {
			// Hidden around the capture so it is not drawn into the image; the exception is logged
			// so the bar is made visible again.
			setVisible(false);
			try {
				snapShoot();
			} catch (Exception ex) {
				Log.e("CameraTipsBar", ex.getLocalizedMessage(), ex);
			}
			setVisible(true);	
		} else {
			// Any other event, such as the fade's FINISHED, hides the flash and is reported as not
			// handled.
			cameraLightView.setVisible(false);
			handled = false;
		}

		return handled;
	}

	@Override
	protected void doDraw(Canvas canvas) {
		// The flash is drawn first and regardless of this bar's visibility, so it still shows
		// while the bar is hidden.
		cameraLightView.onDraw(canvas);
		
		if (!this.isVisible)
			return;
		
		//绘制容器背景
		RectF rectF = new RectF();
		rectF.left = rect.x;
		rectF.top = rect.y;
		rectF.right = rect.getRight();
		rectF.bottom = rect.getBottom();

		// Translucent black fill behind the icon and label.
		bgPaint.setColor(0x88000000);
		canvas.drawRoundRect(rectF, 0, 0, bgPaint);

		super.doDraw(canvas);
	}

	@Override
	public boolean onTouch(TouchEvent e) {
		boolean ret = super.onTouch(e);
		return ret;
	}

	private PkSprite cameraLightView;

	/*
	 * 实现截屏操作 1.保存的图片尺寸与实际屏幕尺寸一致 2.保存的是所有在游戏界面的内容和按钮及游戏内动画效果
	 */
	private void snapShoot() {
		// 如果版本大于等于6.0，动态获取/sd卡读写权限
		CAMERA_TIPS_BAR = this;
		// The static field is pointed at this bar first, so the capture hides and flashes this
		// instance.
		TrySnapShoot(gameUi);
	}

	/**
	 * 如果版本大于等于6.0，动态获取/sd卡读写权限
	 */
	public static void TrySnapShoot(GameUi gameUi) {
		// On API 23 and above without write permission, the system permission dialog is requested
		// with request code 998 and nothing is captured in this call.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			String[] PERMISSIONS_STORAGE = {
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
			if (ActivityCompat.checkSelfPermission(gameUi.activity,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				// 没有写的权限，去申请写的权限，会弹出对话框
				ActivityCompat.requestPermissions(gameUi.activity, PERMISSIONS_STORAGE, 998);
				return;
			}
		}
		try {
			SnapShoot(gameUi);
		} catch (Throwable e) {
			UILog.e(e);
		}
	}

	public static void SnapShoot(GameUi gameUi) {
		CAMERA_TIPS_BAR.setVisible(false);
		// The bitmap matches the surface view size, and gameUi.onDraw paints the whole UI into it,
		// including buttons and running animations, but not the hidden bar.
		Bitmap screenBitmap = Bitmap.createBitmap(gameUi.surfaceView.getWidth(), gameUi.surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas screenCanvas = new Canvas(screenBitmap);
		screenCanvas.setDensity(DENSITY);
		gameUi.onDraw(screenCanvas);
		CAMERA_TIPS_BAR.setVisible(true);
		// An immutable copy is saved; both bitmaps are recycled in finally, so neither can be used
		// once this method returns.
		Bitmap copy = screenBitmap.copy(screenBitmap.getConfig(), false);

		// The file name is PK_ plus the local time to the second as 14 digits, ending in .JPEG.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			saveBitmap(gameUi.activity, copy, "PK_" + sdf.format(new Date()) + ".JPEG");
		} catch (Throwable e) {
			UILog.e(e);
		}finally{
			copy.recycle();
			screenBitmap.recycle();
		}
	}

	/**
	 * 保存图片到SD卡上
	 */
	public static void saveBitmap(Activity activity, Bitmap screenBitmap, String bitName) {
		// Picks the first existing folder among DCIM/Screenshots and DCIM/Camera, otherwise DCIM
		// itself; no folder is created.
		String pathName = Environment.getExternalStorageDirectory() +
				File.separator + Environment.DIRECTORY_DCIM +
				File.separator + "Screenshots" +
				File.separator;
		File pathFile = new File(pathName);
		if (! pathFile.exists()){
			pathName = Environment.getExternalStorageDirectory() +
					File.separator + Environment.DIRECTORY_DCIM +
					File.separator + "Camera" +
					File.separator;
			pathFile = new File(pathName);
			if (! pathFile.exists()){
				pathName = Environment.getExternalStorageDirectory() +
						File.separator + Environment.DIRECTORY_DCIM +
						File.separator;
			}
		}
		
		String fileName = pathName+bitName;
		File file = new File(fileName);

		// An existing file with the same name is replaced.
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			// JPEG quality 90; the stream is flushed and closed and the image inserted into
			// MediaStore only when compression succeeds.
			if (screenBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				out.flush();
				out.close();
				MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), bitName, null);
			}
		} catch (FileNotFoundException e) {
			UILog.e(e);
		} catch (IOException e) {
			UILog.e(e);
		}

		// The scan broadcast, toast and flash run whatever the outcome of the write.
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
		Toast.makeText(activity, "Screenshot has saved in " + fileName, Toast.LENGTH_LONG).show();
		CAMERA_TIPS_BAR.cameraLightView.setVisible(true);
		CAMERA_TIPS_BAR.fadeAnimation.play();
	}
}
