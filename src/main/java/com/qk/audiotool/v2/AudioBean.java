/*
 * Keeps one clip's name, file path, format values and loudness list, plus a flag that marks the
 * recorded clip as the primary track. setTitle, isPrimary and getAllFrames are plain aliases of
 * setName, isRecord and getLoudness. prepare fills in a missing duration from the frame count, so
 * it belongs after the loudness list is filled.
 */
package com.qk.audiotool.v2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一段音频：文件、格式与每 AudioConfig.FRAME_MS 毫秒一帧的响度（波形）
 */
public class AudioBean implements Serializable {
    private String name;
    private String path;
    private boolean record;
    private boolean playing;
    /**
     * Defaults of 44100 Hz and two channels stay in force until the setters are called.
     */
    private int sampleRate = 44100;
    private int channels = 2;
    private long duration;
    private ArrayList<Short> loudness = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String name) {
        setName(name);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    //录音为主音轨
    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public boolean isPrimary() {
        return record;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getChannels() {
        return channels;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Returns the stored list itself, so items added through it change getFrameCount and what
     * prepare computes.
     */
    public ArrayList<Short> getLoudness() {
        return loudness;
    }

    public ArrayList<Short> getAllFrames() {
        return getLoudness();
    }

    public void setLoudness(ArrayList<Short> loudness) {
        this.loudness = loudness;
    }

    public int getFrameCount() {
        return loudness.size();
    }

    //时长未知时由帧数推算
    public void prepare() {
        // Only a zero or negative duration is replaced: 250 frames give 250 times FRAME_MS, and an
        // empty list gives 0.
        if (duration <= 0) {
            duration = (long) loudness.size() * unnamed.AudioConfig.FRAME_MS;
        }
    }
}
