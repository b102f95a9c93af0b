// Stand-in for the Agora RTC SDK's CDN transcoding layout.
package io.agora.rtc.live;

import java.util.ArrayList;
import java.util.List;

public class LiveTranscoding {
    public enum AudioSampleRateType {
        TYPE_32000, TYPE_44100, TYPE_48000
    }

    public static class TranscodingUser {
        public int uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
        public float alpha;
        public int audioChannel;
    }

    /**
     * Fields start at zero and null here, while the SDK's constructor gives them nonzero defaults.
     */
    public int width;
    public int height;
    public int videoBitrate;
    public AudioSampleRateType audioSampleRate;
    public int audioBitrate;
    public int audioChannels;
    private final List<TranscodingUser> users = new ArrayList<>();

    public void setUsers(List<TranscodingUser> list) {
        users.clear();
        users.addAll(list);
    }
}
