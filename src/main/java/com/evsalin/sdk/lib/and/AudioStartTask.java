package com.evsalin.sdk.lib.and;

class AudioStartTask implements Runnable {
    final CachedMediaPlayer audioPlayer;

    AudioStartTask(CachedMediaPlayer cachedmediaplayer) {
        audioPlayer = cachedmediaplayer;
    }

    public void run() {
        audioPlayer.updateProgress();
    }
}
