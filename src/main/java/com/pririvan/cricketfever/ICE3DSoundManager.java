/*
 * Wraps a SoundPool of up to five simultaneous streams on the music stream. Sounds are loaded from
 * raw resources by file name, and for each sound id the stream id of its latest play is kept in
 * streamIds. This lets pause, resume and stop address a sound by its sound id. Both channel
 * volumes start at the device's current music volume as a fraction of its maximum and are applied
 * on each play call. Methods that touch the map are synchronized; the volume setters are not.
 */
package com.pririvan.cricketfever;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ICE3DSoundManager {
	private SoundPool soundPool;

	// sound id -> stream id of its last playback
	private Map<Integer, Integer> streamIds = new HashMap<Integer, Integer>(30);

	private float leftVolume;
	private float rightVolume;

	ICE3DSoundManager(ICE3DAndroidFramework ice3DAndroidFramework) {
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

		AudioManager mgr = (AudioManager) ice3DAndroidFramework
				.getIceAndroidActivity().getSystemService(Context.AUDIO_SERVICE);
		if (mgr != null) {
			// For example, volume 7 of a maximum 15 gives about 0.467 on both channels; if mgr is
			// null both stay 0 until a setter runs.
			float streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC)
					/ (float) mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			leftVolume = streamVolume;
			rightVolume = streamVolume;
		}
	}

	/**
	 * Returns -1 when the name maps to a negative resource id or loading throws; otherwise it
	 * returns the SoundPool sound id.
	 */
	public int load(String filename) {
		int soundId = -1;
		try {
			int resId = RawResources.getId(filename);
			if (resId >= 0)
				soundId = soundPool.load(ICE3DAndroidFramework.getActivity(),
						resId, 1);
		} catch (Exception exception) {
			ICE3DLogging.LogThrowable(exception);
		}

		return soundId;
	}

	/**
	 * Entries are kept, so resumeAll can restart the same streams; the inner try lets one failing
	 * stream not stop the loop.
	 */
	public synchronized void pauseAll() {

		try {
			Set<Map.Entry<Integer, Integer>> entrySet = streamIds.entrySet();
			Iterator<Map.Entry<Integer, Integer>> iter = entrySet.iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, Integer> entry = iter.next();
				Integer streamId = entry.getValue();
				if (streamId != null) {
					try {
						soundPool.pause(streamId);
					} catch (Exception exception) {
						ICE3DLogging.LogThrowable(exception);
					}
				}
			}
		} catch (Exception exception) {
			ICE3DLogging.LogThrowable(exception);
		}
	}

	public synchronized void resumeAll() {
		try {
			Set<Map.Entry<Integer, Integer>> entrySet = streamIds.entrySet();
			Iterator<Map.Entry<Integer, Integer>> iter = entrySet.iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, Integer> entry = iter.next();
				Integer streamId = entry.getValue();
				if (streamId != null) {
					soundPool.resume(streamId);
				}
			}
		} catch (Exception exception) {
			ICE3DLogging.LogThrowable(exception);
		}
	}

	public synchronized boolean pause(int soundId) {
		boolean bReturn = false;
		try {
			int streamId = getStreamId(soundId);
			if (streamId >= 0) {
				soundPool.pause(streamId);
				bReturn = true;
			}
		} catch (Exception exception) {

			ICE3DLogging.LogThrowable(exception);
		}
		return bReturn;
	}

	public synchronized boolean resume(int soundId) {
		boolean bReturn = false;
		try {
			int streamId = getStreamId(soundId);
			if (streamId >= 0) {
				soundPool.resume(streamId);
				bReturn = true;
			}
		} catch (Exception exception) {
			ICE3DLogging.LogThrowable(exception);
		}
		return bReturn;
	}

	/**
	 * Removing the entry makes later pause, resume or stop for this sound return false until it is
	 * played again.
	 */
	public synchronized boolean stop(int soundId) {
		boolean bReturn = false;
		try {
			int streamId = getStreamId(soundId);

			if (streamId != -1) {
				soundPool.stop(streamId);
				streamIds.remove(soundId);
				bReturn = true;
			}
		} catch (Exception exception) {
			ICE3DLogging.LogThrowable(exception);
		}
		return bReturn;
	}

	/**
	 * A loop value of -1 repeats until stopped and 0 plays once; priority is 1 and rate 1.0. A new
	 * stream id replaces the old one for the same sound, so after overlapping plays only the
	 * newest stream can be controlled. A zero stream id means the play failed and leaves the map
	 * unchanged.
	 */
	public synchronized boolean play(int soundId, boolean loop) {
		boolean bReturn = false;
		int loopMode = 0;
		if (loop) {
			loopMode = -1;
		}
		try {
			int streamId = soundPool.play(soundId, leftVolume, rightVolume, 1,
					loopMode, 1.0f);
			if (streamId != 0) {
				streamIds.put(soundId, streamId);
				bReturn = true;
			}
		} catch (Exception exception) {
			ICE3DLogging.LogThrowable(exception);
		}
		return bReturn;
	}

	/**
	 * Gives -1 when the sound has no recorded stream.
	 */
	protected synchronized int getStreamId(int soundId) {
		int streamId = -1;
		Integer id = streamIds.get(soundId);
		if (id != null)
			streamId = id;
		return streamId;
	}

	/**
	 * Affects only later play calls; streams already playing keep their volume.
	 */
	public void setVolume(float volume) {
		this.rightVolume = volume;
		this.leftVolume = volume;
	}

	public void setLeftVolume(float volume) {
		this.leftVolume = volume;
	}

	public void setRightVolume(float volume) {
		this.rightVolume = volume;
	}

	/**
	 * The map is not cleared here, so its stream ids remain after the pool is released.
	 */
	public synchronized void release() {
		try {
			soundPool.release();

		} catch (Exception exception) {
			ICE3DLogging.LogThrowable(exception);
		}
	}
}
