/*
 * Records microphone audio into AMR narrow-band files in the app's internal files directory
 * through one shared MediaRecorder. prepareAudio creates a file with a unique name and starts
 * recording at once, remembering its path. release stops and frees the recorder but keeps the
 * file, whose path getCurrentFilePath returns; cancel does the same and then deletes the file and
 * forgets the path.
 */
package com.calriza.phonemeandroid.manager;

import android.media.MediaRecorder;

import com.calriza.phonemeandroid.App;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class AudioManage {
    private MediaRecorder mediaRecorder;
    private String mDir;
    private String currentFilePath;
    private static AudioManage instance;
    /**
     * Set false while prepareAudio sets up and true again once recording has started; it stays
     * false if prepare throws IOException.
     */
    private boolean prepared;

    public static AudioManage getInstance() {
        synchronized (AudioManage.class) {
            if (instance == null) {
                instance = new AudioManage();
            }
            return instance;
        }
    }

    private AudioManage() {
        mDir = App.getInstance().getFilesDir().getAbsolutePath();
        prepared = true;
    }

    public void prepareAudio() {
        try {
            prepared = false;

            File dir = new File(mDir);
            if (!dir.exists()) {
                dir.mkdir();
            }

            String fileName = generateFileName();
            File file = new File(dir, fileName);

            // The path is stored before recording starts, so cancel can delete the file even if a
            // later step fails.
            currentFilePath = file.getAbsolutePath();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // MediaRecorder must be prepared before start; recording begins immediately when this
            // method returns normally.
            mediaRecorder.prepare();
            mediaRecorder.start();
            prepared = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }

    public void release() {
        if (mediaRecorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, such as right
                // after start; catching it lets the recorder still be released.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            // Clearing the reference makes a second release, or a cancel after release, skip the
            // recorder.
            mediaRecorder = null;
        }
    }

    public void cancel() {
        release();

        // After deletion the path is cleared, so getCurrentFilePath returns null until the next
        // recording.
        if (currentFilePath != null) {
            File file = new File(currentFilePath);
            file.delete();
            currentFilePath = null;
        }
    }

    private String generateFileName() {
        // Current milliseconds plus a random number from 0 to 99 make names for recordings started
        // in the same millisecond unlikely to collide.
        return "two_call" + System.currentTimeMillis() + (new Random().nextInt(100)) + ".amr";
    }
}
