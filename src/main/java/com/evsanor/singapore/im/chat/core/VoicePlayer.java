/*
 * Singleton that keeps at most one MediaPlayer. play first stops any current playback, then
 * records the message id and starts the message's local voice file. On completion the player is
 * released before the caller's listener runs.
 */
package com.evsanor.singapore.im.chat.core;

import android.content.Context;
import android.media.MediaPlayer;

import com.evsanor.singapore.bean.PmBean;

/**
 * Plays the local file of one voice message at a time.
 */
public class VoicePlayer {
    private static VoicePlayer instance;
    private final Context context;
    private MediaPlayer mediaPlayer;
    private String currentMessageId;

    private VoicePlayer(Context context) {
        // Keeping the application context means the singleton holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static synchronized VoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayer(context);
        }
        return instance;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public String getCurrentMessageId() {
        return currentMessageId;
    }

    public void play(PmBean message, final MediaPlayer.OnCompletionListener listener) {
        stop();
        // Set before playback starts and never cleared by stop, so callers should pair it with
        // isPlaying. Pmid 42 becomes "42".
        currentMessageId = "" + message.getPmid();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(message.getVoice().getLocalUrl());
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released first, so the MediaPlayer passed to the listener is
                    // already released.
                    stop();
                    listener.onCompletion(mp);
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException when the player never reached the prepared
                // state; catching it lets release still run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
