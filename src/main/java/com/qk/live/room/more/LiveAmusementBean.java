/*
 * Describes one amusement entry; the first constructor sets a remote url and leaves resId 0, the
 * second sets a drawable resId and leaves url null.
 */
package com.qk.live.room.more;

import unnamed.BaseResponse;

public class LiveAmusementBean extends BaseResponse {
    public int id;
    public String url;
    public int resId;
    public String name;

    public LiveAmusementBean(int id, String name, String url) {
        this.url = url;
        this.id = id;
        this.name = name;
    }


    public LiveAmusementBean(int id, int resId, String name) {
        this.id = id;
        this.resId = resId;
        this.name = name;
    }
}
