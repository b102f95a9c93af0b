/*
 * Plain value holder whose id, name, drawable resId and isNew flag are all set once by its
 * constructor; it has no logic.
 */
package com.qk.live.room.more;

import unnamed.BaseResponse;

public class LiveBottomMoreBean extends BaseResponse {

    public int id;
    public String name;
    public int resId;
    public boolean isNew;

    public LiveBottomMoreBean(int id, String name, int resId, boolean isNew) {
        this.id = id;
        this.name = name;
        this.resId = resId;
        this.isNew = isNew;
    }
}
