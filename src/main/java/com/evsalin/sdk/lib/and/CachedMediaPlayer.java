package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A MediaPlayer that also downloads its media into the local cache
 * (MediaCacheManager's folder). A finished video download is handed to the
 * EvsalinVideoView that asked for it.
 */
public class CachedMediaPlayer extends MediaPlayer {

	private static String TAG = "CachedMediaPlayer";
	private TextView statusText;
	ProgressBar progressBar;
	private boolean cacheEnabled;
	private Handler handler = new Handler(Looper.getMainLooper());
	private EvsalinVideoView videoView;
	private File cacheFile;
	private boolean keepDownload;
	File downloadFile;
	int kbRead;
	int totalKb;

	public CachedMediaPlayer(Context context, TextView statusText,
			ImageButton playButton, Button streamButton,
			ProgressBar progressBar, boolean cacheEnabled) {
		super();
		this.statusText = statusText;
		this.progressBar = progressBar;
		this.cacheEnabled = cacheEnabled;
		setOnErrorListener(new AudioErrorListener(this));
	}

	public void downloadVideo(EvsalinVideoView view, String url, File file) {
		this.videoView = view;
		downloadInBackground(url, file, cacheEnabled);
	}

	public void downloadInBackground(final String url, File file, boolean keep) {
		this.cacheFile = file;
		this.keepDownload = keep;
		new Thread(new Runnable() {
			public void run() {
				download(url);
			}
		}).start();
	}

	private void download(String url) {
		InputStream in = null;
		OutputStream out = null;
		try {
			downloadFile = new File(cacheFile.getAbsolutePath() + ".part");
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			totalKb = connection.getContentLength() / 1000;
			in = connection.getInputStream();
			out = new FileOutputStream(downloadFile);
			byte[] buffer = new byte[16384];
			int read;
			int total = 0;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
				total += read;
				kbRead = total / 1000;
				if (progressBar != null) {
					handler.post(new BufferProgressUpdater(this));
				}
			}
			out.close();
			in.close();
			handler.post(new AudioLoadCompleteTask(this));
		} catch (Exception e) {
			EvsalinUtil.logMessage(TAG, Log.ERROR, "Download failed: " + e.toString());
			try {
				if (out != null) out.close();
				if (in != null) in.close();
			} catch (Exception closeEx) {
			}
			if (downloadFile != null) {
				downloadFile.delete();
			}
			if (videoView != null) {
				handler.post(new Runnable() {
					public void run() {
						videoView.setDownloadstatus(false, null);
					}
				});
			}
		}
	}

	void swapContent() {
		if (keepDownload) {
			downloadFile.renameTo(cacheFile);
		}
		if (videoView != null) {
			videoView.setDownloadstatus(cacheFile.exists(), cacheFile.getAbsolutePath());
		}
	}

	void updateStatus(String status) {
		EvsalinUtil.logMessage(TAG, Log.DEBUG, status);
		if (statusText != null) {
			statusText.setText(status);
		}
	}

	void updateProgress() {
		if (getDuration() > 0) {
			progressBar.setProgress((int) ((float) getCurrentPosition() / getDuration() * 100.0F));
		}
		if (isPlaying()) {
			handler.postDelayed(new AudioStartTask(this), 1000);
		}
	}

	@Override
	public void start() {
		super.start();
		if (progressBar != null) {
			handler.post(new AudioStartTask(this));
		}
	}
}
