package com.pririvan.cricketfever;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's sound calls, over the SoundPool of ICE3DSoundManager: each
 * loaded sound keeps whether it loops.
 */
public class AndroidSoundManager extends ICE3DSoundManager {
	private Map<Integer, Boolean> loops = new HashMap<Integer, Boolean>();

	AndroidSoundManager(ICE3DAndroidFramework ice3DAndroidFramework) {
		super(ice3DAndroidFramework);
	}

	public int Load(String filename, boolean loop) {
		int soundId = load(filename);
		if (soundId > 0)
			loops.put(soundId, loop);
		return soundId;
	}

	public void Play(int soundId) {
		play(soundId, Boolean.TRUE.equals(loops.get(soundId)));
	}

	public void Stop(int soundId) {
		stop(soundId);
	}

	public void Pause(int soundId) {
		pause(soundId);
	}

	public void Release(int soundId) {
		stop(soundId);
		loops.remove(soundId);
	}

	public void StopAllSounds() {
		for (Integer soundId : loops.keySet())
			stop(soundId);
	}

	public void PauseAllSounds() {
		pauseAll();
	}

	public void ResumeAllSounds() {
		resumeAll();
	}

	public void ReleaseAll() {
		loops.clear();
		release();
	}
}
