package com.evsalin.sdk.lib.and;

class BufferProgressUpdater implements Runnable {
    final CachedMediaPlayer audioPlayer;

    BufferProgressUpdater(CachedMediaPlayer cachedmediaplayer) {
        audioPlayer = cachedmediaplayer;
    }

    public void run() {
        audioPlayer.updateStatus((new StringBuilder(String.valueOf(audioPlayer.kbRead))).append(" Kb read").toString());
        audioPlayer.progressBar.setSecondaryProgress((int) ((float) audioPlayer.kbRead / audioPlayer.totalKb * 100.0F));
    }
}
