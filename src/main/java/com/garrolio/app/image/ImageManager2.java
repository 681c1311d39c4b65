/*
 * Starts one thread per request, which downloads and decodes the picture and then posts the bitmap
 * to the view's UI thread. from returns a new, stateless manager on every call, and nothing is
 * cached between requests.
 */
package com.garrolio.app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.view.util.ADLog;

/**
 * Loads pictures off the main thread and sets them on their views.
 */
public class ImageManager2 {

	public static ImageManager2 from(Context context) {
		return new ImageManager2();
	}

	/** Shows DEFAULTIMAGE (when not 0) until the picture at URL has loaded. */
	public void displayImage(final ImageView view, final String url, int defaultImage) {
		if (defaultImage != 0) {
			view.setImageResource(defaultImage);
		}
		new Thread() {
			public void run() {
				try {
					byte[] data = HttpConnectionContent.getBytes(url);
					// decodeByteArray returns null for data it cannot decode, and setting that
					// null bitmap clears the view.
					final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					view.post(new Runnable() {
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// Network and decoding failures are only logged, so the default image (if any)
					// stays.
					ADLog.i("image", url + ": " + e);
				}
			}
		}.start();
	}
}
