package com.evsalin.sdk.lib.and;

import android.media.MediaPlayer;
import android.util.Log;

class AudioErrorListener implements MediaPlayer.OnErrorListener {
    final CachedMediaPlayer audioPlayer;

    AudioErrorListener(CachedMediaPlayer cachedmediaplayer) {
        audioPlayer = cachedmediaplayer;
    }

    public boolean onError(MediaPlayer mediaplayer, int i, int j) {
        Log.e(getClass().getName(), (new StringBuilder("Error in MediaPlayer: (")).append(i).append(") with extra (").append(j).append(")").toString());
        return false;
    }
}
