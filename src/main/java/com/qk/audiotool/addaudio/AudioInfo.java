/*
 * Serializable record of one track in the add-audio list. Public fields hold catalogue, download
 * and selection state, while private fields reached through getters and setters hold the title,
 * artist, path, duration, playback state and an attached AudioBean.
 */
package com.qk.audiotool.addaudio;

import com.qk.audiotool.v2.AudioBean;

import java.io.Serializable;

/**
 * 添加音频列表中的一首：本地音乐或乐库（在线）音乐
 */
public class AudioInfo implements Serializable {
    public long id;
    public String name;
    public String author_name;
    public String cover;
    public String url;
    public long time;
    public int download_state;
    public int state;
    public long curSize;
    public long totalSize;
    public boolean isOnline;
    public boolean isSelected;
    public boolean isAddLive;
    public boolean playAfterDownload;
    public boolean isSorting;

    /**
     * These fields are separate from the public name, author_name, url and time above; nothing in
     * this class links the two sets, so each has to be set on its own.
     */
    private String title;
    private String artist;
    private String path;
    private long duration;
    private boolean playing;
    private int playState;
    private int playMilliseconds;
    /**
     * Because the class is Serializable, serializing it only succeeds if this AudioBean, when
     * non-null, is serializable too.
     */
    private AudioBean audio;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public int getPlayMilliseconds() {
        return playMilliseconds;
    }

    public void setPlayMilliseconds(int playMilliseconds) {
        this.playMilliseconds = playMilliseconds;
    }

    public AudioBean getAudio() {
        return audio;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }
}
