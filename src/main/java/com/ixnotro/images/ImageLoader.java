/*
 * Returns a bitmap for a URL. It checks a process-wide memory map first, then a file in the app
 * cache directory named after the URL's hashCode, and downloads only when both miss. A download is
 * written to that file before it is decoded, so later calls decode the file instead of fetching
 * again. Only non-null bitmaps enter the memory map.
 */
package com.ixnotro.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads bitmaps from URLs, kept in a memory cache and a file cache in the cache dir, so each URL
 * is fetched once.
 */
public class ImageLoader {
	/**
	 * The map is static, so every ImageLoader shares it. It is synchronized because getBitmap runs
	 * on background threads. Entries are never removed.
	 */
	private static final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = context.getCacheDir();
	}

	/**
	 * Blocks while the image is fetched. Null when it can't be had.
	 */
	public Bitmap getBitmap(String url) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		// The file name is the URL's hashCode in decimal, which can be negative. If the file
		// exists, the network step is skipped.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		InputStream is = null;
		OutputStream os = null;
		try {
			if (!file.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				is = conn.getInputStream();
				os = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int size;
				while ((size = is.read(buffer)) != -1) {
					os.write(buffer, 0, size);
				}
				os.close();
				is.close();
			}
			// decodeFile gives null when the file is not a decodable image. That null is returned
			// and is not put in the memory map.
			bitmap = BitmapFactory.decodeFile(file.getPath());
		} catch (IOException e) {
			try {
				if (os != null) os.close();
			} catch (IOException closeError) {}
			try {
				if (is != null) is.close();
			} catch (IOException closeError) {}
			// Deleting the partial download lets the next call fetch again instead of decoding a
			// truncated file. An HTTP error such as 404 reaches this path because getInputStream
			// throws IOException.
			file.delete();
			Log.e("ImageLoader", "no image at " + url);
		}
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}
}
