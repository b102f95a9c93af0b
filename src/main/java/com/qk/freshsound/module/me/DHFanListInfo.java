/*
 * Holds one die-hard fan row: uid, name, medal text, avatar and remaining valid days.
 */
package com.qk.freshsound.module.me;

import unnamed.BaseResponse;

/**
 * 铁杆粉丝列表实例
 */
public class DHFanListInfo extends BaseResponse {
    public long uid;
    public String name;
    public String medal;
    public String head;
    public int day;
}
