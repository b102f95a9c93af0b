/*
 * Serializable carrier of the recording's file path and duration; getPcmPath returns the same
 * field as getRecordPath, and getDurationMs returns the value given to setDuration.
 */
package com.qk.audiotool;

import java.io.Serializable;

/**
 * 录音页交给编辑页的参数：录音 pcm 文件与时长
 */
public class MixAudioParams implements Serializable {
    private String recordPath;
    private long duration;

    public String getRecordPath() {
        return recordPath;
    }

    public String getPcmPath() {
        return getRecordPath();
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public long getDurationMs() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
