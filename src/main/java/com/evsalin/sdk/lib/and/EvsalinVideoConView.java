/*
 * Builds an overlay of playback controls (a pause/play image, a zoom button, a seek bar, and
 * elapsed and total time labels) and drives any MediaPlayerControl from it. setAnchorView stores
 * the parent group and rebuilds the controls through makeControlsView, which ends in bindControls
 * to attach the listener objects and create the time formatter. show then adds this view to the
 * anchor, refreshes progress and icons, and queues messages for the handler, while hide detaches
 * it only when retainOnDetach is false. Key, touch and trackball events all lead back into show,
 * doPauseResume or hide. The listener and handler objects are each built with this view, and the
 * package-visible fields (mediaPlayer, dragging, currentTime, the formatter) are state that can be
 * reached from outside the class.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

public class EvsalinVideoConView extends FrameLayout {

	private static final String TAG = "EvsalinVideoConView";
	/**
	 * Player the controls act on; null until setMediaPlayer, and while it is null the update and
	 * key-handling methods return early or do nothing.
	 */
	MediaPlayerControl mediaPlayer;
	private Context context;
	/**
	 * Group that show adds this view to and hide removes it from; set only by setAnchorView, and
	 * while null both show and hide leave the view tree alone.
	 */
	private ViewGroup anchor;
	public ProgressBar progressBar;
	private TextView endTime;
	TextView currentTime;
	/**
	 * Used by bindControls only while visibility is unlocked: true shows fast-forward and rewind,
	 * false sets them to GONE.
	 */
	private boolean showControls;
	/**
	 * True only when built by the attribute-set constructor; while true, bindControls and
	 * setPrevNextListeners leave every button's visibility as it is.
	 */
	private boolean visibilityLocked;
	/**
	 * While true, updateProgress returns 0 without touching the bar or the labels;
	 * package-visible, so it can be set from outside this class.
	 */
	boolean dragging;
	/**
	 * Delay in milliseconds used by showDefault, key handling and touch events.
	 */
	private static final int DEFAULT_TIMEOUT = 1000;
	/**
	 * Message codes for the handler: show sends MSG_FADE_OUT delayed and MSG_SHOW_PROGRESS at
	 * once, and hide removes pending MSG_SHOW_PROGRESS.
	 */
	static final int MSG_FADE_OUT = 1;
	static final int MSG_SHOW_PROGRESS = 2;

	/**
	 * Set once show has added this view to the anchor, so later show calls don't add it a second
	 * time; cleared by hide only when retainOnDetach is false.
	 */
	boolean showing;
	/**
	 * While true (the default), hide keeps the view attached and leaves showing as it is.
	 */
	public boolean retainOnDetach = true;

	// Root of the controls view
	private View rootView = null;

	public ImageView pauseButton;
	public ImageButton ffwdButton, rewButton, nextButton, prevButton;
	public ImageButton zoomButton;

	// OnClickListeners for the next and previous buttons
	private View.OnClickListener prevListener, nextListener;

	/**
	 * Set by setPrevNextListeners; it stops bindControls from hiding the next and previous buttons
	 * on a later rebuild.
	 */
	private boolean prevNextSet;

	/**
	 * Reusable buffer and formatter for stringForTime; both are created in bindControls, so time
	 * formatting needs the controls to have been built first.
	 */
	StringBuilder mFormatBuilder;

	Formatter mFormatter;

	Handler handler = new ControllerHandler(this);

	private View.OnClickListener pauseListener = new PauseClickListener(this);

	private View.OnClickListener zoomListener = new ZoomClickListener(this);

	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarChangeListener(
			this);

	private View.OnClickListener rewListener = new RewindClickListener(this);

	private View.OnClickListener ffListener = new FastForwardClickListener(
			this);

	/**
	 * Delegates with showControls true, so visibilityLocked stays false and bindControls may
	 * change button visibility.
	 */
	public EvsalinVideoConView(final Context context) {
		this(context, true);
		Log.i(TAG, "EvsalinVideoConView");
	}

	/**
	 * Constructor used for layout inflation; it locks visibility, so bindControls never hides or
	 * shows buttons for views made this way.
	 */
	public EvsalinVideoConView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		showControls = true;
		visibilityLocked = true;
		Log.i(TAG, "EvsalinVideoConView");
	}

	public EvsalinVideoConView(final Context context, final boolean showControls) {
		super(context);
		this.context = context;
		this.showControls = showControls;
		Log.i(TAG, "EvsalinVideoConView");
	}

	/**
	 * Converts density-independent units to pixels, e.g. 8 dp at density 2.0 gives 16 px.
	 */
	private int dpToPx(final float dpi) {
		return Math.round(dpi * getResources().getDisplayMetrics().density);
	}

	/**
	 * Wires whichever controls exist to the listener fields, sets the progress scale and makes a
	 * new formatter; it works on the fields, so it must run after makeControlsView has assigned
	 * them.
	 */
	private void bindControls(View view) {
		if (pauseButton != null) {
			pauseButton.requestFocus();
			pauseButton.setOnClickListener(pauseListener);
		}
		if (zoomButton != null) {
			zoomButton.requestFocus();
			zoomButton.setOnClickListener(zoomListener);
		}

		// Next we assign listeners to the fast forward and rewind buttons

		if (ffwdButton != null) {
			ffwdButton.setOnClickListener(ffListener);
			if (!visibilityLocked) {
				ffwdButton.setVisibility(showControls ? View.VISIBLE
						: View.GONE);
			}
		}

		if (rewButton != null) {
			rewButton.setOnClickListener(rewListener);
			if (!visibilityLocked) {
				rewButton.setVisibility(showControls ? View.VISIBLE : View.GONE);
			}
		}

		// By default these are hidden. They will be enabled when
		// setPrevNextListeners() is called
		if (nextButton != null && !visibilityLocked && !prevNextSet) {
			nextButton.setVisibility(View.GONE);
		}

		if (prevButton != null && !visibilityLocked && !prevNextSet) {
			prevButton.setVisibility(View.GONE);
		}

		if (progressBar != null) {
			if (progressBar instanceof SeekBar) {
				((SeekBar) progressBar).setOnSeekBarChangeListener(seekListener);
			}
			// A max of 1000 is the scale updateProgress writes in: progress is thousandths of the
			// duration, and the buffer percentage times 10 fits the same range.
			progressBar.setMax(1000);
		}
		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
		// Applies any previous and next listeners already stored, enabling each button only if its
		// listener is non-null.
		updatePrevNextListeners();
	}

	/**
	 * Splits milliseconds into h:mm:ss, or mm:ss under an hour; e.g. 3,725,000 ms gives 3725 s, so
	 * 1 hour, 2 minutes, 5 seconds, "1:02:05", while 65,000 ms gives "01:05".
	 */
	final String stringForTime(int timeMs) {
		int totalSeconds = timeMs / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		// The Formatter appends to the shared builder, so it is cleared first or each result would
		// hold the earlier strings too.
		mFormatBuilder.setLength(0);
		return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes,
				seconds).toString() : mFormatter.format("%02d:%02d", minutes,
				seconds).toString();
	}

	/**
	 * Only disables buttons and never enables them; setEnabled relies on this to undo its own
	 * enabling for actions the player does not support.
	 */
	private void disableUnavailableButtons() {
		if (mediaPlayer != null) {
			try {
				if (pauseButton != null && !mediaPlayer.canPause()) {
					pauseButton.setEnabled(false);
				}
				if (rewButton != null && !mediaPlayer.canSeekBackward()) {
					rewButton.setEnabled(false);
				}
				if (ffwdButton != null && !mediaPlayer.canSeekForward()) {
					ffwdButton.setEnabled(false);
				}
			} catch (IncompatibleClassChangeError ex) {
				// We were given an old version of the interface, that doesn't
				// have
				// the canPause/canSeekXYZ methods. This is OK, it just means we
				// assume the media can be paused and seeked, and so we don't
				// disable
				// the buttons.
			}
		}
	}

	/**
	 * Returns the current position in milliseconds, or 0 with nothing updated when there is no
	 * player or the user is dragging; e.g. 30,000 ms of 120,000 ms sets progress to 1000 × 30000 /
	 * 120000 = 250.
	 */
	final int updateProgress() {
		if (mediaPlayer == null || dragging) {
			return 0;
		}
		int position = mediaPlayer.getCurrentPosition();
		int duration = mediaPlayer.getDuration();
		if (progressBar != null) {
			// With a duration of 0 or less the primary progress is left unchanged, but buffering
			// and the time labels are still updated.
			if (duration > 0) {
				// use long to avoid overflow
				long pos = 1000L * position / duration;
				progressBar.setProgress((int) pos);
			}
			int percent = mediaPlayer.getBufferPercentage();
			// Buffer percentage 0–100 times 10 lands in the bar's 0–1000 range.
			progressBar.setSecondaryProgress(percent * 10);
		}

		if (endTime != null)
			endTime.setText(stringForTime(duration));
		if (currentTime != null)
			currentTime.setText(stringForTime(position));
		return position;
	}

	/**
	 * Toggles between pause and start and then swaps the icon; any exception from the player is
	 * printed and swallowed, which also skips the icon update.
	 */
	final void doPauseResume() {
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
				} else {
					mediaPlayer.start();
				}
				updatePausePlay();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Called when the user clicks on the zoom button
	final void toggleZoom() {
		if (mediaPlayer != null) {
			mediaPlayer.toggleFullScreen();
		}
	}

	/**
	 * Passes the stored listeners to the buttons; a null listener leaves its button disabled.
	 */
	private void updatePrevNextListeners() {
		if (nextButton != null) {
			nextButton.setOnClickListener(nextListener);
			nextButton.setEnabled(nextListener != null);
		}

		if (prevButton != null) {
			prevButton.setOnClickListener(prevListener);
			prevButton.setEnabled(prevListener != null);
		}
	}

	/**
	 * Builds a vertical, padded, translucent panel and creates every control widget into the
	 * public fields, then binds them; rootView being set here is what updatePausePlay and
	 * updateFullscreenButton check before doing anything.
	 */
	protected View makeControlsView() {
		// Set the container for the controls
		LinearLayout controls = new LinearLayout(context);
		android.widget.FrameLayout.LayoutParams params = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
		controls.setOrientation(LinearLayout.VERTICAL);
		controls.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
		controls.setLayoutParams(params);
		controls.setBackgroundColor(Color.parseColor("#6c000000"));

		// Create the children inside the container linear layout
		LinearLayout pauseLayout = new LinearLayout(context);
		android.widget.FrameLayout.LayoutParams pauseParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		pauseLayout.setOrientation(LinearLayout.HORIZONTAL);
		pauseLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		pauseLayout.setLayoutParams(pauseParams);

		prevButton = new ImageButton(context);
		prevButton.setImageResource(android.R.drawable.ic_media_previous);

		rewButton = new ImageButton(context);
		rewButton.setImageResource(android.R.drawable.ic_media_rew);

		pauseButton = new ImageView(context);
		pauseButton.setImageResource(android.R.drawable.ic_media_pause);
		pauseLayout.addView(pauseButton);

		ffwdButton = new ImageButton(context);
		ffwdButton.setImageResource(android.R.drawable.ic_media_ff);

		nextButton = new ImageButton(context);
		nextButton.setImageResource(android.R.drawable.ic_media_next);


		controls.addView(pauseLayout);

		LinearLayout progressLayout = new LinearLayout(context);
		android.widget.FrameLayout.LayoutParams progressParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		progressLayout.setOrientation(LinearLayout.HORIZONTAL);
		progressLayout.setLayoutParams(progressParams);
		progressLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		currentTime = new TextView(context);
		currentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		currentTime.setTypeface(null, Typeface.BOLD);
		currentTime.setPadding(4, 4, 4, 0);
		currentTime.setGravity(Gravity.CENTER);

		// Created as a SeekBar, so bindControls attaches the seek listener to it.
		progressBar = new SeekBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		android.widget.FrameLayout.LayoutParams progressBarParams = new LayoutParams(
				200, 22);
		progressBar.setLayoutParams(progressBarParams);

		endTime = new TextView(context);
		endTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		endTime.setTypeface(null, Typeface.BOLD);
		endTime.setPadding(4, 4, 4, 0);
		endTime.setGravity(Gravity.CENTER);

		zoomButton = new ImageButton(context);
		zoomButton.setImageResource(android.R.drawable.ic_menu_zoom);
		android.widget.FrameLayout.LayoutParams zoomParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		zoomParams.setMargins(10, -7, 4, 4);
		zoomButton.setLayoutParams(zoomParams);
		zoomButton.setBackgroundResource(android.R.color.transparent);

		controls.addView(progressLayout);

		rootView = controls;
		bindControls(rootView);
		return rootView;
	}

	/**
	 * Adds the view only on the first call with an anchor, but always refreshes the icons and
	 * queues a progress update; a nonzero timeout cancels any pending fade-out and queues a new
	 * one, so the latest call wins, e.g. show(1000) twice 500 ms apart fades 1500 ms after the
	 * first call.
	 */
	public void show(final int timeoutInMilliseconds) {
		if (!showing && anchor != null) {

			updateProgress();
			if (pauseButton != null) {
				pauseButton.requestFocus();
			}

			disableUnavailableButtons();

			anchor.addView(this, getLayoutParams());

			showing = true;
		}
		updatePausePlay();
		updateFullscreenButton();

		// Setting the progress bar's update
		handler.sendEmptyMessage(MSG_SHOW_PROGRESS);

		Message mesg =      handler.obtainMessage(MSG_FADE_OUT);
		// A timeout of 0 queues no fade-out and leaves any one already pending in place.
		if (timeoutInMilliseconds != 0) {
			handler.removeMessages(MSG_FADE_OUT);
			handler.sendMessageDelayed(mesg, timeoutInMilliseconds);
		}

	}

	public void showDefault() {
		show(DEFAULT_TIMEOUT);
	}

	public boolean isShowing() {
		return showing;
	}

	/**
	 * With retainOnDetach true this returns without any change; otherwise it detaches, drops
	 * pending progress updates, and treats a view that is already removed as a logged warning.
	 */
	public void hide() {
		if (anchor == null)
			return;

		if (!retainOnDetach) {
			try {
				anchor.removeView(this);
				handler.removeMessages(MSG_SHOW_PROGRESS);
			} catch (IllegalArgumentException ex) {
				Log.w("MediaController", "already removed");
			}
			showing = false;
		}
	}

	/**
	 * Returns true (consumed) for every key when no player is set; uniqueDown is true only for the
	 * first ACTION_DOWN without repeats, so held keys don't toggle playback over and over.
	 */
	@Override
	public boolean dispatchKeyEvent(final KeyEvent event) {
		boolean uniqueDown = false;
		if (mediaPlayer != null) {
			final int keyCode = event.getKeyCode();
			if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
				uniqueDown = true;
			} else {
				uniqueDown = false;
			}
			if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
					|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
					|| keyCode == KeyEvent.KEYCODE_SPACE) {
				if (uniqueDown) {
					doPauseResume();
					show(DEFAULT_TIMEOUT);
					if (pauseButton != null) {
						pauseButton.requestFocus();
					}
				}
			} else {
				if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
					if (uniqueDown && !mediaPlayer.isPlaying()) {
						mediaPlayer.start();
						updatePausePlay();
						show(DEFAULT_TIMEOUT);
					}
				} else {
					if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
							|| keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
						if (uniqueDown && mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
							updatePausePlay();
							show(DEFAULT_TIMEOUT);
						}
					} else {
						// Volume keys go straight to the default dispatch without showing the
						// controls.
						if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
								|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
								|| keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
							return super.dispatchKeyEvent(event);
						} else {
							// Back and menu are consumed even when hide leaves the view attached.
							if (keyCode == KeyEvent.KEYCODE_BACK
									|| keyCode == KeyEvent.KEYCODE_MENU) {
								if (uniqueDown) {
									hide();
								}
							} else {
								// Any other key shows the controls and then takes the normal
								// dispatch path.
								show(DEFAULT_TIMEOUT);
								return super.dispatchKeyEvent(event);
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Shows the pause icon while playing and the play icon otherwise, so the icon names the action
	 * a click would take.
	 */
	public void updatePausePlay() {
		if (rootView == null || pauseButton == null || mediaPlayer == null) {
			return;
		}

		if (mediaPlayer.isPlaying()) {
			pauseButton.setImageResource(android.R.drawable.ic_media_pause);
		} else {
			pauseButton.setImageResource(android.R.drawable.ic_media_play);
		}
	}

	/**
	 * Shows the revert icon in full screen and the zoom icon otherwise.
	 */
	public void updateFullscreenButton() {
		if (rootView == null || zoomButton == null || mediaPlayer == null) {
			return;
		}
		if (mediaPlayer.isFullScreen()) {
			zoomButton.setImageResource(android.R.drawable.ic_menu_revert);
		} else {
			zoomButton.setImageResource(android.R.drawable.ic_menu_zoom);
		}
	}

	@Override
	public void onFinishInflate() {
		// Rebinds only if makeControlsView has already run; a freshly inflated view with no built
		// controls is left unbound.
		if (rootView != null) {
			bindControls(rootView);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		show(DEFAULT_TIMEOUT);
		return true;
	}

	@Override
	public boolean onTrackballEvent(final MotionEvent ev) {
		show(DEFAULT_TIMEOUT);
		return false;
	}

	/**
	 * Each call clears this view's children and builds a new set of controls, replacing every
	 * button field; it does not attach to the anchor, which show does.
	 */
	public void setAnchorView(final ViewGroup view) {
		anchor = view;
		final android.widget.FrameLayout.LayoutParams frameParams = new android.widget.FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		removeAllViews();
		final View v = makeControlsView();
		addView(v, frameParams);
	}

	@Override
	public void setEnabled(final boolean enabled) {
		if (pauseButton != null)
			pauseButton.setEnabled(enabled);
		if (ffwdButton != null)
			ffwdButton.setEnabled(enabled);
		if (rewButton != null)
			rewButton.setEnabled(enabled);
		// Next and previous can only be enabled when a listener is stored, and
		// disableUnavailableButtons then turns back off whatever the player cannot do.
		if (nextButton != null)
			nextButton.setEnabled(enabled && nextListener != null);
		if (prevButton != null)
			prevButton.setEnabled(enabled && prevListener != null);
		if (progressBar != null)
			progressBar.setEnabled(enabled);
		disableUnavailableButtons();
		super.setEnabled(enabled);
	}

	/**
	 * Refreshes both icons at once; before the controls exist these calls return without doing
	 * anything.
	 */
	public void setMediaPlayer(final MediaPlayerControl player) {
		mediaPlayer = player;
		updatePausePlay();
		updateFullscreenButton();
	}

	/**
	 * Sets the listeners for the next and previous buttons and makes the
	 * buttons visible unless their visibility is locked.
	 * 
	 * @param next The listener for the "next" button.
	 * @param prev The listener for the "previous" button.
	 */
	public void setPrevNextListeners(final View.OnClickListener next,
			final View.OnClickListener prev) {
		nextListener = next;
		prevListener = prev;
		prevNextSet = true;

		// Before the controls exist the listeners are only stored; a later bindControls applies
		// them and, because prevNextSet is true, doesn't hide the buttons.
		if (rootView != null) {
			updatePrevNextListeners();
			if (nextButton != null && !visibilityLocked) {
				nextButton.setVisibility(View.VISIBLE);
			}
			if (prevButton != null && !visibilityLocked) {
				prevButton.setVisibility(View.VISIBLE);
			}
		}
	}


}
