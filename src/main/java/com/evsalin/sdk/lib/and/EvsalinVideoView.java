/*
 * Plays an ad's video in a SurfaceView through a CachedMediaPlayer and acts as the
 * MediaPlayerControl and EvsalinAdRenderer for it. The constructor chooses a source: with
 * cacheFirst it uses an existing cache file at once or calls downloadVideo, and setDownloadstatus
 * holds the matching setup once a download result is known; otherwise loadVideoFile plays the
 * cache file or streams the URL. Every success path does the same steps: register the player
 * listeners, add surface, label, play controls and spinner, hand the view to adView.vAddView,
 * start the polling thread and call notifyListenerAdReady. Playback begins only after
 * surfaceCreated sets the display and calls prepareAsync and onPrepared starts the player.
 * vEvsalinCleanup releases and nulls the player, after which the getters fall back to 0 or false
 * through their catch blocks.
 */
package com.evsalin.sdk.lib.and;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

/**
 * Plays a video ad. The video is taken from the local cache when it is
 * already there; otherwise it is downloaded first or streamed. Playback
 * events such as pause, resume and complete are reported.
 */
public class EvsalinVideoView extends RelativeLayout implements
MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, MediaPlayerControl,
EvsalinAdRenderer {

	private static String TAG = "EvsalinVideoView";
	/**
	 * Null after vEvsalinCleanup; the MediaPlayerControl getters catch the resulting exceptions
	 * and return 0 or false.
	 */
	CachedMediaPlayer mediaPlayer;
	EvsalinAd ad;
	EvsalinView adView;
	private SurfaceView surfaceView;
	boolean started = false;
	/**
	 * Set by pause and not reset anywhere in this class, so every start after the first pause
	 * posts "resume".
	 */
	boolean wasPaused = false;
	boolean videoReady = false;
	boolean videoPlaying = false;
	/**
	 * Gates the "complete" event in onCompletion; the constructor sets it to false.
	 */
	boolean notifyEvents = false;
	boolean completed = false;
	double sizeRatio = 0;
	private TextView infoLabel = null;
	private String infoText = "Click on video to know more";
	private int defaultWidth = 480;
	private int defaultHeight = 320;
	ImageView playIcon = null;
	RelativeLayout playControls = null;
	/**
	 * Video size from onVideoSizeChanged; stays 0 until then, and onMeasure resizes the surface
	 * only when both values are positive.
	 */
	int videoWidth = 0;
	int videoHeight = 0;
	private Context context;
	private RelativeLayout.LayoutParams fullParams;
	private RelativeLayout.LayoutParams surfaceParams;
	private RelativeLayout.LayoutParams infoParams;
	private RelativeLayout.LayoutParams progressParams;
	/**
	 * Supplied by the caller; onPrepared sends it an empty message with code 0 when it is
	 * non-null.
	 */
	private Handler handler;
	private ProgressBar loadingBar;

	/**
	 * Any exception while choosing or setting the source is logged and reported through
	 * adView.notifyListenerNoAd.
	 */
	public EvsalinVideoView(Context context, EvsalinAd ad, Handler handler,
			Callback callback, EvsalinView adView) {
		super(context);

		this.context = context;
		this.ad = ad;
		this.adView = adView;
		this.handler = handler;

		this.wasPaused = false;
		this.videoPlaying = false;
		this.notifyEvents = false;

		fullParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		surfaceParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		RelativeLayout rellay = new RelativeLayout(context);
		rellay.setBackgroundColor(Color.BLACK);
		rellay.setLayoutParams(fullParams);

		this.addView(rellay);

		surfaceParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		progressParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		infoLabel = new TextView(this.context);
		infoLabel.setGravity(Gravity.CENTER_HORIZONTAL);
		infoLabel.setPadding(0, dpToPx(4), 0, dpToPx(4));
		infoLabel.setBackgroundColor(Color.parseColor("#9c000000"));
		infoLabel.setTextColor(Color.parseColor("#F7FE2E"));
		infoLabel.setText(infoText);
		// The text size is converted from 9 dp and passed as raw pixels, so it scales with screen
		// density but not with the user's font-size setting.
		infoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(9));

		surfaceView = new SurfaceView(this.context);

		surfaceView.setOnClickListener(new SurfaceClickListener(this));

		surfaceView.setLayoutParams(surfaceParams);

		infoParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		infoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		infoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		infoParams.setMargins(0, dpToPx(4), 0, 0);

		infoLabel.setLayoutParams(infoParams);

		this.setLayoutParams(fullParams);

		EvsalinUtil.logMessage(TAG, Log.DEBUG, "showVideo()");

		// The surface is added to the layout only after a data source is set, so prepareAsync in
		// surfaceCreated always comes after setDataSource.
		surfaceView.getHolder().addCallback(this);

		mediaPlayer = new CachedMediaPlayer(context, null, null, null, null,
				true);

		try {

			if (this.ad.cacheFirst) {				
				File f = MediaCacheManager.getInstance(this.context).getCacheFile(this.ad.getBannerUrl());
				// With the file already cached, setup finishes inside the constructor; otherwise
				// the download is started with this view and f.
				if(f != null && f.exists()){
					
					mediaPlayer.setDataSource(f.getAbsolutePath());						

					mediaPlayer.setOnPreparedListener(this);
					mediaPlayer
					.setOnCompletionListener(this);
					mediaPlayer
					.setOnVideoSizeChangedListener(this);
					
					loadingBar = new ProgressBar(this.context, null,
							android.R.attr.progressBarStyleSmall);
					
					loadingBar.setLayoutParams(progressParams);
					loadingBar.setVisibility(View.VISIBLE);

					this.addView(surfaceView);
					this.addView(infoLabel);
					this.buildPlayControls();
					// Added last so the spinner sits on top of the surface until onPrepared hides
					// it.
					this.addView(loadingBar);

					adView.vAddView(this);

					this.startPolling();

					adView.notifyListenerAdReady();
				}
				else{
					mediaPlayer.downloadVideo(this, this.ad.getBannerUrl(), f);
				}
			}
			else{
				this.loadVideoFile();				
			}
		} catch (Exception e) {
			EvsalinUtil.logMessage(TAG, Log.ERROR,
					"Create, error:" + e.toString());
			adView.notifyListenerNoAd();
		}
	}

	private int dpToPx(float appDp) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return Math.round(appDp * metrics.density);
	}

	/**
	 * Each event is reported on a new thread so the caller is not blocked; a failure to start the
	 * thread is ignored.
	 */
	private void postEvent(String eventType) {
		try {
			new Thread(new EventReporterTask(this, eventType)).start();
		} catch (Exception ex) {

		}
	}

	/**
	 * Shows or hides the overlay and its icon together; before buildPlayControls both are null and
	 * the exception is only printed.
	 */
	private void setControlsVisible(boolean visible) {
		try {
			if (visible) {
				playControls.setVisibility(View.VISIBLE);
				playIcon.setVisibility(View.VISIBLE);
			} else {
				playControls.setVisibility(View.GONE);
				playIcon.setVisibility(View.GONE);
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * Uses the cache file through its file descriptor when it exists; otherwise it streams from
	 * the URL, and with cacheWhileStreaming it also downloads into f in the background. A null
	 * cache file throws and ends in notifyListenerNoAd.
	 */
	private void loadVideoFile() {
		try {
			File f = MediaCacheManager.getInstance(context).getCacheFile(
					ad.getBannerUrl());
			if (f.exists()) {

				FileInputStream ins = new FileInputStream(f);
				try {
					mediaPlayer.setDataSource(ins.getFD());
				} finally {
					// The stream is closed whether or not setDataSource throws.
					ins.close();
				}

			} else {
				mediaPlayer.setDataSource(ad.getBannerUrl());

				if (ad.cacheWhileStreaming) {
					mediaPlayer.downloadInBackground(ad.getBannerUrl(), f,
							ad.cacheWhileStreaming);
				}
			}

			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);

			loadingBar = new ProgressBar(this.context, null,
					android.R.attr.progressBarStyleSmall);
			loadingBar.setLayoutParams(progressParams);
			loadingBar.setVisibility(View.VISIBLE);

			this.addView(surfaceView);
			this.addView(infoLabel);
			this.buildPlayControls();
			this.addView(loadingBar);

			adView.vAddView(this);

			this.startPolling();

			adView.notifyListenerAdReady();

		} catch (Exception e) {
			e.printStackTrace();
			EvsalinUtil.logMessage(TAG, Log.ERROR,
					"Create, error:" + e.toString());
			adView.notifyListenerNoAd();
		}
	}

	/**
	 * Runs a PollingTask for this view on its own thread; a failure to start is ignored.
	 */
	private void startPolling() {
		try {
			new Thread(new PollingTask(this)).start();
		} catch (Exception ex) {

		}
	}

	/**
	 * Builds a centered, translucent panel holding the pause/play icon; both start hidden and
	 * setControlsVisible shows them when playback pauses or completes.
	 */
	@SuppressLint("NewApi")
	private void buildPlayControls() {
		playIcon = new ImageView(this.getContext());
		playIcon.setOnClickListener(new PlayButtonClickListener(this));
		playIcon.setImageResource(android.R.drawable.ic_media_pause);

		playControls = new RelativeLayout(this.context);
		playControls.setPadding(dpToPx(10), dpToPx(10), dpToPx(10),
				dpToPx(10));
		playControls.setBackgroundColor(Color.parseColor("#9c000000"));

		RelativeLayout.LayoutParams playCparams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		playCparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		playCparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		playControls.setLayoutParams(playCparams);

		playControls.addView(playIcon);

		playIcon.setVisibility(View.GONE);
		playControls.setVisibility(View.GONE);

		this.addView(playControls);
	}

	/**
	 * Unlike pause() and start(), this toggle posts no pause or resume event; it shows the overlay
	 * while paused and hides it while playing.
	 */
	final void togglePlayback() {
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					setControlsVisible(true);
				} else {
					mediaPlayer.start();
					setControlsVisible(false);
				}
				updatePlayButton();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Formats to at most two decimal places and parses the result back, e.g. 3.14159 becomes
	 * "3.14" and then 3.14.
	 */
	double roundTwoDecimals(double d) {
		DecimalFormat twoDForm = new DecimalFormat("###.##");
		return Double.valueOf(twoDForm.format(d));
	}

	@Override
	public void start() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}

		// Runs even without a player, so a start after a pause still posts "resume".
		if (wasPaused) {
			postEvent("resume");
		}
	}

	@Override
	public void seekTo(int position) {
		mediaPlayer.seekTo(position);

	}

	@Override
	public void pause() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
		// Marks and reports the pause even when the player is null.
		wasPaused = true;
		postEvent("pause");
	}

	@Override
	public int getDuration() {
		int ret = 0;
		try {
			ret = mediaPlayer.getDuration();
		} catch (Exception ex) {

		}
		return ret;
	}

	@Override
	public int getCurrentPosition() {
		int ret = 0;
		try {
			ret = mediaPlayer.getCurrentPosition();
		} catch (Exception ex) {

		}
		return ret;
	}

	@Override
	public boolean isPlaying() {
		boolean ret = false;
		try {
			ret = mediaPlayer.isPlaying();
		} catch (Exception ex) {

		}
		return ret;
	}

	/**
	 * Fixed answers for the controller: no buffering reported, every action allowed, never full
	 * screen, and toggling full screen does nothing.
	 */
	@Override
	public int getBufferPercentage() {

		return 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public boolean isFullScreen() {
		return false;
	}

	@Override
	public void toggleFullScreen() {

	}

	public void onVideoReset() {

	}

	/**
	 * Pause icon while playing, play icon otherwise; exceptions such as a released player or
	 * missing icon are printed.
	 */
	public void updatePlayButton() {
		try {
			if (mediaPlayer.isPlaying()) {
				playIcon.setImageResource(android.R.drawable.ic_media_pause);
			} else {
				playIcon.setImageResource(android.R.drawable.ic_media_play);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onAdmBackPressed() {

	}

	@Override
	public void onAdmCreate() {

	}

	@Override
	public void onAdmDestroy() {
		this.vEvsalinCleanup();
	}

	/**
	 * Pauses only if playing and, unlike pause(), posts no event and leaves wasPaused unchanged.
	 */
	@Override
	public void onAdmPause() {
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				setControlsVisible(true);
				updatePlayButton();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onAdmResume() {

	}

	@Override
	public void onAdmStart() {

	}

	@Override
	public void onAdmStop() {

	}

	/**
	 * Marks completion, posts "complete" only when notifyEvents is set, shows the play overlay,
	 * and closes the ad view when the ad asks for auto-close.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		EvsalinUtil.logMessage(TAG, Log.INFO, "onCompletion");
		this.completed = true;
		if (notifyEvents) {
			postEvent("complete");
		}
		updatePlayButton();
		setControlsVisible(true);

		if (this.ad.isVideo_autoclose()) {
			adView.vCloseView();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.YELLOW);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		EvsalinUtil.logMessage(TAG, Log.ERROR, "onError");
		return false;
	}

	/**
	 * Fits the surface inside the measured box at the video's aspect ratio, e.g. a 1080×1920 box
	 * with 640×360 video gives ratios 1.6875 and 5.33, so the width stays 1080 and the height
	 * becomes 1080 / 1.778 = 607.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		if (videoWidth > 0 && videoHeight > 0) {

			float widthRatio = (float) width / videoWidth;
			float heightRatio = (float) height / videoHeight;

			if (surfaceView != null) {

				int sWidth = surfaceView.getWidth();
				int sHeight = surfaceView.getHeight();

				float videoAspectRatio = (float) this.videoWidth
						/ (float) this.videoHeight;

				ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
				// The larger ratio means height is the binding side, e.g. 1920×1080 for 640×480
				// video gives 3 against 2.25, so the height stays 1080 and the width becomes 1080
				// × 1.333 = 1440.
				if (widthRatio > heightRatio) {
					lp.width = (int) (((float) height) * videoAspectRatio);
					lp.height = height;
				} else {
					lp.width = width;
					lp.height = (int) (((float) width) / videoAspectRatio);
				}

				surfaceView.setLayoutParams(lp);
			}
		}
		EvsalinUtil
				.logMessage(TAG, Log.INFO, "width :: " + width + "height :: " + height);
		// Called after the surface's params change so the children are measured with the new size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	/**
	 * Hides the spinner, notifies the handler, fits the surface to its current size at the video's
	 * aspect ratio with any sizing error ignored, then starts playback whatever the sizing did.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {

		EvsalinUtil.logMessage(TAG, Log.VERBOSE, "onPrepared");

		loadingBar.setVisibility(View.GONE);

		if (handler != null) {
			handler.sendEmptyMessage(0);
		}

		try {

			int sWidth = surfaceView.getWidth();
			int sHeight = surfaceView.getHeight();

			float videoW = mediaPlayer.getVideoWidth();
			float videoH = mediaPlayer.getVideoHeight();
			float videoProportion = videoW / videoH;

			ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();

			if (sWidth / videoW > sHeight / videoH) {
				lp.width = (int) (((float) sHeight) * videoProportion);
				lp.height = sHeight;
			} else {
				lp.width = sWidth;
				lp.height = (int) (((float) sWidth) / videoProportion);
			}

			surfaceView.setLayoutParams(lp);

		} catch (Exception ex) {

		}
		mediaPlayer.start();
	}

	@Override
	public boolean showinterstitial() {

		return false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * Playback setup waits for the surface: the display is attached before prepareAsync, and any
	 * exception here is ignored.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mediaPlayer.setDisplay(holder);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {

		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * Pause and stop may throw, but the finally block still releases the player and nulls the
	 * field, so later calls hit null checks or catch blocks instead.
	 */
	@Override
	public void vEvsalinCleanup() {
		try {
			this.completed = true;
			if (mediaPlayer != null) {
				mediaPlayer.pause();
				mediaPlayer.stop();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Stores the new size and applies the same fit as onMeasure, using the surface's current width
	 * and height.
	 */
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

		videoWidth=width;
		videoHeight=height;
 
		if (surfaceView != null && videoWidth > 0 && videoHeight > 0) {

			int sWidth = surfaceView.getWidth();
			int sHeight = surfaceView.getHeight();

			float widthRatio = (float) sWidth / videoWidth;
			float heightRatio = (float) sHeight / videoHeight;

			float videoAspectRatio = (float) this.videoWidth / this.videoHeight;

			ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
			if (widthRatio > heightRatio) {
				lp.width = (int) (((float) sHeight) * videoAspectRatio);
				lp.height = sHeight;
			} else {
				lp.width = sWidth;
				lp.height = (int) (((float) sWidth) / videoAspectRatio);
			}

			surfaceView.setLayoutParams(lp);
		}

	}

	/**
	 * A true status plays from filepath with the same setup as the cached path in the constructor;
	 * false falls back to loadVideoFile, which plays the cache file if it exists or streams the
	 * URL.
	 */
	public void setDownloadstatus(boolean status, String filepath) {

		try {

			if (status) {
				mediaPlayer.setDataSource(filepath);
				mediaPlayer.setOnPreparedListener(this);
				mediaPlayer
				.setOnCompletionListener(this);
				mediaPlayer
				.setOnVideoSizeChangedListener(this);

				loadingBar = new ProgressBar(this.context, null,
						android.R.attr.progressBarStyleSmall);
				loadingBar.setLayoutParams(progressParams);
				loadingBar.setVisibility(View.VISIBLE);

				this.addView(surfaceView);
				this.addView(infoLabel);
				this.buildPlayControls();
				this.addView(loadingBar);

				adView.vAddView(this);

				this.startPolling();

				adView.notifyListenerAdReady();
			}
			else{
				this.loadVideoFile();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			adView.notifyListenerNoAd();
		}

	}

}
