/*
 * Lifecycle is startRecording, then either stopRecording or discardRecording. The recorder and
 * recording flag are volatile because a background polling thread reads them. That thread turns
 * getMaxAmplitude into a level from 0 to 8, sent as the what code of an empty handler message.
 */
package com.evsanor.singapore.im.chat.core;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;

/**
 * Records a voice message (AMR) into the session's voice folder and reports the microphone level
 * (0..8) to the handler every 100 ms while recording.
 */
public class VoiceRecorder {
    private final Handler handler;
    private volatile MediaRecorder recorder;
    private volatile boolean recording;
    private long startTime;
    private String voiceFilePath;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts recording into &lt;voice folder&gt;/&lt;name&gt;&lt;time&gt;.amr; the first argument names another folder,
     * null for the session's.
     */
    public String startRecording(String dir, String name, Context context) {
        // Any recording still running is stopped and its file deleted before the new one starts.
        discardRecording();
        File folder = dir != null ? new File(dir) : ChatSessionManager.getInstance().getVoiceDir();
        voiceFilePath = new File(folder, name + System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(voiceFilePath);
        try {
            // When prepare fails, the recorder is released and the error is rethrown unchecked.
            // voiceFilePath is already set by then.
            recorder.prepare();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            throw new IllegalStateException(e);
        }
        recorder.start();
        recording = true;
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the measured
        // length.
        startTime = SystemClock.elapsedRealtime();
        // The poller stops once the field points to another recorder, even if a new recording has
        // set recording to true again.
        final MediaRecorder current = recorder;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording && recorder == current) {
                    try {
                        // getMaxAmplitude returns the peak since its previous call, 0 to 32767.
                        // 16384 maps to 4, and 32767 maps to 294903/32768, which is 8.
                        int level = current.getMaxAmplitude() * 9 / 32768;
                        handler.sendEmptyMessage(Math.min(level, 8));
                        Thread.sleep(100);
                    } catch (Exception e) {
                        // Any exception, such as the recorder being released under the poller,
                        // ends the loop.
                        return;
                    }
                }
            }
        }).start();
        return voiceFilePath;
    }

    /**
     * Stops and keeps the file; returns its length in seconds, 0 when nothing was recorded and
     * 401 when the microphone could not be used.
     */
    public int stopRecording() {
        if (recorder == null) {
            // Calling stop without a running recording returns 0.
            return 0;
        }
        // Cleared before stop so the poller exits its loop.
        recording = false;
        try {
            // MediaRecorder.stop throws when no valid audio was captured, for example when stop
            // follows start immediately. In that case the file is kept and 401 is returned.
            recorder.stop();
        } catch (RuntimeException e) {
            recorder.release();
            recorder = null;
            return 401;
        }
        recorder.release();
        recorder = null;
        File file = new File(voiceFilePath);
        if (!file.exists() || file.length() == 0) {
            return 401;
        }
        // Whole seconds, truncated: 2.9 s gives 2, and anything under one second gives 0.
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    /**
     * Stops and deletes the file.
     */
    public void discardRecording() {
        // Without a running recorder nothing happens, so the file of a recording already stopped
        // is kept.
        if (recorder != null) {
            recording = false;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            if (voiceFilePath != null) {
                // The result of delete is not checked.
                new File(voiceFilePath).delete();
            }
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }
}
