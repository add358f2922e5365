// Stand-in for simplecropimage's CropImage activity: without asking the user, crops the image at "image-path" to the largest centred area of aspectX:aspectY, scales it to outputX x outputY (upscaling only when "scale" is set), writes it back to that path as JPEG and returns RESULT_OK with "image-path" (RESULT_CANCELED if the image can't be read or written).
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class CropImage extends Activity {
	private static final String IMAGE_PATH = "image-path";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		String path = in.getStringExtra(IMAGE_PATH);
		Bitmap src = path == null ? null : BitmapFactory.decodeFile(path);
		if (src == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		int w = src.getWidth(), h = src.getHeight();
		int ax = in.getIntExtra("aspectX", 0), ay = in.getIntExtra("aspectY", 0);
		if (ax > 0 && ay > 0) {
			if ((long) w * ay > (long) h * ax)
				w = Math.max(1, h * ax / ay);
			else
				h = Math.max(1, w * ay / ax);
		}
		Bitmap out = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
		int ox = in.getIntExtra("outputX", 0), oy = in.getIntExtra("outputY", 0);
		boolean scale = in.getBooleanExtra("scale", true);
		if (ox > 0 && oy > 0 && (ox != w || oy != h) && (scale || (ox < w && oy < h)))
			out = Bitmap.createScaledBitmap(out, ox, oy, true);
		try {
			OutputStream os = new FileOutputStream(path);
			try {
				out.compress(Bitmap.CompressFormat.JPEG, 90, os);
			} finally {
				os.close();
			}
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
		finish();
	}
}
