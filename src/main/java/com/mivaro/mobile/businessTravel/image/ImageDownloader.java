/*
 * Shared downloader that writes hotel pictures to their cache files and tells waiting code when
 * each one ends. Callers check isDownloading, then either join a running download with addCallback
 * or start one with download. The running map, guarded by the object's lock, holds the callbacks
 * for each URL until finish removes them. finish posts each callback to the main looper whether
 * the download worked or failed.
 */
package com.mivaro.mobile.businessTravel.image;

import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.businessTravel.network.callback.DataCallback;
import com.mivaro.mobile.businessTravel.network.image.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Downloads pictures into the cache folder, one download per URL; when it ends, every callback
 * given for that URL runs on the main thread.
 */
public class ImageDownloader {

	private static final ImageDownloader INSTANCE = new ImageDownloader();

	private final Map<String, List<Runnable>> running = new HashMap<String, List<Runnable>>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static ImageDownloader getInstance() {
		return INSTANCE;
	}

	public synchronized boolean isDownloading(String url) {
		return running.containsKey(url);
	}

	/**
	 * If no download is running for url, the callback is not stored and never runs.
	 */
	public synchronized void addCallback(String url, Runnable callback) {
		List<Runnable> callbacks = running.get(url);
		if (callbacks != null) {
			callbacks.add(callback);
		}
	}

	public synchronized void download(final HotelPicture picture, Runnable callback) {
		List<Runnable> callbacks = new ArrayList<Runnable>();
		callbacks.add(callback);
		// This replaces any list already stored for the URL, so callers check isDownloading first.
		running.put(picture.url, callbacks);
		new ImageRequest(new DataCallback() {
			@Override
			public void onRequestSucceeded(HttpEntity entity, Object... params) {
				File file = picture.getFile();
				// The reply is written to a .part file and renamed only after a full write, so
				// isDownloaded never sees a half-written picture.
				File part = new File(file.getPath() + ".part");
				try {
					OutputStream out = new FileOutputStream(part);
					entity.writeTo(out);
					out.close();
					part.renameTo(file);
				} catch (Exception e) {
					part.delete();
				}
				finish(picture.url);
			}

			@Override
			public void onRequestFailed(int errorCode, String message, Object... params) {
				finish(picture.url);
			}
		}, picture.url).requestSilently();
	}

	private synchronized void finish(String url) {
		List<Runnable> callbacks = running.remove(url);
		if (callbacks != null) {
			for (Runnable callback : callbacks) {
				mainHandler.post(callback);
			}
		}
	}
}
