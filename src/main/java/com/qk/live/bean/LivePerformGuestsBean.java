/*
 * Holds performance guest entries and two room user lists as public fields, with no parsing of its
 * own. guests_list uses GuestsClass, while list and list_party share RoomUserBean.
 */
package com.qk.live.bean;

import java.util.List;

import unnamed.BaseResponse;

public class LivePerformGuestsBean extends BaseResponse {
    public List<GuestsClass> guests_list;
    public String room_service;
    public List<RoomUserBean> list;
    public List<RoomUserBean> list_party;

    /**
     * Both nested classes are non-static inner classes, so each instance holds a reference to an
     * enclosing LivePerformGuestsBean.
     */
    public class GuestsClass extends BaseResponse{
        public long uid;
        public String head;
        public String name;
        public int follow_state;
        public boolean is_live;
        public int index;
        public boolean is_performing;
        public String time_interval;
        public String introduction;
    }

    public class RoomUserBean extends BaseResponse{
        public long uid;
        public String name;
        public String head;
        public int sex;
        public int level;
    }
}
