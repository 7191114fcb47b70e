package com.calriza.phonemeandroid.utils;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records microphone audio for one number into a voicemail file with a single MediaRecorder.
 * startRecording releases any earlier recorder, configures a new one, then prepares and starts it.
 * stopRecording stops it only if recording began, then always releases it. The flag and the output
 * path are read back through the two getters.
 */
public class RecordingUtils {
    private boolean isRecording = false;
    private MediaRecorder mediaRecorder;
    private String number;
    private String outputFilePath;

    public void startRecording(String number) {
        this.number = number;
        // A previous recorder is released before it is replaced, so its resources are not left
        // held.
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        mediaRecorder = new MediaRecorder();
        buildMedia();
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecording = true;
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public void stopRecording() {
        if (mediaRecorder != null) {
            if (isRecording) {
                // MediaRecorder.stop throws a RuntimeException when no data was captured; catching
                // it lets the release below still run.
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            mediaRecorder.release();
            mediaRecorder = null;
            isRecording = false;
        }
    }

    private void buildMedia() {
        outputFilePath =  FileUtils.getVoiceMailPath();
        // For number "123" the file is the voicemail folder plus "/123voicemail.mp3".
        outputFilePath = outputFilePath+"/"+number+"voicemail"+".mp3";
        // MediaRecorder requires this order: audio source, then output format, then encoder and
        // output file, all before prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setAudioEncodingBitRate(8000);
        mediaRecorder.setOutputFile(outputFilePath);
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getOutputFilePath() {
        return this.outputFilePath;
    }
}
