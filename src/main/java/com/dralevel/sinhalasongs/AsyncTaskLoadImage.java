package com.dralevel.sinhalasongs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class AsyncTaskLoadImage extends AsyncTask<String, String, Bitmap> {

	private static final String TAG = "AsyncTaskLoadImage";
	private ImageView imageView;

	public AsyncTaskLoadImage(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... args) {
		Bitmap bitmap = null;
		try {
			// Only the first argument is used as the image URL. On an IOException the error is
			// logged and null is returned instead of a bitmap.
			try (InputStream in = (InputStream) new URL(args[0]).getContent()) {
				bitmap = BitmapFactory.decodeStream(in);
			}
		} catch (IOException e) {
			Log.e(TAG, String.valueOf(e));
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// Runs on the UI thread with the background result. A null bitmap from a failed load
		// clears the view's image.
		imageView.setImageBitmap(bitmap);
	}

	// doInBackground methods runs on a worker thread
	// onPostExecute runs on the UI thread, thus can use the result to update the UI

}
