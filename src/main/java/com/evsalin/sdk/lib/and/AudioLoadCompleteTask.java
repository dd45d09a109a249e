package com.evsalin.sdk.lib.and;

class AudioLoadCompleteTask implements Runnable {
    final CachedMediaPlayer audioPlayer;

    AudioLoadCompleteTask(CachedMediaPlayer cachedmediaplayer) {
        audioPlayer = cachedmediaplayer;
    }

    public void run() {
        audioPlayer.swapContent();

        audioPlayer.downloadFile.delete();
        audioPlayer.updateStatus((new StringBuilder("Audio full loaded: ")).append(audioPlayer.kbRead).append(" Kb read").toString());
    }
}
