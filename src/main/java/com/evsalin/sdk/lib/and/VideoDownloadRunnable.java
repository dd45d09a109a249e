package com.evsalin.sdk.lib.and;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a video ad into the media cache, then reports the ad ready to play from the file.
 */
class VideoDownloadRunnable implements Runnable {
	final EvsalinView view;
	private final File file;
	private final String videoUrl;

	VideoDownloadRunnable(EvsalinView view, File file, String videoUrl) {
		this.view = view;
		this.file = file;
		this.videoUrl = videoUrl;
	}

	public void run() {
		boolean done = false;
		File part = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			part = new File(file.getPath() + ".part");
			in = new URL(videoUrl).openStream();
			out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			done = part.renameTo(file);
		} catch (Exception e) {
			EvsalinUtil.logMessage(null, Log.DEBUG, "Video download failed: " + e);
			try {
				if (out != null) out.close();
				if (in != null) in.close();
			} catch (Exception closeEx) {
			}
			if (part != null) part.delete();
		}
		final boolean ready = done;
		view.handler.post(new Runnable() {
			public void run() {
				if (ready && view.currentAd != null) {
					view.currentAd.setVideoBannerUrl(file.getAbsolutePath());
					view.notifyListenerAdReady();
				} else {
					view.notifyListenerNoAd();
				}
			}
		});
	}
}
