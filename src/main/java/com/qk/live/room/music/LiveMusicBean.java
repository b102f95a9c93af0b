/*
 * Holds one song of the room's music list as plain getter and setter pairs. It implements
 * Serializable, so a whole song can be written and read back with Java serialization.
 */
package com.qk.live.room.music;

import java.io.Serializable;

/**
 * 直播间音乐列表中的一首
 */
public class LiveMusicBean implements Serializable {
    private long id;
    private String title;
    private String artist;
    private long duration;
    private String url;
    /**
     * Whether the song is already in the room's list. It stays false until setInList is called.
     */
    private boolean inList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isInList() {
        return inList;
    }

    public void setInList(boolean inList) {
        this.inList = inList;
    }
}
