/*
 * Plain holder for one program entry: uid, avatar, title, name, a long time and a live flag.
 */
package com.qk.live.bean;

import unnamed.BaseResponse;

public class LiveProgramBean extends BaseResponse {
    public long uid;
    public String head;
    public String title;
    public String name;
    public long time;
    public boolean isLive;
}
