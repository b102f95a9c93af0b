package com.qk.live.room.danmuku;

/**
 * One danmaku (bullet comment) as DanmakuManager shows it: who sent it, the text and its look.
 */
public class DanmakuInfo {
    public String nickname;
    public String avatar;
    public String content;
    public int nameColor;
    public int textColor;
    public String badgeUrl;
    public String levelUrl;
    public String backgroundUrl;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public int getNameColor() {
        return nameColor;
    }
}
