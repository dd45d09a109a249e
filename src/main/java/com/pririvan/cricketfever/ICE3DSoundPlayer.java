package com.pririvan.cricketfever;

import android.media.MediaPlayer;

/**
 * Sound player backed by a MediaPlayer.
 */
public class ICE3DSoundPlayer {
	/**
	 * The media player.
	 */
	protected MediaPlayer mediaPlayer;

	public static class ICE3DSoundPlayerException extends Exception {
		public ICE3DSoundPlayerException(String detailMessage) {
			super(detailMessage);
		}
	}

	/**
	 * Construct a sound from a resource id.
	 * 
	 * Can throw an ICE3DSoundPlayerException in case the MediaPlayer cannot be
	 * created.
	 * 
	 * @param ice3DAndroidFramework
	 * @param resId
	 * @throws ICE3DSoundPlayerException
	 */
	public ICE3DSoundPlayer(ICE3DAndroidFramework ice3DAndroidFramework,
			int resId) throws ICE3DSoundPlayerException {
		// Create the media player with the sound resId
		mediaPlayer = MediaPlayer.create(
				ice3DAndroidFramework.getIceAndroidActivity(), resId);
		// MediaPlayer.create returns null on failure. Throwing here keeps mediaPlayer non-null
		// until release().
		if (mediaPlayer == null) {
			throw new ICE3DSoundPlayerException(
					"could not create MediaPlayer object from resId " + resId);
		}
	}

	/**
	 * Play the sound
	 * 
	 * @return always true
	 */
	public boolean play() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		return true;
	}

	/**
	 * Stop the music
	 * 
	 * @return always true
	 */
	public boolean stop() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			try {
				// A stopped MediaPlayer cannot start again until it is prepared. Preparing here
				// lets the next play() restart from the beginning.
				mediaPlayer.prepare();
			} catch (Exception e) {
				ICE3DLogging.LogThrowable(e);
			}
		}
		return true;
	}

	/**
	 * Pause the music
	 * 
	 * @return always true
	 */
	public boolean pause() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
		return true;
	}

	/**
	 * Resume the music
	 * 
	 * @return always true
	 */
	public boolean resume() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		return true;
	}

	/**
	 * Release the music player and nullify its reference
	 */
	public void release() {
		// Nulled after release, so every later call is a no-op.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void setVolume(float left, float right) {
	}
}
