/*
 * Holds the AudioRecordingBean that an event refers to, set once through the constructor.
 */
package com.calriza.phonemeandroid.event;

import com.calriza.phonemeandroid.bean.AudioRecordingBean;

public class EventDeleteFile {

    public AudioRecordingBean recordingBean;

    public EventDeleteFile(AudioRecordingBean recordingBean) {
        this.recordingBean = recordingBean;
    }
}
