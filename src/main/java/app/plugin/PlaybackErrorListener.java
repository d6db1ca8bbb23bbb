/*
 * Ends a play call when its MediaPlayer reports an error: the result waiting in stopCallback gets
 * AUDIO_PLAY_FAILED with no detail message, the slot is cleared and the player is released.
 */
package app.plugin;

import android.media.MediaPlayer;

import common.ResultCallback;

import pro.jalrarix.lianhua.MainActivity;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final MainActivity activity;

    public PlaybackErrorListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        MainActivity mainActivity = this.activity;
        ResultCallback callback = mainActivity.stopCallback;
        if (callback != null) {
            callback.error("AUDIO_PLAY_FAILED", "语音播放失败", null);
        }
        mainActivity.stopCallback = null;
        mainActivity.releasePlayer(false);
        // Returning true marks the error as handled, so MediaPlayer does not also invoke the
        // completion listener.
        return true;
    }
}
