/*
 * Finishes a play call when its MediaPlayer reaches the end: the result parked in the activity's
 * stopCallback gets success, the slot is cleared and the player is released.
 */
package app.plugin;

import android.media.MediaPlayer;

import common.ResultCallback;

import pro.jalrarix.lianhua.MainActivity;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MainActivity activity;

    public PlaybackCompletionListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MainActivity mainActivity = this.activity;
        ResultCallback callback = mainActivity.stopCallback;
        if (callback != null) {
            callback.success(null);
        }
        mainActivity.stopCallback = null;
        // Passes false to releasePlayer, while the play and stop paths in MethodCallHandler pass
        // true.
        mainActivity.releasePlayer(false);
    }
}
