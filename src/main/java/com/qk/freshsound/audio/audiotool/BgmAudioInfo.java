/*
 * Holds one background-music track read from JSON, plus playback and trim state that the client
 * sets later through setters. getBgmList turns a JSON array into a list of these objects. Each
 * entry is built by the constructor, which calls readJson, and then gets a download_state from
 * AudioCache. The fields audio, frames, the positions and the millisecond values are never filled
 * from JSON, and nothing here links them to each other.
 */
package com.qk.freshsound.audio.audiotool;

import com.qk.audiotool.v2.AudioBean;
import com.qk.lib.common.base.BaseList;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.AudioCache;

public class BgmAudioInfo extends BaseResponse implements Serializable {
    public String cover;
    public String url;
    public long time;
    public long id;
    public String name;
    public String author_name;
    public int download_state;
    public boolean isPlaying;
    private AudioBean audio;
    private ArrayList<Short> frames;
    private boolean showFrame;
    private float startPos;
    private float endPos;
    private int playMilliseconds;
    private int startMillisecond;
    private int endMillisecond;

    /**
     * readJson errors are printed and swallowed, so fields read before a missing key stay set. For
     * example, with no "time" key, url, cover and author_name are filled, while time, name and id
     * keep their defaults of 0 or null.
     */
    public BgmAudioInfo(JSONObject jsonObject) {
        try {
            readJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when the key is missing or is not an array. An element that is not a
     * JSON object makes getJSONObject throw, and that element is skipped.
     */
    public static BaseList<BgmAudioInfo> getBgmList(JSONObject jsonObject, String key) {
        BaseList<BgmAudioInfo> audios = new BaseList<>();
        JSONArray jsonArray = jsonObject.optJSONArray(key);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    BgmAudioInfo vdoInfo = new BgmAudioInfo(jsonArray.getJSONObject(i));
                    // This is 2 when AudioCache reports the id and url pair as downloaded,
                    // otherwise 0; no other value is assigned here.
                    int download_state = AudioCache.isDownloaded(vdoInfo.id, vdoInfo.url) ? 2 : 0;
                    vdoInfo.download_state = download_state;
                    audios.add(vdoInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return audios;
    }

    public AudioBean getAudio() {
        return audio;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }

    public boolean isShowFrame() {
        return showFrame;
    }

    public void setShowFrame(boolean showFrame) {
        this.showFrame = showFrame;
    }

    public float getStartPos() {
        return startPos;
    }

    public void setStartPos(float startPos) {
        this.startPos = startPos;
    }

    public float getEndPos() {
        return endPos;
    }

    public void setEndPos(float endPos) {
        this.endPos = endPos;
    }

    public int getPlayMilliseconds() {
        return playMilliseconds;
    }

    public void setPlayMilliseconds(int playMilliseconds) {
        this.playMilliseconds = playMilliseconds;
    }

    public ArrayList<Short> getFrames() {
        return frames;
    }

    public void setFrames(ArrayList<Short> frames) {
        this.frames = frames;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getStartMillisecond() {
        return startMillisecond;
    }

    public void setStartMillisecond(int startMillisecond) {
        this.startMillisecond = startMillisecond;
    }

    public int getEndMillisecond() {
        return endMillisecond;
    }

    public void setEndMillisecond(int endMillisecond) {
        this.endMillisecond = endMillisecond;
    }

    @Override
    public void readJson(JSONObject json) throws JSONException {
        url = json.getString("url");
        try {
            cover = json.getString("cover");
        } catch (JSONException e) {
            cover = "";
        }
        author_name = json.getString("author_name");
        time = json.getLong("time");
        name = json.getString("name");
        id = json.getLong("id");
    }
}
