package com.evsalin.sdk.lib.and;

import android.media.MediaPlayer;
import android.util.Log;

class AudioErrorListener implements MediaPlayer.OnErrorListener {
    final CachedMediaPlayer audioPlayer;

    AudioErrorListener(CachedMediaPlayer cachedmediaplayer) {
        audioPlayer = cachedmediaplayer;
    }

    public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
        Log.e(getClass().getName(), (new StringBuilder("Error in MediaPlayer: (")).append(what).append(") with extra (").append(extra).append(")").toString());
        return false;
    }
}
