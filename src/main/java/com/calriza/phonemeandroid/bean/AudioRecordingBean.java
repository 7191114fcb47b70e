package com.calriza.phonemeandroid.bean;

import com.calriza.phonemeandroid.base.BaseBean;

import java.util.Objects;

/**
 * One call recording file; fileTime is its length in milliseconds. Two beans are equal when they
 * name the same file path.
 */
public class AudioRecordingBean extends BaseBean {

    private String fileName;
    private String filePath;
    private int fileTime;

    public AudioRecordingBean(String fileName, String filePath, int fileTime) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileTime = fileTime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFileTime() {
        return fileTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AudioRecordingBean)) return false;
        return Objects.equals(filePath, ((AudioRecordingBean) o).filePath);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(filePath);
    }
}
