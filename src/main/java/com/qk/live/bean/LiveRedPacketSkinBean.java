/*
 * Holds red packet skins as a list of RpSkinBean rows, each carrying an id, name, image URL,
 * description, time, state and text colour. It has no parsing of its own.
 */
package com.qk.live.bean;

import java.util.List;

import unnamed.BaseResponse;

public class LiveRedPacketSkinBean extends BaseResponse {
    public List<RpSkinBean> list;

    public static class RpSkinBean extends BaseResponse {
        public long id;
        public String name;
        public String url;
        public String des;
        public int time;
        public int state;
        public String text_color;
    }
}
