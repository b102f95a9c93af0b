/*
 * Holds the editable state of one audio clip on a track: pitch, volume, start and end in ms,
 * amplitude frames, the source AudioBean, the waveform offsets, and the touch, drag and select
 * flags. It only stores values, and clone is its one piece of logic beyond getting and setting.
 * Several methods are aliases (getTrackOffsetMs, isSelected, setSelected, setScrollOffsetMs) that
 * read or write the same fields as their counterparts.
 */
package com.qk.audiotool.v2;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.LogUtil;

/**
 * 波形图
 */
public class AudioWaveformData implements Cloneable, Serializable {
    /**
     * A new clip starts with pitch 1.0 and volume 0.5 until these are set.
     */
    private float pitch = 1.0f;
    private float volume = 0.5f;
    //多少毫秒后开始
    private int startMs;
    //多少毫秒后结束
    private int endMs;
    /**
     * Holds boxed Short values; setFrames and getFrames pass the list by reference without copying
     * it.
     */
    private ArrayList<Short> frames;
    private AudioBean audioBean;

    //波形左边距的时间戳
    private int waveformOffsetMs;
    //波形左边距
    private float waveformMoveLeftDistance;
    //波形拉到最大边距的时间戳
    private int maxOffsetMs;
    private boolean cloned;

    private boolean touched;
    //正在被长按拖动
    private boolean dragging;
    /**
     * 是否选中
     */
    private boolean select;

    public AudioBean getAudioBean() {
        return audioBean;
    }

    public int getEndMs() {
        return endMs;
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the frames list and audioBean with
     * this object, and a change to the list shows in both. The class implements Cloneable, so the
     * catch is not reached and the result is not null.
     */
    public Object clone() {
        AudioWaveformData o = null;
        try {
            o = (AudioWaveformData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public ArrayList<Short> getFrames() {
        return frames;
    }



    public int getMaxOffsetMs() {
        return maxOffsetMs;
    }

    public float getPitch() {
        return pitch;
    }

    public int getStartMs() {
        return startMs;
    }

    public float getVolume() {
        return volume;
    }

    public float getWaveformMoveLeftDistance() {
        return waveformMoveLeftDistance;
    }

    public int getWaveformOffsetMs() {
        return waveformOffsetMs;
    }

    /**
     * Returns the same value as getWaveformOffsetMs; there is no separate track offset field.
     */
    public int getTrackOffsetMs() {
        return getWaveformOffsetMs();
    }

    public boolean isCloned() {
        return cloned;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isSelected() {
        return isSelect();
    }

    public boolean isDragging() {
        return dragging;
    }

    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public boolean isTouched() {
        return touched;
    }

    public void setAudioBean(AudioBean audioBean) {
        this.audioBean = audioBean;
    }

    public void setCloned(boolean cloned) {
        this.cloned = cloned;
    }

    public void setEndMs(int endMs) {
        this.endMs = endMs;
    }

    public void setFrames(ArrayList<Short> frames) {
        this.frames = frames;
    }

    public void setMaxOffsetMs(int maxOffsetMs) {
        this.maxOffsetMs = maxOffsetMs;
    }

    /**
     * Writes maxOffsetMs, the same field that setMaxOffsetMs writes.
     */
    public void setScrollOffsetMs(int maxOffsetMs) {
        setMaxOffsetMs(maxOffsetMs);
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSelected(boolean select) {
        setSelect(select);
    }

    public void setStartMs(int startMs) {
        this.startMs = startMs;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Each new value is logged before it is stored.
     */
    public void setWaveformOffsetMs(int waveformOffsetMs) {
        LogUtil.log("audiodev", "setWaveformOffsetMs " + waveformOffsetMs);
        this.waveformOffsetMs = waveformOffsetMs;

    }
}
